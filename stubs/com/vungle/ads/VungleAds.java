package com.vungle.ads;

import android.content.Context;

/**
 * Stand-in for the Vungle (Liftoff) ad SDK, which is not served here: it starts at once, offline.
 */
public class VungleAds {

    public static void init(Context context, String appId, InitializationListener listener) {
        listener.onSuccess();
    }
}
