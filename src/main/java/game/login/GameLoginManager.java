/*
 * Acts as the game-facing entry point for login, logout, user data and user-center calls, through
 * one shared instance. Most calls build a LoginCallback and hand it to the inherited loginService.
 * The callback's UI flag decides which family of UserGameHelper callbacks receives the result.
 * Data calls go to DataManager with the shared GameDataCallback instead. Several methods first
 * read AccountManager's login state and act only when it equals 1; otherwise they just log. init
 * passes the Application to LoginAdapterManager, which getSupportedLoginTypes later queries for
 * its support items.
 */
package game.login;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import account.AccountManager;
import account.DataManager;
import app.login.adapter.LoginAdapterManager;
import base.BaseGameSdk;

import com.common.account.bean.LoginDateBean;
import com.common.account.bean.LoginSupportItemInfo;
import com.common.account.utils.LoginDataHelper;
import com.common.account.view.LoginViewHelper;
import com.google.gson.Gson;

import java.util.List;

public class GameLoginManager extends BaseGameSdk {
    public static GameLoginManager getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * 初始化方法
     */
    public void init(Application application) {
        LoginAdapterManager.getInstance().init(application);
    }

    /**
     * 游戏调用注销
     */
    public void logout() {
        int loginState = AccountManager.getInstance().getLoginState();
        log("游戏调用退出登录,当前登录状态: " + loginState);
        // Only state 1 leads to a logout call; any other state is logged and nothing is sent to
        // the game.
        if (loginState == 1) {
            // Logout always reports in no-UI mode, unlike exitLogin, which follows
            // LoginViewHelper.isPresenterAvailable().
            LoginCallback loginCallback = new LoginCallback(false);
            loginService.logout(loginCallback);
        } else {
            log("未登录,不处理注销逻辑");
        }
    }

    /**
     * 游戏调用退出登录
     */
    public void exitLogin() {
        int loginState = AccountManager.getInstance().getLoginState();
        log("游戏调用退出登录,当前登录状态: " + loginState);
        if (loginState == 1) {
            // The UI flag follows presenter availability, so the exit result reaches either the UI
            // or the no-UI callbacks of the game.
            LoginCallback loginCallback = new LoginCallback(LoginViewHelper.isPresenterAvailable());
            loginService.exitLogin(loginCallback);
        } else {
            log("未登录,不处理退出登录逻辑");
        }
    }

    /**
     * 游戏调用无UI登录
     */
    public void loginAccount(String loginType, String unionAppId) {
        // A false flag routes every result of this login to UserGameHelper's no-UI callbacks.
        LoginCallback loginCallback = new LoginCallback(false);
        loginService.loginAccount(loginType, unionAppId, loginCallback);
    }

    /**
     * 游戏调用： 上传用户数据
     *
     * @param key   数据KEY
     * @param value 数据内容
     */
    public void uploadUserData(String key, String value) {
        log("游戏调用： 上传用户数据 key:" + key + " value:" + value);
        DataManager.getInstance().uploadData(key, value, GameDataCallback.getInstance());
    }

    /**
     * 游戏调用 获取用户信息
     *
     * @return String 登录用户信息
     */
    public String getUserInfo() {
        int loginState = AccountManager.getInstance().getLoginState();
        log("游戏调用 获取用户信息,当前登录状态：" + loginState);
        // Defaults to the empty string, so any state other than 1 returns "" rather than null.
        String objInfo = "";
        if (loginState == 1) {
            objInfo = AccountManager.getInstance().getUserInfo();
        }

        return objInfo;
    }

    /**
     * 游戏调用 onActivityResult
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        loginService.onActivityResult(requestCode, resultCode, data);
    }

    public void bindVisitorAccount() {
        log("游客账号绑定三方账号登录");
        // The callback is in UI mode on the failure path too, so a failed check reaches the game
        // as serverLoginResultCallBack(2, "").
        LoginCallback loginCallback = new LoginCallback(true);
        if (AccountManager.getInstance().getLoginState() == 1) {
            LoginDateBean loginDateBean = AccountManager.getInstance().getLoginDateBean();
            // Binding goes ahead only for a logged-in visitor account; a null bean or null user
            // info falls through to the failure report below.
            if (loginDateBean != null && loginDateBean.getUserInfo() != null && loginDateBean.getUserInfo().isVisitorFlag()) {
                // Flags the callback as pending before handing it to the service, which can read
                // the flag back through isPending.
                loginCallback.setPending(true);
                loginService.bindVisitorAccount(loginCallback);
                return;
            }
        }
        log("游客账号绑定三方账号登录失败，登录状态或登录账号异常");
        loginCallback.onLoginFailed("", "登录状态或登录账号异常");
    }

    /**
     * 清除登录信息
     */
    public void clearLoginData(Context context) {
        LoginDataHelper.getInstance().clearLoginData();
    }

    /**
     * 清空当前登录帐号
     */
    public void clearLogin() {
        AccountManager.getInstance().clearLogin();
    }

    /**
     * 获取当前支持的登录类型
     */
    public String getSupportedLoginTypes() {
        List<LoginSupportItemInfo> supportItems = LoginAdapterManager.getInstance().getSupportItems();
        Gson gson = new Gson();
        // Gson turns the list into a JSON array, so an empty list comes back as "[]".
        String json = gson.toJson(supportItems);
        log("游戏获取当前支持的登录类型：" + json);
        return json;
    }

    /**
     * 游戏调用： 下载用户数据
     *
     * @param key 数据KEY
     */
    public void downloadUserData(String key) {
        log("游戏调用： 下载用户数据 key:" + key);
        DataManager.getInstance().downloadData(key, GameDataCallback.getInstance());
    }

    /**
     * 无UI登录
     */
    public void loginNoUi(int loginType) {
        log("游戏调用无Ui登录： serverLoginAppNoUi type = " + loginType);
        LoginCallback loginCallback = new LoginCallback(false);
        // The int type is sent as its decimal string, so type 3 becomes "3".
        loginService.loginNoUi(String.valueOf(loginType), loginCallback);
    }

    public void loginSilently() {
        // The true flag sends results to the UI-mode callbacks, as with bindVisitorAccount and
        // showUserCenter.
        LoginCallback loginCallback = new LoginCallback(true);
        loginService.login(loginCallback);
    }

    /**
     * 显示用户中心
     */
    public void showUserCenter() {
        log("游戏调用显示用户中心");
        // Login is judged here by an empty user id rather than by the login state used elsewhere.
        if (AccountManager.getInstance().getUserId().isEmpty()) {
            log("未登录,不显示用户中心");
            return;
        }
        LoginCallback loginCallback = new LoginCallback(true);
        LoginViewHelper.openUserCenter(loginCallback);
    }

    /**
     * 游戏调用无UI登录，使用openId与密码
     */
    public void loginWithOpenId(String loginType, String unionAppID, String unionPassword) {
        // Only the password is masked in the log; the openId is written in full.
        log("游戏调用无Ui登录： serverLoginAppNoUi type:" + loginType + " openId:" + unionAppID + " unionPassword:***");
        LoginCallback loginCallback = new LoginCallback(false);
        loginService.loginWithOpenId(loginType, unionAppID, unionPassword, loginCallback);
    }

    /**
     * 获取当前登录状态信息
     */
    public int getLoginState() {
        int loginState = AccountManager.getInstance().getLoginState();
        log("游戏调用：" + " 获取登录状态: " + loginState);
        return loginState;
    }

    private static class SingletonHolder {
        private final static GameLoginManager INSTANCE = new GameLoginManager();
    }

    /**
     * The private constructor leaves getInstance as the only way to obtain the manager.
     */
    private GameLoginManager() {
    }
}
