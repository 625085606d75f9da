package com.bytedance.sdk.openadsdk.api.init;

import android.text.TextUtils;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Pangle ad SDK, which is not served here: it starts offline when given an app id
 * and fails without one; there is no bidding token.
 */
public class PAGSdk {

    public interface PAGInitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, PAGConfig config, PAGInitCallback callback) {
        Log.d("Pangle", "init " + config.appId + ", GDPR consent " + config.gdprConsent + ", child directed " + config.childDirected);
        if (TextUtils.isEmpty(config.appId)) {
            callback.fail(4000, "app id empty");
        } else {
            callback.success();
        }
    }

    public static String getBiddingToken() {
        return "";
    }
}
