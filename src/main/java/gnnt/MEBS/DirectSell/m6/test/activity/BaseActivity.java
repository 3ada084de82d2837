/*
 * Base activity that routes response objects to the UI through a handler it creates in onCreate.
 * Subclasses register a listener, responses are passed on through postRepVOToUI, and onDestroy
 * detaches the listener.
 */
package gnnt.MEBS.DirectSell.m6.test.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.IPostRepVOToUI;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.IPostRepVOToUI.postUI.PostRepVOToUIHandler;

public class BaseActivity extends FragmentActivity implements IPostRepVOToUI {

    protected String mTag = getClass().getName();

    private PostRepVOToUIHandler postRepVOToUIHandler;

    /**
     * Only valid after onCreate, because the handler is still null before then.
     */
    protected void setOnReceiveRepVOListener(OnReceiveRepVOListener onReceiveRepVOListener) {
        postRepVOToUIHandler.setOnReceiveRepVOListener(onReceiveRepVOListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        postRepVOToUIHandler = new PostRepVOToUIHandler();
    }

    @Override
    public void postRepVOToUI(RepVO repVO) {
        // Delegates to the handler, so this also needs onCreate to have run first.
        postRepVOToUIHandler.postRepVOToUI(repVO);
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens without the handler ever being created.
        if (postRepVOToUIHandler != null) {
            postRepVOToUIHandler.setOnReceiveRepVOListener(null);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Satisfies the interface by handing back this activity itself.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

}
