/*
 * Finds the running application by reflection and derives a storage path that ends in a slash,
 * falling back to another folder when no application is found.
 */
package gnnt.MEBS.gnntUtil.tools;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 存储路径
 */
public final class Path {
    private Path() {
    }

    /**
     * 应用的缓存根目录，以"/"结尾。
     * 取当前应用的外部私有目录（不可用时为内部私有目录），无应用上下文时取外部存储根目录下的gnnt目录。
     */
    public static String getExternalStorageDirectory() {
        File dir = null;
        Context context = currentApplication();
        if (context != null) {
            // This returns null when external storage is unavailable.
            dir = context.getExternalFilesDir(null);
            if (dir == null) {
                dir = context.getFilesDir();
            }
        }
        if (dir == null) {
            dir = new File(Environment.getExternalStorageDirectory(), "gnnt");
        }
        String path = dir.getAbsolutePath();
        return path.endsWith("/") ? path : path + "/";
    }

    private static Context currentApplication() {
        try {
            // Any reflection failure, such as ActivityThread being absent on a plain JVM, yields
            // null and leads to the gnnt fallback folder.
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            return (Context) activityThread.getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
