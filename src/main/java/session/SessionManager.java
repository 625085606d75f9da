package session;

import android.content.Intent;
import android.text.TextUtils;

import com.common.account.bean.LoginSupportItemInfo;
import com.common.account.utils.AccountUtils;
import com.common.account.utils.LoginFormat;
import com.common.account.utils.LoginRequestHelper;
import com.common.account.view.LoginViewHelper;

import java.util.HashMap;

import account.AccountManager;
import app.account.AccountLogOffNotifier;
import app.login.adapter.LoginAdapter;
import app.login.adapter.LoginAdapterManager;
import callback.LoginCallback;

/**
 * Runs the game's login requests: each goes to the adapter of its login type, which signs in at
 * the account server and tells the request's callback.
 */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();
    private LoginCallback lastCallback;
    private String lastLoginType;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    private LoginAdapter adapter(String loginType, LoginCallback callback) {
        lastCallback = callback;
        LoginAdapter adapter = LoginAdapterManager.getInstance().getAdapter(loginType);
        if (adapter == null) {
            AccountUtils.log("SessionManager no adapter for login type " + loginType);
            callback.onLoginFailed("-1", "unsupported login type " + loginType);
            return null;
        }
        adapter.setLoginCallback(callback);
        return adapter;
    }

    private void start(String loginType, LoginCallback callback) {
        lastLoginType = loginType;
        LoginAdapter adapter = adapter(loginType, callback);
        if (adapter != null) {
            adapter.startLogin("game", loginType);
        }
    }

    /** Signs in again with the kept token; without one the player chooses how (with views only). */
    public void login(LoginCallback callback) {
        if (!TextUtils.isEmpty(AccountManager.getInstance().getToken())) {
            start(LoginFormat.ATM.getLoginType(), callback);
        } else {
            lastCallback = callback;
            LoginViewHelper.openLoginChoice(callback);
        }
    }

    /** Signs in again with the kept account, for the latest request. */
    public void directLogin() {
        if (lastCallback != null) {
            start(LoginFormat.ATM.getLoginType(), lastCallback);
        }
    }

    public void loginNoUi(String loginType, LoginCallback callback) {
        start(loginType, callback);
    }

    /** The login type that the player picked in the login choice. */
    public void loginByType(String loginType, LoginCallback callback) {
        start(loginType, callback);
    }

    /** Forgets the latest request, so that nothing revives it; the signed-in account stays. */
    public void clearRequests() {
        lastCallback = null;
        lastLoginType = null;
    }

    /** After the account signed in elsewhere: the kept login is dropped and the player signs in anew. */
    public void relogin(LoginCallback callback) {
        AccountManager.getInstance().clearLogin();
        login(callback);
    }

    /** The account to bind belongs to another player: the player signs in to it instead of binding. */
    public void abandonBind() {
        if (lastCallback != null && lastLoginType != null) {
            lastCallback.setPending(false);
            start(lastLoginType, lastCallback);
        }
    }

    /** Deletes the signed-in account at the account server; the game hears that its player is gone. */
    public void cancelAccount(LoginCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", AccountManager.getInstance().getUserId());
        params.put("token", AccountManager.getInstance().getToken());
        LoginRequestHelper.getInstance().post("cancel", params, LoginRequestHelper.Answer.class,
                new LoginRequestHelper.AnswerListener<LoginRequestHelper.Answer>() {
                    @Override
                    public void onAnswer(LoginRequestHelper.Answer answer) {
                        AccountManager.getInstance().clearLogin();
                        AccountLogOffNotifier.notifyLogOffSuccess();
                        callback.notifyCallbacks(true);
                        callback.onLogout(1);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        AccountUtils.getInstance().showToast(msg);
                        callback.notifyCallbacks(false);
                    }
                });
    }

    /** Signs in with an account of another platform that the game signed in already. */
    public void loginWithOpenId(String loginType, String openId, String openToken, LoginCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("openId", openId);
        params.put("openToken", openToken);
        submit(loginType, params, callback);
    }

    /** Signs in with the union code that the game got from another platform. */
    public void loginAccount(String loginType, String unionAppId, LoginCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("unionCode", unionAppId);
        submit(loginType, params, callback);
    }

    private void submit(String loginType, HashMap<String, Object> params, LoginCallback callback) {
        LoginAdapter adapter = adapter(loginType, callback);
        if (adapter != null) {
            params.put("type", adapter.getType());
            params.put("subType", adapter.getSubType());
            LoginRequestHelper.getInstance().thirdPartyLogin(params, adapter.loginListener);
        }
    }

    /** Lets the visitor choose the account to bind (with views only); the login then binds it. */
    public void bindVisitorAccount(LoginCallback callback) {
        lastCallback = callback;
        LoginViewHelper.openLoginChoice(callback);
    }

    public void logout(LoginCallback callback) {
        AccountManager.getInstance().clearLogin();
        callback.notifyCallbacks(true);
        callback.onLogout(1);
    }

    public void exitLogin(LoginCallback callback) {
        AccountManager.getInstance().clearLogin();
        callback.onLoginExit();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (LoginSupportItemInfo item : LoginAdapterManager.getInstance().getSupportItems()) {
            item.getAdapter().handleActivityResult(requestCode, resultCode, data);
        }
    }
}
