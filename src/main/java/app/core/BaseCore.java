package app.core;

import android.app.Application;

import com.common.common.UserAppHelper;

import PridaTro.LogcatRecorder;

/**
 * The SDK's Application: it hands itself to UserAppHelper so that every part can reach it, and
 * starts the logcat recording that a marker file switches on.
 */
public class BaseCore extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        UserAppHelper.getInstance().setApp(this);
        LogcatRecorder.getInstance(this).startRecord(null);
    }
}
