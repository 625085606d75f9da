package com.five_corp.ad;

/**
 * Stand-in for the Five ad SDK (not served here): told when a custom-layout ad is removed.
 */
public interface FiveAdCustomLayoutEventListener {

    void onRemove(FiveAdCustomLayout ad);
}
