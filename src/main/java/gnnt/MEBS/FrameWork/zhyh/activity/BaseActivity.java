/*
 * Base activity for the framework screens: it makes getIntent return the newest intent delivered
 * to the activity, and it passes activity results straight to FragmentActivity.
 */
package gnnt.MEBS.FrameWork.zhyh.activity;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

/**
 * 框架界面的基类
 */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
