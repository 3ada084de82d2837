/*
 * Stand-in for the QQ open SDK (com.tencent.tauth) entry class, written for this project because the
 * SDK is not available here. It does not talk to QQ: shareToQQ and shareToQzone only record the
 * share (getShares) and log it under the tag "Tencent". The listener is not called.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Tencent {

    /** One recorded share: target "qq" or "qzone", the app id and a copy of the parameters. */
    public static class Share {
        public final String target;
        public final String appId;
        public final Bundle params;

        Share(String target, String appId, Bundle params) {
            this.target = target;
            this.appId = appId;
            this.params = params;
        }
    }

    private static final List<Share> SHARES = new ArrayList<Share>();

    private final String mAppId;

    private Tencent(String appId) {
        mAppId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        record("qq", params);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        record("qzone", params);
    }

    private void record(String target, Bundle params) {
        Bundle copy = params == null ? new Bundle() : new Bundle(params);
        synchronized (SHARES) {
            SHARES.add(new Share(target, mAppId, copy));
        }
        Log.i("Tencent", "appId=" + mAppId + " share to " + target + " " + copy);
    }

    /** Every share recorded so far, oldest first. */
    public static List<Share> getShares() {
        synchronized (SHARES) {
            return new ArrayList<Share>(SHARES);
        }
    }
}
