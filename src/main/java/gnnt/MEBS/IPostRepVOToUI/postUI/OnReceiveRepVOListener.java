/*
 * Callback that PostRepVOToUIHandler invokes with each delivered response.
 */
package gnnt.MEBS.IPostRepVOToUI.postUI;

import gnnt.MEBS.HttpTrade.VO.RepVO;

/**
 * 在主线程接收响应
 */
public interface OnReceiveRepVOListener {
    void onReceiveRepVO(RepVO repVO);
}
