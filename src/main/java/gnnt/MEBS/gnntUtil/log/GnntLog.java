/*
 * Wraps android.util.Log so that null tags and messages are logged as "null"; d writes only while
 * the public debug flag is true, while w and e always write.
 */
package gnnt.MEBS.gnntUtil.log;

import android.util.Log;

/**
 * 日志工具；消息为null时记为"null"
 */
public final class GnntLog {
    /** 是否输出调试日志 */
    public static boolean debug = true;

    private GnntLog() {
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(String.valueOf(tag), String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        Log.w(String.valueOf(tag), String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(String.valueOf(tag), String.valueOf(msg));
    }
}
