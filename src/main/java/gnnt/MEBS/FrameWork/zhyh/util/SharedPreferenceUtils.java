/*
 * Opens the app-private "zyh_framework" preference file when constructed and keeps the handle in a
 * field.
 */
package gnnt.MEBS.FrameWork.zhyh.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 框架的偏好设置文件
 */
public class SharedPreferenceUtils {
    private final SharedPreferences mPreferences;

    public SharedPreferenceUtils(Context context) {
        mPreferences = context.getSharedPreferences("zyh_framework", Context.MODE_PRIVATE);
    }
}
