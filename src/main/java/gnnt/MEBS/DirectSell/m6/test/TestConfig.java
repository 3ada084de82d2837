/*
 * Holds the fixed list of selectable service endpoints, each pairing a display label with a
 * communicate-servlet URL.
 */
package gnnt.MEBS.DirectSell.m6.test;

import gnnt.MEBS.DirectSell.m6.test.vo.ServiceAddress;

import java.util.ArrayList;
import java.util.List;

public final class TestConfig {

    /**
     * Filled once by the static block below, in label order; being a mutable list, callers can add
     * or remove entries.
     */
    public static final List<ServiceAddress> SERVICE_ADDRESS_LIST = new ArrayList<>();

    static {
        SERVICE_ADDRESS_LIST.add(new ServiceAddress("测试环境", "https://203.0.113.10:30200/nuclear/communicateServlet"));
        SERVICE_ADDRESS_LIST.add(new ServiceAddress("正式环境", "https://m.trade.example:30200/nuclear/communicateServlet"));
    }

}
