/*
 * Forwards every account-login request from the shared AccountLoginProvider interface to one of
 * three singletons: most calls go to GameLoginManager, a few pass this provider to static
 * AccountLoginHelper methods, and account switching goes to AccountSwitcher. The class holds no
 * state of its own, so each method's result or effect is whatever its delegate produces. Several
 * interface methods share one delegate call, such as the two data downloads and the two
 * login-clearing methods.
 */
package account.login.view;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import app.account.AccountLoginHelper;

import com.common.route.account.AccountLoginProvider;

import game.login.GameLoginManager;

import com.common.account.utils.LoginFormat;

import accountswitch.AccountSwitcher;

/**
 * 账号登陆处理者 对外接口实现类
 */
public class AccountLoginProviderImpl implements AccountLoginProvider{

    /**
     * Static login (older login API) signs in with the account id and token that the game holds.
     */
    @Override
    public void loginComStatic(int openId, String openToken) {
        // The int id is turned into its decimal string, and the login type is fixed to the ATM
        // format's type, whereas serverNoUiLoginApp takes the type from its caller.
        GameLoginManager.getInstance().loginWithOpenId(LoginFormat.ATM.getLoginType(), String.valueOf(openId), openToken);
    }

    @Override
    public String serverLoginSupportItemInfo() {
        // Returns the manager's string unchanged; no parsing or caching happens here.
        return GameLoginManager.getInstance().getSupportedLoginTypes();
    }

    @Override
    public void serverLoginAppOtherType(int loginId) {
        // The numeric login id goes straight to loginNoUi, with no mapping to a LoginFormat type.
        GameLoginManager.getInstance().loginNoUi(loginId);
    }

    @Override
    public void serverNoUiLoginApp(String loginType, String openId, String openValue) {
        GameLoginManager.getInstance().loginWithOpenId(loginType,openId,openValue);
    }

    @Override
    public void removeInterruptView() {
        // Passes this provider to AccountLoginHelper.refresh; nothing in this method removes a
        // view itself.
        AccountLoginHelper.refresh(this);
    }

    @Override
    public void forceLogin() {
        // Despite the method's name, this calls AccountLoginHelper.logout with this provider
        // rather than any login call.
        AccountLoginHelper.logout(this);
    }

    @Override
    public void serverTouristBindThridLogin() {
        GameLoginManager.getInstance().bindVisitorAccount();
    }

    @Override
    public void serverLoginExit() {
        GameLoginManager.getInstance().exitLogin();
    }

    @Override
    public int serverLoginState() {
        return GameLoginManager.getInstance().getLoginState();
    }

    @Override
    public void serverChangeLoginAccount() {
        // The only method that goes to AccountSwitcher instead of GameLoginManager or
        // AccountLoginHelper.
        AccountSwitcher.getInstance().switchAccount();
    }

    @Override
    public void serverLoginGetUnionCode(String account, String code) {
        // The account and code are handed to loginAccount as given, without checks for null or
        // empty values.
        GameLoginManager.getInstance().loginAccount(account,code);
    }

    @Override
    public void serverLoginThirdSDK() {
        // Passes this provider to AccountLoginHelper.checkLogin.
        AccountLoginHelper.checkLogin(this);
    }

    @Override
    public void serverLoginUploadData(String dataType, String data) {
        GameLoginManager.getInstance().uploadUserData(dataType, data);
    }

    /**
     * Methods suffixed 1_5 belong to the older login API; they keep the same account, so they route
     * to GameLoginManager like their unsuffixed counterparts.
     */
    @Override
    public void serverLoginUploadData1_5(String dataType, String data) {
        GameLoginManager.getInstance().uploadUserData(dataType, data);
    }

    /**
     * Both login APIs read the user info of the same account.
     */
    @Override
    public String serverLoginGetUserInfo(boolean useNewLogin) {
        return GameLoginManager.getInstance().getUserInfo();
    }

    @Override
    public void serverLoginShowUserCenter() {
        GameLoginManager.getInstance().showUserCenter();
    }

    @Override
    public void serverLoginGetData(String data) {
        GameLoginManager.getInstance().downloadUserData(data);
    }

    @Override
    public void serverLoginGetData1_5(String data) {
        // Same downloadUserData call as serverLoginGetData.
        GameLoginManager.getInstance().downloadUserData(data);
    }

    @Override
    public void serverClearUserData() {
        // serverLoginClearInfoStatic makes the same clearLogin call, so the two methods have the
        // same effect.
        GameLoginManager.getInstance().clearLogin();
    }

    @Override
    public void serverLoginApp() {
        // loginSilently takes no arguments, so the manager decides which account and login type to
        // use.
        GameLoginManager.getInstance().loginSilently();
    }

    @Override
    public void doAccountLoginOff() {
        // Logs out through GameLoginManager, unlike forceLogin, which goes through
        // AccountLoginHelper.
        GameLoginManager.getInstance().logout();
    }

    @Override
    public void initInGameFirstSceneLoadEnd(Context context) {
        // Clears the login requests' data once the first in-game scene has loaded; the player stays signed in.
        GameLoginManager.getInstance().clearLoginData(context);
    }

    @Override
    public void serverLoginClearInfoStatic() {
        GameLoginManager.getInstance().clearLogin();
    }

    @Override
    public void init(Application app) {
        // Hands the Application to the manager.
        GameLoginManager.getInstance().init(app);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the activity result through unchanged so that GameLoginManager receives it.
        GameLoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
