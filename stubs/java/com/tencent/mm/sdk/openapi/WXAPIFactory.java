/*
 * Stand-in for the WeChat open SDK (libammsdk) factory of the same name, written for this project
 * because the SDK is not available here. The IWXAPI it makes does not talk to WeChat: it reports
 * the client as installed when the package com.tencent.mm is installed, and sendReq only records
 * the request (getSentRequests) and logs it under the tag "WXAPI".
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final List<BaseReq> SENT = new ArrayList<BaseReq>();

    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendReq(BaseReq req) {
                synchronized (SENT) {
                    SENT.add(req);
                }
                Log.i("WXAPI", "appId=" + appId + " sendReq " + req);
                return true;
            }
        };
    }

    /** Every request handed to sendReq so far, oldest first. */
    public static List<BaseReq> getSentRequests() {
        synchronized (SENT) {
            return new ArrayList<BaseReq>(SENT);
        }
    }
}
