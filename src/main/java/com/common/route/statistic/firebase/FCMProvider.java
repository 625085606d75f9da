package com.common.route.statistic.firebase;

import android.os.Bundle;

/**
 * Firebase Cloud Messaging: starts it, and takes the messages that arrive while the app runs
 * (RemoteMessage) or that open it from a notification (the launch Intent's extras).
 */
public interface FCMProvider {
    void fcmInit();

    boolean isValidFCMBundle(Bundle bundle);

    void receiveMessageFromBundle(Bundle data);

    void receiveMessageFromRemoteMessage(Object remoteMessage);
}
