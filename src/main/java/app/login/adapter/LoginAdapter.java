/*
 * Base class holding the login flow shared by the adapters. Subclasses supply a LoginFormat and a
 * startLogin, then pass results either to loginListener or directly to onLoginSuccess and
 * onLoginFail. The shared listener hides loading and shows a success or failure status view;
 * finishing or dismissing that view calls onLoginSuccess or onLoginFail. Those two methods notify
 * loginCallback and the optional statusCallback, and record statistics; onLoginSuccess also saves
 * the result first. Several helpers dereference loginCallback, so it must be set before a login
 * starts.
 */
package app.login.adapter;

import account.AccountManager;

import callback.LoginCallback;
import callback.LoginListener;
import api.PendingCallback;
import callback.StatusViewCallback;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.common.account.bean.LoginIconBean;
import com.common.account.bean.LoginResultBean;
import com.common.account.utils.AccountUtils;
import com.common.account.utils.LoginFormat;
import com.common.account.utils.LoginRequestHelper;
import com.common.account.utils.LoginStatistics;
import com.common.account.view.LoginViewHelper;
import com.common.common.UserAppHelper;
import com.common.common.net.NetworkHelper;

import java.util.HashMap;

/**
 * 登录适配器
 */

public abstract class LoginAdapter {

    protected Activity activity;
    protected LoginCallback loginCallback;
    protected PendingCallback statusCallback;
    /**
     * Set by startLogin and cleared by handleActivityResult, so activity results arriving when no
     * login is running are dropped.
     */
    private boolean waitingForResult = false;

    /**
     * Empty by default; subclasses that are loaded as providers get it called once with the
     * application.
     */
    public void init(Application application) {

    }

    public void setLoginCallback(LoginCallback callback) {
        this.loginCallback = callback;
    }

    public void setStatusCallback(PendingCallback statusCallback) {
        this.statusCallback = statusCallback;
    }

    /**
     * The flag is cleared before forwarding, so only the first result after each startLogin
     * reaches onActivityResult.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (waitingForResult) {
            waitingForResult = false;
            onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Empty hook for subclasses that launch an activity and read its result.
     */
    public  void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void logInfo(String info) {
        AccountUtils.log("ILoginAdapter " + info);
    }

    public LoginCallback getLoginCallback() {
        return loginCallback;
    }

    /**
     * Always notifies loginCallback, which must be non-null here; statusCallback is notified only
     * when set.
     */
    private void notifyLoginResult(boolean loginResult) {
        loginCallback.notifyCallbacks(loginResult);
        if (statusCallback != null) {
            statusCallback.onResult(loginResult);
        }
    }

    /**
     * 抽象方法
     */
    public abstract LoginFormat getLoginFormat();

    /**
     * 开始登录
     */
    public void startLogin(String from, String loginType) {
        // Arms the activity-result flag, then records a start event under the format's login name.
        waitingForResult = true;
        LoginStatistics.onLoginStart(getLoginFormat().getLoginName());
    }

    /**
     * Display depends on loginCallback.isUiMode(); the status callback may be null, as with
     * showStatus.
     */
    protected void showStatusView(String statusType, StatusViewCallback statusViewCallback) {
        LoginViewHelper.showLoginStatus(loginCallback.isUiMode(), statusType, statusViewCallback);
    }

    protected void showStatus(String statusType) {
        showStatusView(statusType, null);
    }

    public LoginIconBean getLoginIcon() {
        return null;
    }

    protected void showLoading(boolean isLoading) {
        LoginViewHelper.setDialogVisible(loginCallback.isUiMode(), isLoading);
    }

    /**
     * The key is resolved to a localized string; the toast appears only when a presenter is
     * available and the callback is in UI mode.
     */
    protected void showErrorToast(String messageKey) {
        if (LoginViewHelper.isPresenterAvailable() && loginCallback.isUiMode()) {
            AccountUtils.getInstance().showToast(AccountUtils.getInstance().getString(messageKey));
        }
    }

    public int getType() {
        return getLoginFormat().getType();
    }

    public int getSubType() {
        return getLoginFormat().getSubType();
    }

    public String getLoginType() {
        return getLoginFormat().getLoginType();
    }

    /**
     * For example, msg "bad" and code "500" give "service: 500: bad".
     */
    protected String formatErrorMessage(String msg, String code) {
        return String.format("service: %s: %s", code, msg);
    }

    /**
     * With no network, this shows a toast, hides loading and reports "-1" through the given
     * listener, then returns false so the caller sends nothing.
     */
    protected boolean checkNetwork(LoginListener listener) {
        boolean hasNetwork = NetworkHelper.getInstance().isNetworkAvailable(UserAppHelper.curApp());
        if (!hasNetwork) {
            showErrorToast("jh_net_error_code");
            showLoading(false);
            listener.onFail("网络异常", "-1");
        }
        return hasNetwork;
    }

    /**
     * Keeps an existing activity; otherwise it adopts the main activity only if that exists and is
     * not finishing, so activity may still be null afterwards.
     */
    protected void ensureActivity() {
        if (activity != null) {
            return;
        }
        final Activity mainAct = (Activity) UserAppHelper.getInstance().getMainAct();
        if (mainAct != null && !mainAct.isFinishing()) {
            activity = mainAct;
        }
    }

    public void onLoginPrepared(String loginType) {

    }

    /**
     * Adds type and subType; in pending mode it also sends the current user id. Responses go to
     * loginListener.
     */
    protected void submitLogin(HashMap<String, Object> params) {
        params.put("type", getType());
        params.put("subType", getSubType());
        if (loginCallback.isPending()) {
            params.put("userId", AccountManager.getInstance().getUserId());
        }
        if (checkNetwork(loginListener)) {
            LoginRequestHelper.getInstance().thirdPartyLogin(params, loginListener);
        }
    }

    /**
     * The result is saved before callbacks run, so listeners see the stored account.
     */
    protected void onLoginSuccess(LoginResultBean result) {
        AccountManager.getInstance().saveLoginResult(result);
        notifyLoginResult(true);
        if (loginCallback != null) {
            loginCallback.onLoginSuccess();
        }
        logInfo("loginSus 打点统计，登录成功");
        LoginStatistics.onLoginSuccess(getLoginFormat().getLoginName(), result);
    }

    protected void onLoginFail(String loginMsg, String code) {
        notifyLoginResult(false);
        if (loginCallback != null) {
            loginCallback.onLoginFailed(code, loginMsg);
        }
        logInfo("loginFail 打点统计，登录失败");
        LoginStatistics.onLoginFail(getLoginFormat().getLoginName(), loginMsg);
    }

    protected void showSuccessStatus(LoginResultBean result) {
        logInfo("showSuccessStatusView");
        // Dismissing the view is handled the same way as finishing it.
        showStatusView("1", new StatusViewCallback() {
            @Override
            public void onFinish() {
                LoginViewHelper.dismissLoginView();
                onLoginSuccess(result);
            }

            @Override
            public void onDismiss() {
                onFinish();
            }
        });
    }

    /**
     * Code "-4" skips the status view: it reopens the login choice and reports false only to
     * statusCallback, without onLoginFail or statistics. Other codes show status "2", whose finish
     * or dismiss calls onLoginFail.
     */
    protected void showLoginFailure(final String msg, final String code) {
        showLoading(false);
        LoginViewHelper.setDialogVisible(true, false);
        LoginViewHelper.hideLoginView();
        if ("-4".equals(code)) {
            LoginViewHelper.openLoginChoice(loginCallback);
            if (statusCallback != null) {
                statusCallback.onResult(false);
            }
            return;
        }

        logInfo("showFailStatusView");
        showStatusView("2", new StatusViewCallback() {
            @Override
            public void onFinish() {
                LoginViewHelper.dismissLoginView();
                onLoginFail(msg, code);
            }

            @Override
            public void onDismiss() {
                onFinish();
            }
        });
    }

    /**
     * Shared by submitLogin and the tourist adapter; success and failure go through status views
     * before the final callbacks.
     */
    public final LoginListener loginListener = new LoginListener() {

        @Override
        public void onSuccess(final LoginResultBean result) {
            showLoading(false);
            showSuccessStatus(result);
        }

        @Override
        public void onFail(String msg, String code) {
            showLoading(false);
            logInfo("loginFail code" + code + " msg " + msg);
            // A bind-exists code during a pending login opens account login instead of showing a
            // failure.
            if (LoginRequestHelper.BIND_EXISTS.equals(code) && loginCallback.isPending()) {
                LoginViewHelper.showAccountLogin(loginCallback);
                return;
            }
            showLoginFailure(formatErrorMessage(msg, code), code);
        }

        @Override
        public void onOffline() {
            logInfo(" offLine");
            showLoading(false);
            // Offline marks the login invalid and shows the offline dialog; onLoginFail is not
            // called.
            loginCallback.onLoginInvalid();
            LoginViewHelper.showOfflineDialog(loginCallback);
        }
    };
}
