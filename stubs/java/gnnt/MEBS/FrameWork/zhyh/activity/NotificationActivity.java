package gnnt.MEBS.FrameWork.zhyh.activity;

import android.os.Bundle;
import android.widget.TextView;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.application.CrashApplication;

/**
 * 替身：通知详情页。不加载网页，只显示CrashApplication.detailUrl，显示后清除。
 */
public class NotificationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fw_activity_detail);
        CrashApplication application = (CrashApplication) getApplication();
        ((TextView) findViewById(R.id.fw_tv_detail_title)).setText(R.string.fw_notification_title);
        ((TextView) findViewById(R.id.fw_tv_detail_url)).setText(application.detailUrl);
        application.detailUrl = null;
    }
}
