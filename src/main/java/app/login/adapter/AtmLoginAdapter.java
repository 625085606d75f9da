/*
 * Logs in again using the token already stored in AccountManager. The token, type and subType go
 * to LoginRequestHelper.requestLogin, but only after a network check passes. A private listener
 * handles the outcome: success goes to onLoginSuccess, failure goes to onLoginFail with a
 * formatted message, and offline goes to the shared loginListener.
 */
package app.login.adapter;

import account.AccountManager;

import callback.LoginListener;

import com.common.account.bean.LoginResultBean;
import com.common.account.utils.LoginFormat;
import com.common.account.utils.LoginRequestHelper;

import java.util.HashMap;

/**
 * atm登录
 */

public class AtmLoginAdapter extends LoginAdapter implements LoginService {

    @Override
    public LoginFormat getLoginFormat() {
        return LoginFormat.ATM;
    }

    @Override
    public void startLogin(String from, String loginType) {
        super.startLogin(from, loginType);
        HashMap<String, Object> params = new HashMap<>();
        String token = AccountManager.getInstance().getToken();
        params.put("token", token);
        params.put("type", getType());
        params.put("subType", getSubType());
        // When there is no network, checkNetwork has already sent code "-1" to this listener's
        // onFail, so no request is made.
        if (checkNetwork(listener)) {
            LoginRequestHelper.getInstance().requestLogin(true, params, listener);
        }
    }

    /**
     * Unlike the base loginListener, there is no status view here: success and failure go straight
     * to the final notification steps.
     */
    private final LoginListener listener = new LoginListener() {

        @Override
        public void onSuccess(LoginResultBean result) {
            logInfo(" 登录成功");
            onLoginSuccess(result);
        }

        @Override
        public void onFail(String msg, String code) {
            logInfo(" 登录失败 loginFail code" + code + " msg " + msg);
            showLoading(false);
            onLoginFail(formatErrorMessage(msg, code), code);
        }

        @Override
        public void onOffline() {
            logInfo(" offLine");
            loginListener.onOffline();
        }
    };
}
