/*
 * Application subclass holding one public field, detailUrl, which other code reads and writes
 * directly.
 */
package gnnt.MEBS.FrameWork.zhyh.application;

import android.app.Application;

/**
 * 应用对象。detailUrl非空时，主页打开NotificationActivity显示该通知。
 */
public class CrashApplication extends Application {
    public String detailUrl;
}
