package app.core;

import android.app.Application;

import com.common.common.UserAppHelper;

/**
 * The SDK's Application: it hands itself to UserAppHelper so that every part can reach it.
 */
public class BaseCore extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        UserAppHelper.getInstance().setApp(this);
    }
}
