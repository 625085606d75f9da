/*
 * Handles the local-notify alarm broadcast and ignores any other action or an intent without
 * ln_notify_id. It passes the id to LocalNotifyAlarmHandler on a background task. goAsync keeps
 * the broadcast alive until that task finishes.
 */
package com.common.localnotify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import core.work.kit.NamedTask;
import core.work.kit.TaskExecutor;

import com.common.common.utils.Logger;

public class LocalNotifyAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(@NonNull final Context context, @NonNull final Intent intent) {
        if (!"com.common.localnotify.ACTION_LOCAL_NOTIFY_ALARM".equals(intent.getAction())) {
            return;
        }
        final String notifyId = intent.getStringExtra("ln_notify_id");
        if (TextUtils.isEmpty(notifyId)) {
            return;
        }
        Logger.LogD("LocalNotificationHelper", "LocalNotifyAlarmReceiver notifyId=" + notifyId);
        // goAsync has to be called here, before onReceive returns; the finally block below calls
        // finish even when handleAlarm throws.
        final PendingResult pendingResult = goAsync();
        final Context appContext = context.getApplicationContext();
        TaskExecutor.submit(new NamedTask("localNotify") {
            @Override
            protected void execute() {
                try {
                    LocalNotifyAlarmHandler.handleAlarm(appContext, notifyId);
                } finally {
                    pendingResult.finish();
                }
            }
        });
    }
}
