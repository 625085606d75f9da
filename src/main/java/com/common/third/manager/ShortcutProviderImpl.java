/*
 * Manages two dynamic launcher shortcuts, feedback and retention, that open the app's launch
 * activity with a "ShortcutAction" extra, and reports their use as "app_shortcut" statistics. init
 * checks launcher pin support, builds the shortcuts once and registers an online-config listener
 * that rebuilds or removes them later. isShortcutEnabled makes that choice, preferring the
 * "enable_shortcut" online value over the ENABLE_SHORTCUT constant. When the app starts from a
 * shortcut, judgeIsGotoFeedback reads the extra and either records retention or opens the feedback
 * activity. The two upload methods record "feedback" and "submit_feedback" events for intents
 * carrying the extra.
 */
package com.common.third.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import c.w.k.es1;
import c.w.k.hx1;
import c.w.k.my2;
import c.w.k.vo;
import c.w.k.vx1;

import com.common.common.BaseActivityHelper;
import com.common.common.ConstantReader;
import com.common.common.UserAppHelper;
import com.common.common.utils.Logger;
import com.common.common.utils.StatisticUtils;
import com.common.dl.R;
import com.common.route.shortcut.ShortcutProvider;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ShortcutProviderImpl implements ShortcutProvider {

    /**
     * 意见反馈页
     */
    private static final String FEEDBACK_ACTIVITY_CLASS_NAME = "com.common.activity.FeedbackActivity";

    @Override
    public void init() {
        final Context context = UserAppHelper.getInstance().getMainAct();
        boolean isSupport = ShortcutManagerCompat.isRequestPinShortcutSupported(context);
        // On an unsupported launcher no shortcuts are built and no config listener is registered,
        // so later config changes have no effect.
        if (!isSupport) {
            Logger.LogD("IProvider", "当前桌面不支持创建固定快捷方式");
            return;
        }

        // 程序开启更新一次快捷方式
        setShortcut(context);

        // 添加在线参数回调，在线参数成功时会重新判断一次快捷方式逻辑
        addOnlineConfigCallback(context);
    }

    @Override
    public void judgeIsGotoFeedback(final Intent intent, final String checkLauncherType) {
        if (intent == null) {
            return;
        }
        // Ordinary launches carry no such extra and stop here.
        String action = intent.getStringExtra("ShortcutAction");
        if (TextUtils.isEmpty(action)) {
            return;
        }

        // "retention" only records an event, since the app is already opening; "feedback" also
        // starts the feedback activity; any other value is ignored.
        if (TextUtils.equals(action, "retention")) {
            uploadShortcutRetentionEvent(checkLauncherType);
        } else if (TextUtils.equals(action, "feedback")) {
            final Context context = UserAppHelper.getInstance().getMainAct();
            Intent feedbackIntent = new Intent();
            feedbackIntent.setClassName(context, FEEDBACK_ACTIVITY_CLASS_NAME);
            // Both extras are copied onto the feedback intent so that uploadShortcutFeedbackEvent
            // can later read them from it.
            feedbackIntent.putExtra("LauncherType", checkLauncherType);
            feedbackIntent.putExtra("ShortcutAction", action);
            ShortcutProviderImpl.safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, feedbackIntent);
        }
    }

    @Override
    public void uploadShortcutFeedbackEvent(final Intent intent) {
        if (intent == null || TextUtils.isEmpty(intent.getStringExtra("ShortcutAction"))) {
            return;
        }

        // Set by judgeIsGotoFeedback; if it is absent, the event's type is null.
        String launcherType = intent.getStringExtra("LauncherType");
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("action", "feedback");
        map.put("type", launcherType);
        StatisticUtils.onNewEvent("app_shortcut", map);
    }

    @Override
    public void uploadShortcutSubmitEvent(final Intent intent, final String launcherType) {
        if (intent == null || TextUtils.isEmpty(intent.getStringExtra("ShortcutAction"))) {
            return;
        }

        HashMap<String, Object> map = new HashMap<>(2);
        map.put("action", "submit_feedback");
        // Unlike the feedback event, the type here comes from the parameter rather than from the
        // intent.
        map.put("type", launcherType);
        StatisticUtils.onNewEvent("app_shortcut", map);
    }

    private void uploadShortcutRetentionEvent(final String launcherType) {
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("action", "retention");
        map.put("type", launcherType);
        StatisticUtils.onNewEvent("app_shortcut", map);
    }

    /**
     * 监听在线参数更新结果，重新判断是否设为动态快捷方式
     */
    private void addOnlineConfigCallback(final Context context) {
        vx1.addConfigSuccessListener(new hx1() {
            @Override
            public void onConfigSuccess() {
                // The choice is made again from scratch; a disabled result removes every dynamic
                // shortcut.
                boolean enable = isShortcutEnabled();
                Logger.LogD("IProvider", "收到在线参数成功回调，重试桌面快捷方式判断，enable=" + enable);
                if (enable) {
                    setShortcut(context);
                } else {
                    removeShortcut(context);
                }
            }
        });
    }

    /**
     * 判断是否开启快捷方式
     */
    private boolean isShortcutEnabled() {
        final boolean defaultEnable = ConstantReader.getAdsContantValueBool("ENABLE_SHORTCUT", false);
        String enable = my2.Xxgi(BaseActivityHelper.getOnlineConfigParams("enable_shortcut"), "");
        // Online "1" enables and any other non-empty value disables, even when the constant is
        // true; only an empty value from my2.Xxgi lets ENABLE_SHORTCUT decide.
        return !TextUtils.isEmpty(enable) ? TextUtils.equals(enable, "1") : defaultEnable;
    }

    /**
     * 设置桌面快捷方式
     */
    private void setShortcut(final Context context) {
        // The disabled path removes shortcuts on the calling thread; only building runs inside the
        // es1 task.
        if (!isShortcutEnabled()) {
            removeShortcut(context);
            return;
        }
        vo.LYkv(new es1("shortcut") {
            @Override
            protected void execute() {
                // Construct the shortcut's intent
                final Intent retentionIntent = initShortcutIntent(context, "retention");
                final Intent feedbackIntent = initShortcutIntent(context, "feedback");
                // Both intents are required; without a launch activity nothing is added, and
                // existing shortcuts stay untouched because the removal below is never reached.
                if (retentionIntent == null || feedbackIntent == null) {
                    return;
                }

                //这里先从远程获取，如果获取不到，使用strings.xml 中的String
                String retention = vx1.GN("shortcut_retention_text");
                String feedback = vx1.GN("shortcut_feedback_text");
                retention = TextUtils.isEmpty(retention) ? context.getString(R.string.shortcut_retention_text) : retention;
                feedback = TextUtils.isEmpty(feedback) ? context.getString(R.string.shortcut_feedback_text) : feedback;
                // Stable ids "sc_retention" and "sc_feedback" let a rebuild replace the same
                // shortcuts; feedback is ranked 0, ahead of retention at 1.
                ShortcutInfoCompat retentionInfo = new ShortcutInfoCompat.Builder(context, "sc_retention")
                        .setShortLabel(retention)
                        .setIcon(IconCompat.createWithResource(context, R.mipmap.icon_shortcut_retention))
                        .setRank(1)
                        .setIntent(retentionIntent)
                        .build();

                List<ShortcutInfoCompat> pinShortcutInfo =
                        Arrays.asList(new ShortcutInfoCompat.Builder(context, "sc_feedback")
                                        .setShortLabel(feedback)
                                        .setIcon(IconCompat.createWithResource(context, R.mipmap.icon_shortcut_feedback))
                                        .setRank(0)
                                        .setIntent(feedbackIntent)
                                        .build(),
                                retentionInfo
                        );

                // Clearing before adding replaces any earlier set, so repeated rebuilds from the
                // config callback do not pile up.
                ShortcutManagerCompat.removeAllDynamicShortcuts(context);
                ShortcutManagerCompat.addDynamicShortcuts(context, pinShortcutInfo);
            }
        });
    }

    /**
     * 删除桌面快捷方式
     */
    private void removeShortcut(final Context context) {
        ShortcutManagerCompat.removeAllDynamicShortcuts(context);
    }

    /**
     * 初始化快捷方式跳转的Intent，选择主启动Activity启动的方式，不需要关联组件类名等参数。
     */
    private Intent initShortcutIntent(final Context context, final String action) {
        // Each call returns a fresh intent, so the retention and feedback intents carry separate
        // extras.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            Logger.LogD("IProvider", "未找到应用主启动Activity，无法创建快捷方式");
            return null;
        }

        // Replaces the launch intent's ACTION_MAIN, since a shortcut intent must have an action
        // set.
        intent.setAction(Intent.ACTION_VIEW);
        //防止重复创建实例
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        //添加扩展参数
        intent.putExtra("ShortcutAction", action);
        return intent;
    }


    /**
     * Logs the call, then starts the activity; a null intent is ignored without starting anything.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) return;
        context.startActivity(intent);
    }
}
