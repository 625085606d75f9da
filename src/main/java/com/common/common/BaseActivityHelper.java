/*
 * Ties the SDK's services to the host Activity's lifecycle. init records the Activity in
 * ActivityHolder, then starts online config, payments, the consent request, the push component
 * (fed any launch extras), shortcuts and notification timing, each fetched from ComponentRegistry.
 * onPause and onResume work as a pair keyed by the Activity's class name: pause schedules a
 * delayed notification and resume cancels it. Resume also marks the hour active, resumes payments
 * and starts the update check.
 */
package com.common.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.HashMap;

import app.prompt.ForceUpdateController;

import com.common.common.act.v2.ActivityHolder;
import com.common.common.utils.Logger;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.common.utils.StatisticUtils;
import com.common.pay.PayManagerCom;
import com.common.route.notification.NotificationProvider;
import com.common.route.shortcut.ShortcutProvider;
import com.common.route.statistic.firebase.FCMProvider;
import com.common.route.upgrade.ForceUpdateProvider;

import common.shared.util.ActiveHourTracker;
import component.ComponentRegistry;
import gdpr.GdprConsentManager;
import onlineconfig.OnlineConfigManager;

public class BaseActivityHelper {

    /**
     * Static, so one controller serves every Activity. The isShowing check in onResume therefore
     * sees a dialog opened from any screen.
     */
    private static final ForceUpdateProvider FORCE_UPDATE = new ForceUpdateController();
    private static String globeIntent;

    public void init(Activity act) {
        // Stored before the other steps, so UserAppHelper.getMainAct and saveAppInfo already see
        // this Activity while the services start.
        ActivityHolder.getInstance().setActivity(act);
        OnlineConfigManager.onFirstFrame();
        PayManagerCom.getInstance().init(act);
        GdprConsentManager.getInstance().requestConsentInfo(act,
                (code, status, msg) -> Logger.LogD("UmpHelper", "consent step done: " + msg));
        FCMProvider fcm = ComponentRegistry.getInstance().getComponent(FCMProvider.class);
        fcm.fcmInit();
        // Extras are present only when the launch Intent carried some, such as one opened from a
        // push message; a plain launch skips this step.
        if (act.getIntent().getExtras() != null) {
            fcm.receiveMessageFromBundle(act.getIntent().getExtras());
        }
        ShortcutProvider shortcut = ComponentRegistry.getInstance().getComponent(ShortcutProvider.class);
        shortcut.init();
        // "cold" marks a fresh start. BaseAgentAct.onNewIntent passes "hot" for an Intent that
        // reaches a running Activity.
        shortcut.judgeIsGotoFeedback(act.getIntent(), "cold");
        ComponentRegistry.getInstance().getComponent(NotificationProvider.class).initActiveTime();
    }

    /** A statistic event; platforms names the analytics services that take it (the host's). */
    public static void onNewEvent(String eventId, HashMap<String, Object> params, int[] platforms) {
        StatisticUtils.onNewEvent(eventId, params);
    }

    /** Keeps the JSON of the push message that the game is to act on. */
    public static void setGlobeIntent(String json) {
        globeIntent = json;
        Logger.LogD("COM-GlobeIntent", json);
    }

    /**
     * The online config value of key, as the online config loader stored it; "" when absent.
     */
    public static String getOnlineConfigParams(String key) {
        // The "ONLINE_CONFIG" tag reads a preferences file of its own, kept apart from the
        // "COMMON" file used by untagged keys.
        return SharedPreferencesUtil.getInstance().getStringWithTag("ONLINE_CONFIG", key, "");
    }

    public static void onResume(Activity act) {
        ActiveHourTracker.recordActive();
        // Uses the same class-name key that onPause passes to showDelayNotify, so coming back
        // cancels what leaving scheduled.
        ComponentRegistry.getInstance().getComponent(NotificationProvider.class).cancelCurNotify(act.getClass().getName());
        PayManagerCom.getInstance().onResume(act);
        // While the update dialog is up, a resume does not start a second check.
        if (!FORCE_UPDATE.isShowing()) {
            FORCE_UPDATE.startCheck(act);
        }
    }

    public static void onPause(Activity act) {
        ComponentRegistry.getInstance().getComponent(NotificationProvider.class).showDelayNotify(act.getClass().getName());
    }

    /** Closes the soft keyboard that the view's window shows. */
    public static void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isPortrait(Activity act) {
        // Landscape and undefined orientations both give false.
        return act.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
