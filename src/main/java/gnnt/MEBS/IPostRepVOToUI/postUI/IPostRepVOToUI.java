/*
 * Contract pairing a response hand-off to the screen with its hosting Activity.
 */
package gnnt.MEBS.IPostRepVOToUI.postUI;

import android.app.Activity;

import gnnt.MEBS.HttpTrade.VO.RepVO;

/**
 * 把后台任务得到的响应交给界面；postRepVOToUI可在任意线程调用
 */
public interface IPostRepVOToUI {
    void postRepVOToUI(RepVO repVO);

    Activity getActivity();
}
