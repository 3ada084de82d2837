/*
 * Polls for commodity bids at a fixed interval until stopped. Each cycle sends the counter kept in
 * MemoryData and stores the reply's counter back. It then merges the returned bid records into
 * MemoryData's bid map by commodity ID, and it may start a separate thread to reload commodity
 * data. The reply is then passed to the listener on the UI thread of MemoryData's Activity.
 */
package gnnt.MEBS.DirectSell.m6.thread;

import android.app.Activity;

import gnnt.MEBS.DirectSell.m6.Config;
import gnnt.MEBS.DirectSell.m6.MemoryData;
import gnnt.MEBS.DirectSell.m6.vo.ERefreshDataType;
import gnnt.MEBS.DirectSell.m6.vo.Request.CommodityBidQueryReqVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.CommodityBidQueryRepVO;
import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.util.HashMap;
import java.util.List;

public class CommodityBidQueryThread extends Thread {
    private String mTag = getClass().getName();
    /**
     * Both flags are volatile because other threads write them while this loop reads them on each
     * cycle.
     */
    private volatile boolean mIsStop = false, mIsPause = false;
    private OnReceiveRepVOListener mOnReceiveRepVOListener;
    private HTTPCommunicate mHttpCommunicate;

    public void pause() {
        mIsPause = true;
    }

    public void restore() {
        mIsPause = false;
    }

    /**
     * The flag is set first, and the interrupt then ends a pending sleep early, so the loop sees
     * the flag without waiting out the interval.
     */
    public void pleaseStop() {
        GnntLog.d(mTag, "stop CommodityBidQueryThread");
        mIsStop = true;
        try {
            interrupt();
        } catch (Exception ignored) {

        }
    }

    public CommodityBidQueryThread() {
        mHttpCommunicate = MemoryData.getInstance().getHttpCommunicate();
        mHttpCommunicate.setIncludeNullTag(false);
    }

    @Override
    public void run() {
        super.run();
        while (!mIsStop) {
            final CommodityBidQueryRepVO commodityBidQueryRepVO;
            try {
                // A continue still runs the finally block, so a paused thread sleeps one interval
                // per check instead of spinning.
                if (mIsPause) {
                    continue;
                }
                CommodityBidQueryReqVO commodityBidQueryReqVO = new CommodityBidQueryReqVO();
                // The counter sent here is the one stored from the last reply whose return code
                // was zero or more, so each poll carries the previous reply's count.
                commodityBidQueryReqVO.setCount(MemoryData.getInstance().getCounter());
                commodityBidQueryRepVO = mHttpCommunicate.getResponseVO(commodityBidQueryReqVO);
                // A null result, or a reply that comes back after pleaseStop, means nothing is
                // stored and the listener is not called.
                if (commodityBidQueryRepVO.getResult() != null && !mIsStop) {
                    // A negative return code skips storing the counter and the bid records, but
                    // the reply still reaches the listener below.
                    if (commodityBidQueryRepVO.getResult().getRetcode() >= 0) {
                        MemoryData.getInstance().setCounter(commodityBidQueryRepVO.getResult().getCount());
                        if (commodityBidQueryRepVO.getResult().getRP() != null) {
                            // The reload runs on its own thread so this loop is not held up;
                            // refreshDataChangeTime runs only when initCommodityData returns true.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (MemoryData.getInstance().initCommodityData(true))
                                            MemoryData.getInstance().refreshDataChangeTime(ERefreshDataType.REFRESHBTN);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                        }
                        CommodityBidQueryRepVO.CommodityBidQueryResultList list = commodityBidQueryRepVO.getResultList();
                        if (list != null && list.getRecordList() != null && list.getRecordList().size() > 0) {
                            List<CommodityBidQueryRepVO.CommodityBidInfo> commodityBids = list.getRecordList();
                            for (int i = 0; i < commodityBids.size(); ++i) {
                                // Each record replaces any entry with the same commodity ID, so
                                // when one reply holds duplicate IDs the last one wins.
                                HashMap<String, CommodityBidQueryRepVO.CommodityBidInfo> commodityBidMap = MemoryData.getInstance().getCommodityBidMap();
                               CommodityBidQueryRepVO.CommodityBidInfo commodityBid =   commodityBids.get(i);
                                commodityBidMap.put(commodityBid.getCommodityID(),commodityBid);
                            }
                        }
                    }
                    // With no Activity, no callback is made for this reply.
                    Activity activity = MemoryData.getInstance().getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again on the UI thread, because pleaseStop may run
                                // between posting this task and running it.
                                if (mOnReceiveRepVOListener != null && !mIsStop) {
                                    mOnReceiveRepVOListener.onReceiveRepVO(commodityBidQueryRepVO);
                                }
                            }
                        });
                    }
                }
            } catch (Exception e) {
                // Any exception in a cycle is printed, and logged if it has a message, and the
                // loop goes on after the usual sleep.
                e.printStackTrace();
                if (e.getMessage() != null)
                    GnntLog.e(mTag, e.getMessage());
            } finally {
                try {
                    sleep(Config.QUOTATIONQUERY_TIMESPACE);
                } catch (InterruptedException ignored) {
                }
            }
        }
    }

    public void setOnReceiveRepVOListener(OnReceiveRepVOListener onReceiveRepVOListener) {
        mOnReceiveRepVOListener = onReceiveRepVOListener;
    }
}
