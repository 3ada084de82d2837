/*
 * Moves responses from any thread to the main thread. postRepVOToUI queues a message carrying the
 * response, and the main Looper later runs handleMessage, which passes it to whichever listener is
 * set at that moment.
 */
package gnnt.MEBS.IPostRepVOToUI.postUI;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import gnnt.MEBS.HttpTrade.VO.RepVO;

/**
 * 把任意线程提交的响应转到主线程，交给当前的监听器；没有监听器时丢弃
 */
public class PostRepVOToUIHandler extends Handler {
    private volatile OnReceiveRepVOListener onReceiveRepVOListener;

    public PostRepVOToUIHandler() {
        super(Looper.getMainLooper());
    }

    public void setOnReceiveRepVOListener(OnReceiveRepVOListener onReceiveRepVOListener) {
        this.onReceiveRepVOListener = onReceiveRepVOListener;
    }

    public void postRepVOToUI(RepVO repVO) {
        sendMessage(obtainMessage(0, repVO));
    }

    @Override
    public void handleMessage(Message msg) {
        // Read once into a local so a concurrent clear cannot turn it null between the check and
        // the call.
        OnReceiveRepVOListener listener = onReceiveRepVOListener;
        if (listener != null) {
            listener.onReceiveRepVO((RepVO) msg.obj);
        }
    }
}
