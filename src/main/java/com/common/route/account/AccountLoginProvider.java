/*
 * Declares the login calls that a registered implementation has to serve: starting and exiting
 * login, querying state and user info, uploading and fetching data, signing out and clearing data,
 * plus app and Activity hooks.
 */
package com.common.route.account;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

/**
 * The login calls that the game makes (the 1_5 calls are those of the older login API); the
 * implementation is served by component.ComponentRegistry.
 */
public interface AccountLoginProvider {
    void loginComStatic(int openId, String openToken);

    String serverLoginSupportItemInfo();

    void serverLoginAppOtherType(int loginId);

    void serverNoUiLoginApp(String loginType, String openId, String openValue);

    void removeInterruptView();

    void forceLogin();

    void serverTouristBindThridLogin();

    void serverLoginExit();

    int serverLoginState();

    void serverChangeLoginAccount();

    void serverLoginGetUnionCode(String account, String code);

    void serverLoginThirdSDK();

    void serverLoginUploadData(String dataType, String data);

    /**
     * Takes the same parameters as serverLoginUploadData.
     */
    void serverLoginUploadData1_5(String dataType, String data);

    String serverLoginGetUserInfo(boolean useNewLogin);

    void serverLoginShowUserCenter();

    void serverLoginGetData(String data);

    /**
     * Takes the same parameter as serverLoginGetData.
     */
    void serverLoginGetData1_5(String data);

    void serverClearUserData();

    void serverLoginApp();

    void doAccountLoginOff();

    void initInGameFirstSceneLoadEnd(Context context);

    void serverLoginClearInfoStatic();

    void init(Application app);

    /**
     * Has Activity.onActivityResult's parameters, so a host Activity can forward its result
     * unchanged.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
