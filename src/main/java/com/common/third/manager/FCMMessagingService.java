package com.common.third.manager;

import com.common.route.statistic.firebase.FCMProvider;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import component.ComponentRegistry;

/** Hands each push message that arrives while the app runs to the FCM provider. */
public class FCMMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        ComponentRegistry.getInstance().getComponent(FCMProvider.class).receiveMessageFromRemoteMessage(message);
    }
}
