package com.common.route.privacy;

/**
 * Told when a player in the consent region has answered the launch consent form.
 */
public interface UmpResultListener {

    void onResult();
}
