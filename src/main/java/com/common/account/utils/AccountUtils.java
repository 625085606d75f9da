package com.common.account.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.common.common.UserAppHelper;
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

    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The app's string of that name, or the name when there is none. */
    public String getString(String name) {
        Context context = UserAppHelper.curApp();
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? name : context.getString(id);
    }

    public void showToast(String text) {
        runOnUiThread(() -> Toast.makeText(UserAppHelper.curApp(), text, Toast.LENGTH_SHORT).show());
    }
}
