package com.common.route.privacy;

/**
 * Told once the consent step of the launch has finished, with how it ended.
 */
public interface NewGDPRDelegate {

    void onComplete(int code, int status, String msg);
}
