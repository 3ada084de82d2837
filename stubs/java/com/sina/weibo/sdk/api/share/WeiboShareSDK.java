/*
 * Stand-in for the Weibo share SDK factory of the same name, written for this project because the
 * SDK is not available here. The IWeiboShareAPI it makes does not talk to Weibo: the client counts
 * as installed (and as supporting the API) when the package com.sina.weibo is installed, and
 * sendRequest only records the request (getSentRequests) and logs it under the tag "WeiboShareSDK".
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class WeiboShareSDK {

    private static final String WEIBO_PACKAGE = "com.sina.weibo";
    private static final List<BaseRequest> SENT = new ArrayList<BaseRequest>();

    public static IWeiboShareAPI createWeiboAPI(final Context context, final String appKey) {
        return new IWeiboShareAPI() {
            private boolean registered;

            @Override
            public boolean registerApp() {
                registered = true;
                return true;
            }

            @Override
            public boolean isWeiboAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean isWeiboAppSupportAPI() {
                return isWeiboAppInstalled();
            }

            @Override
            public boolean sendRequest(Activity activity, BaseRequest request) {
                if (!registered) {
                    return false;
                }
                synchronized (SENT) {
                    SENT.add(request);
                }
                Log.i("WeiboShareSDK", "appKey=" + appKey + " sendRequest " + request);
                return true;
            }
        };
    }

    /** Every request handed to sendRequest so far, oldest first. */
    public static List<BaseRequest> getSentRequests() {
        synchronized (SENT) {
            return new ArrayList<BaseRequest>(SENT);
        }
    }
}
