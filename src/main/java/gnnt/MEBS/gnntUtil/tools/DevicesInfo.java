/*
 * Reports the processor count the Java runtime sees, never less than 1.
 */
package gnnt.MEBS.gnntUtil.tools;

/**
 * 设备信息
 */
public final class DevicesInfo {
    private DevicesInfo() {
    }

    /**
     * @return CPU核数，至少为1
     */
    public static int getNumCores() {
        return Math.max(1, Runtime.getRuntime().availableProcessors());
    }
}
