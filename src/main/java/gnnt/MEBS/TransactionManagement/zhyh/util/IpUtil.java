/*
 * Cuts a URL down to its scheme, host and port part.
 */
package gnnt.MEBS.TransactionManagement.zhyh.util;

/**
 * 地址工具
 */
public class IpUtil {

    /**
     * @return url的“协议://主机:端口”部分，不带路径和结尾的“/”
     */
    public static String getIP(String url) {
        if (url == null) {
            return null;
        }
        int hostStart = url.indexOf("://");
        hostStart = hostStart < 0 ? 0 : hostStart + 3;
        int pathStart = url.indexOf('/', hostStart);
        return pathStart < 0 ? url : url.substring(0, pathStart);
    }
}
