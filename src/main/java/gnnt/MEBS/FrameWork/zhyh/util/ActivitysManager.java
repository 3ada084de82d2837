/*
 * Process-wide singleton flag: mStop starts true in each new process, and WelcomeActivity sets it
 * to false just before it opens MainActivity.
 */
package gnnt.MEBS.FrameWork.zhyh.util;

/**
 * 记录应用是否需经欢迎页重新启动：新进程中为true，欢迎页加载完市场数据后清除。
 */
public class ActivitysManager {
    private static ActivitysManager sInstance;
    private boolean mStop = true;

    private ActivitysManager() {
    }

    public static synchronized ActivitysManager getInstance() {
        if (sInstance == null) {
            sInstance = new ActivitysManager();
        }
        return sInstance;
    }

    public boolean getStop() {
        return mStop;
    }

    public void setStop(boolean stop) {
        mStop = stop;
    }
}
