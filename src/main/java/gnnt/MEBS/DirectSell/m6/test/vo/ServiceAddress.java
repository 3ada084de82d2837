/*
 * Mutable pair of display name and service URL, read through public fields.
 */
package gnnt.MEBS.DirectSell.m6.test.vo;

/**
 * 服务地址：名称 + 地址
 */
public class ServiceAddress {
    public String name;
    public String address;

    public ServiceAddress(String name, String address) {
        this.name = name;
        this.address = address;
    }
}
