/*
 * Opens the app when a local notification is tapped. It reads OpenAppInfo from the launching
 * intent and asks ActivityStackManager how many activities it tracks. Only when that count is at
 * most one does it start the app's StartAct, falling back to BaseAgentAct if that class cannot be
 * loaded. The started intent is tagged CM_TYPE=LOCAL_PUSH. The activity then finishes itself, so
 * it never stays on screen.
 */
package com.common.localnotify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import core.work.kit.ActivityStackManager;

import com.common.common.act.v2.BaseAgentAct;
import com.common.common.utils.Logger;

import java.util.List;

public class LocalNotifyActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String openAppInfo = null;
        // 得到 intent
        if (getIntent() != null) {
            // 读取 intent 中的 OpenAppInfo
            openAppInfo = LocalNotifyIntentParser.getInstance().getOpenAppInfo(getIntent());
        }
        List<?> activityStack = ActivityStackManager.getInstance(this).getActivityList();
        Logger.LogD("LocalNotificationHelper", "已打开Activity数量..>" + activityStack.size());
        // With two or more tracked activities nothing is launched, and finishing this activity
        // returns the user to what is already open.
        if (activityStack.size() <= 1) {
            Logger.LogD("LocalNotificationHelper", "执行跳转 StartAct 逻辑");
            try {
                // StartAct is looked up by name under the app's package name; if the class is
                // absent, Class.forName throws and the catch below retries with BaseAgentAct.
                Intent targetIntent = buildLocalPushIntent(Class.forName(this.getPackageName() + ".StartAct"), openAppInfo);
                startActivity(targetIntent);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.LogE("LocalNotificationHelper", "未找到StartAct...不处理通知.>" + e);
                try {
                    Intent targetIntent = buildLocalPushIntent(BaseAgentAct.class, openAppInfo);
                    startActivity(targetIntent);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    Logger.LogE("LocalNotificationHelper", "未找到BaseAgentAct...不处理通知.>" + e2);
                }

            }
        }

        // Reached on every path, including when both launches fail.
        finish();
    }

    /**
     * CM_TYPE is always set, but the OpenAppInfo extra is added only when the value is non-empty.
     */
    private Intent buildLocalPushIntent(Class<?> cls, String openAppInfo) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("CM_TYPE", "LOCAL_PUSH");
        if (!TextUtils.isEmpty(openAppInfo)) {
            intent.putExtra("OpenAppInfo", openAppInfo);
        }
        return intent;
    }
}
