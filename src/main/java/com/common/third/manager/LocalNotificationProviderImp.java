/*
 * Implements NotificationProvider by forwarding each call to the object returned by qjI.mgCBi(),
 * passing the current app from UserAppHelper.curApp() wherever that delegate call takes one, so
 * all the notification logic lives in the delegate.
 */
package com.common.third.manager;

import androidx.annotation.Nullable;

import com.common.common.UserAppHelper;
import com.common.localnotify.qjI;
import com.common.route.notification.NotificationProvider;

public class LocalNotificationProviderImp implements NotificationProvider {


    @Override
    public void cancelCurNotify(@Nullable String className) {
        // className may be null per its annotation and is passed through unchanged.
        qjI.mgCBi().TPbLG(UserAppHelper.curApp(),className);
    }

    @Override
    public void cancelInAppMessageStatic() {
        qjI.mgCBi().IXD(UserAppHelper.curApp());
    }

    @Override
    public void clearLocNotifications() {
        qjI.mgCBi().cTo(UserAppHelper.curApp());
    }

    @Override
    public boolean getNotifyOpenState() {
        return qjI.mgCBi().Yxe();
    }

    @Override
    public void initActiveTime() {
        qjI.mgCBi().Xxgi();
    }


    @Override
    public void scheduleInAppMessageStatic() {
        qjI.mgCBi().KA(UserAppHelper.curApp());
    }

    @Override
    public void showDelayNotify(String className) {
        qjI.mgCBi().boHdR(UserAppHelper.curApp(), className);
    }
}
