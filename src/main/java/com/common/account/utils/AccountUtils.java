package com.common.account.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.common.common.UserAppHelper;
import com.common.common.ct.CtUrlHelper;
import com.common.common.utils.Logger;

/** The account module's log, toasts and texts. */
public class AccountUtils {
    private static final AccountUtils INSTANCE = new AccountUtils();

    public static AccountUtils getInstance() {
        return INSTANCE;
    }

    public static void log(String msg) {
        Logger.LogD("COM-Account", msg);
    }

    /** The Activity that is shown, or null. */
    public static Activity getCurrentActivity() {
        return (Activity) UserAppHelper.getInstance().getMainAct();
    }

    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The app's string of that name, or the name when there is none. */
    public String getString(String name) {
        int id = CtUrlHelper.getIdByName("string", name);
        return id == 0 ? name : UserAppHelper.curApp().getString(id);
    }

    public void showToast(String text) {
        runOnUiThread(() -> Toast.makeText(UserAppHelper.curApp(), text, Toast.LENGTH_SHORT).show());
    }

    /** The text size (in sp) of the app's dimen of that name. */
    public float getTextSize(String name) {
        Resources resources = UserAppHelper.curApp().getResources();
        return resources.getDimension(CtUrlHelper.getIdByName("dimen", name)) / resources.getDisplayMetrics().scaledDensity;
    }

    /** A phone number or e-mail address with its middle hidden: 138****5678, a***@mail.com. */
    public String maskName(String name) {
        if (name == null) {
            return "";
        }
        int at = name.indexOf('@');
        if (at > 0) {
            return name.charAt(0) + "***" + name.substring(at);
        }
        return name.length() > 7 ? name.substring(0, 3) + "****" + name.substring(name.length() - 4) : name;
    }
}
