package com.common.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.common.common.act.v2.ActivityHolder;
import com.common.common.utils.CommonUtil;

public class UserAppHelper {

    private static final UserAppHelper INSTANCE = new UserAppHelper();

    private Application app;

    public static UserAppHelper getInstance() {
        return INSTANCE;
    }

    public static Application curApp() {
        return INSTANCE.app;
    }

    /**
     * The game's analytics app key, set as UMENG_APPKEY meta-data in its manifest.
     */
    public static String getUmengAppKey() {
        return CommonUtil.getAppKey(AppKeys.UMENG_APPKEY.name, INSTANCE.app);
    }

    /** This build is a game's: its products are PayConstant's. */
    public static AppType getAppType() {
        return AppType.GAME;
    }

    public void setApp(Application app) {
        this.app = app;
    }

    public Context getMainAct() {
        return ActivityHolder.getInstance().getActivity();
    }

    public void onResume(Activity act) {
        ActivityHolder.getInstance().setActivity(act);
    }

    /**
     * Keeps the Application that the shown Activity belongs to.
     */
    public void saveAppInfo() {
        Activity act = ActivityHolder.getInstance().getActivity();
        if (act != null) {
            app = act.getApplication();
        }
    }

    public void restoreAppInfo() {
        saveAppInfo();
    }
}
