package com.five_corp.ad;

/**
 * Stand-in for the Five ad SDK (not served here): told when a native ad is removed.
 */
public interface FiveAdNativeEventListener {

    void onRemove(FiveAdNative ad);
}
