package com.five_corp.ad.internal;

/**
 * Stand-in for the Five ad SDK's deferred event (name as the SDK ships it): run when the SDK fires
 * it.
 */
public interface m_2 {

    void run();
}
