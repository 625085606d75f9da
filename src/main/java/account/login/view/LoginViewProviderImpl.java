/*
 * Drives the login screens through LoginViewManager, which opens, shows and finishes views by
 * string tag. Each opened view is given a listener inner class that reacts to the user by opening
 * the next screen or calling SessionManager, and the same LoginCallback is passed along the whole
 * chain. Screens register result handlers on that callback with addCallback; the handlers hide the
 * loading view, close finished pages or refresh the user center. Interface methods post their view
 * work to the UI thread through AccountUtils.runOnUiThread, while listener methods call the
 * package-private show methods directly.
 */
package account.login.view;

import app.login.adapter.LoginAdapter;
import app.login.adapter.LoginAdapterManager;

import callback.BindFailCallback;
import callback.LoginCallback;
import callback.LoginViewCallback;
import callback.TokenLoginCallback;
import loginlistener.LoginListener;
import callback.LogoutCallback;
import callback.ReloginListener;
import callback.SecurityCallback;
import callback.ViewListeners;

import loginview.LoginView;

import android.content.Context;

import com.common.account.utils.AccountUtils;
import com.common.account.utils.LoginFormat;
import com.common.account.utils.StatisticsUtils;
import com.common.account.view.LoginViewManager;
import com.common.account.view.LoginViewPresenter;

import account.AccountManager;
import session.SessionManager;

/***
 * 用户登录的视图层实现
 */
public class LoginViewProviderImpl implements LoginViewPresenter {

    /**
     * Shared with the inner listener classes through their outer reference; every view is
     * addressed by a tag string.
     */
    final LoginViewManager viewManager = LoginViewManager.getInstance();
    /**
     * Runs the account operations the dialogs trigger: relogin, logout, account cancellation and
     * abandoning a bind.
     */
    final SessionManager loginManager = SessionManager.getInstance();


    @Override
    public void showAccountLogin(LoginCallback callback) {
        logEvent(" 显示绑定账号已存在弹框");
        // The user center is finished right away on the calling thread, while the bind-exists
        // dialog is opened later on the UI thread.
        viewManager.finishViews("user_security_tag");
        AccountUtils.runOnUiThread(() -> showBindExistDialog(callback));
    }

    @Override
    public void showLoginChoice(LoginCallback callback) {
        AccountUtils.runOnUiThread(() -> showLoginDialog(callback));
    }

    @Override
    public void showOfflineDialog(LoginCallback callback) {
        logEvent(" 显示Token过期弹框");
        AccountUtils.runOnUiThread(() -> showOffsiteLoginDialog(callback));
    }

    @Override
    public void showUserCenter() {
        // Despite the name, this opens nothing; it only removes the phone-login, loading and
        // status views.
        removeViewsAsync("phone_login_tag", "loading_login_tag",
                "login_status_tag");
    }

    @Override
    public void showLoginStatus(String statusType, TokenLoginCallback listener) {
        AccountUtils.runOnUiThread(() -> setLoginStatus(statusType, listener));
    }

    @Override
    public void dismissLoginView() {
        // Differs from hideLoginView only in its first tag: this one closes the main login view
        // and leaves the email page open.
        removeViewsAsync("loading_main_tag", "loading_login_tag", "login_status_tag");
    }

    @Override
    public void hideLoginView() {
        removeViewsAsync("email_login_tag", "loading_login_tag", "login_status_tag");

    }

    @Override
    public void setDialogVisible(boolean visible) {
        // true opens the loading view; false finishes it together with the login status view.
        AccountUtils.runOnUiThread(() -> setLoadingVisible(visible));
    }

    @Override
    public void loginDirectly(LoginCallback callback) {
        // 1 表示已登录
        if (AccountManager.getInstance().getLoginState() == 1) {
            // Only state 1 opens the user center; in any other state the call is logged and the
            // callback is not told.
            AccountUtils.runOnUiThread(() -> openUserCenter(callback));
        } else {
            logEvent(" 显示用户中心，用户未登录！");
        }
    }

    final void showCancellationPage(LoginCallback callback) {
        logEvent(" 显示注销页面");
        // Registered before the page opens, so the loading view is hidden whenever a result comes
        // in, whether it succeeds or fails.
        callback.addCallback(this::closeCancellationPage);
        //跳转到注销页面
        viewManager.openViewWithListener("Cancellation_out_tag", "",
                new LogoutCallback() {

                    @Override
                    public void onCancel() {
                        logEvent(" 用户取消注销");
                        viewManager.finishViews("Cancellation_out_tag");
                        // Returns to the user center through loginDirectly, so it reopens only
                        // while the login state is still 1.
                        loginDirectly(callback);
                    }

                    @Override
                    public void onDismiss() {
                        // Each listener class sends its dismissal to ViewListeners.dismiss with
                        // itself as the argument.
                        ViewListeners.dismiss(this);
                    }

                    @Override
                    public void onConfirm() {
                        logEvent(" 用户确认注销");
                        setDialogVisible(true);
                        // Adds a second handler on the same callback, so closeCancellationPage and
                        // onLogoutResult can both receive the cancellation result.
                        callback.addCallback(this::onLogoutResult);
                        loginManager.cancelAccount(callback);
                    }

                    private void onLogoutResult(boolean result) {
                        setDialogVisible(false);
                        // On failure only the loading view is hidden and the cancellation pages
                        // stay open; on success the check page, cancellation page and user center
                        // close and the success page opens.
                        if (result) {
                            viewManager.finishViews("Cancellation_Check_tag",
                                    "Cancellation_out_tag", "user_security_tag");
                            viewManager.openView("cancellation_success_tag");
                        }
                    }
                });
    }

    private void closeCancellationPage(boolean result) {
        setDialogVisible(false);
    }

    final void logEvent(String message) {
        AccountUtils.log("LoginViewProviderImpl" + message);
    }

    private void showBindExistDialog(LoginCallback callback) {
        viewManager.openViewWithListener("bind_fail_exist_account", "", new BindExistCallback(this, callback));
    }

    final void showPhoneLoginPage(LoginCallback callback) {
        logEvent(" 显示手机号登录页面");
        LoginView view = viewManager.openViewWithParam("phone_login_tag", "0");

        // The phone adapter gets the same LoginCallback, so a login made on this page reports to
        // the chain that opened the login choice.
        LoginAdapter adapter = LoginAdapterManager.getInstance()
                .getAdapter(LoginFormat.PHONE.getLoginType());
        adapter.setLoginCallback(callback);
        //为登录视图添加登录策略
        view.setLoginAdapter(adapter);
    }

    @Override
    public void openUserCenter(LoginCallback callback) {
        //设置用户中心数据刷新回调
        callback.addCallback(this::refreshUserCenterData);
        //跳转到用户中心
        viewManager.openViewWithListener("user_security_tag", "",
                new UserCenterCallback(this, callback));
    }

    final void showEmailLoginPage(LoginCallback callback) {
        logEvent(" 显示邮箱登录页面");
        LoginView view = viewManager.openViewWithParam("email_login_tag", "0");
        LoginAdapter adapter = LoginAdapterManager.getInstance()
                .getAdapter(LoginFormat.EMAIL.getLoginType());
        adapter.setLoginCallback(callback);
        view.setLoginAdapter(adapter);
    }

    private void showLoginDialog(LoginCallback callback) {
        //显示加载框，启动登录
        callback.setUiMode(true);
        //设置登录结果回调
        callback.addCallback(this::switchToLoginLoading);
        //跳转到登录页面
        viewManager.openViewWithListener("loading_main_tag", null,
                new LoginTypeCallback(this, callback));
        logEvent(" 统计打点 ：展示登录页面");
        // Reported after the view is opened; opening it does not depend on the report.
        StatisticsUtils.reportEvent("dbt_jh_login_dlg_show");
    }

    private void setLoadingVisible(boolean visible) {
        if (visible) {
            // The loading view is opened with an empty parameter and no listener.
            viewManager.openViewWithListener("loading_login_tag", "", null);
        } else {
            viewManager.finishViews("loading_login_tag", "login_status_tag");
        }
    }

    private void showOffsiteLoginDialog(LoginCallback callback) {
        viewManager.openViewWithListener("login_offsite_tag", "",
                new ReloginCallback(this, callback));
    }

    private void refreshUserCenterData(boolean result) {
        if (result) {
            logEvent(" 更新用户中心数据");
            viewManager.showViews("user_security_tag");
        }
    }

    private void setLoginStatus(String statusType, LoginViewCallback listener) {
        viewManager.openViewWithListener("login_status_tag", statusType, listener);
    }

    private void removeViewsAsync(String... tags) {
        // The tags array is captured by the lambda and finished later on the UI thread, not at
        // call time.
        AccountUtils.runOnUiThread(() -> removeViews(tags));
    }

    private void removeViews(String... tags) {
        viewManager.finishViews(tags);
    }

    final void showLogoutConfirmDialog(LoginCallback callback) {
        logEvent(" 显示退出弹框");
        AccountUtils.runOnUiThread(() -> showLogoutDialog(callback));
    }

    private void showLogoutDialog(LoginCallback callback) {
        viewManager.openViewWithListener("login_out_tag", "", new LogoutConfirmCallback(this, callback));
    }

    /**
     * A false result leaves both views open.
     */
    private void switchToLoginLoading(boolean result) {
        if (result) {
            viewManager.finishViews("loading_main_tag", "loading_login_tag");
        }
    }

    /**
     * Token过期重新登录弹框回调
     *
     */
    class ReloginCallback implements ReloginListener {
        /**
         * Keeps the provider passed in so the listener can reach its package-private helpers and
         * fields.
         */
        final LoginViewProviderImpl outer;
        final LoginCallback callback;

        ReloginCallback(LoginViewProviderImpl provider, LoginCallback callback) {
            this.outer = provider;
            this.callback = callback;
        }

        @Override
        public void onClose() {
            // Closing only logs; the callback is not told and no relogin starts.
            outer.logEvent(" 关闭---");
        }

        @Override
        public void onRelogin() {
            outer.logEvent(" 重新登录---");
            // Relogin reuses the original callback, so its registered handlers get the new result.
            outer.loginManager.relogin(callback);
        }

        @Override
        public void onDismiss() {
            ViewListeners.dismiss(this);
        }
    }

    /**
     * Listener for the "account already bound" dialog: cancel and retry both reopen the login
     * choice, with retry first marking the callback pending. Abandon shows the loading view and
     * calls abandonBind, and this class registers no handler to hide that view afterwards.
     */
    class BindExistCallback implements BindFailCallback {
        final LoginViewProviderImpl outer;
        final LoginCallback callback;

        BindExistCallback(LoginViewProviderImpl provider, LoginCallback callback) {
            this.outer = provider;
            this.callback = callback;
        }

        @Override
        public void onCancel() {
            outer.showLoginChoice(callback);
        }

        @Override
        public void onRetry() {
            callback.setPending(true);
            outer.showLoginChoice(callback);
        }

        @Override
        public void onDismiss() {
            ViewListeners.dismiss(this);
        }

        @Override
        public void onAbandon() {
            outer.setDialogVisible(true);
            outer.loginManager.abandonBind();
        }
    }

    /**
     * Listener for the logout confirmation: cancel goes back to the user center if still logged
     * in, and confirm shows loading, logs out and, on success, closes the confirmation and the
     * user center.
     */
    class LogoutConfirmCallback implements LogoutCallback {
        final LoginViewProviderImpl outer;
        final LoginCallback callback;

        LogoutConfirmCallback(LoginViewProviderImpl provider, LoginCallback callback) {
            this.outer = provider;
            this.callback = callback;
        }

        @Override
        public void onCancel() {
            outer.logEvent("onCancel");
            outer.loginDirectly(callback);
        }

        @Override
        public void onDismiss() {
            ViewListeners.dismiss(this);
        }

        @Override
        public void onConfirm() {
            outer.logEvent("onConfirm");
            outer.setDialogVisible(true);
            // The handler is added before logout starts so that it is in place when the result
            // arrives.
            callback.addCallback(this::onLogoutResult);
            outer.loginManager.logout(callback);
        }

        private void onLogoutResult(boolean response) {
            outer.setDialogVisible(false);
            if (response) {
                outer.viewManager.finishViews("login_out_tag", "user_security_tag");
            }
        }
    }

    /**
     * Listener for the main login choice. Phone and email open in-app pages driven by their
     * adapters, and any other type is passed to SessionManager.loginByType.
     */
    class LoginTypeCallback implements LoginListener {
        final LoginViewProviderImpl outer;
        final LoginCallback callback;

        LoginTypeCallback(LoginViewProviderImpl provider, LoginCallback callback) {
            this.outer = provider;
            this.callback = callback;
        }

        @Override
        public void login(Context activity, String type) {
            outer.logEvent("点击登录" + type);
            // equals is called on the format's type, so a null type fails both checks and is sent
            // to loginByType.
            if (LoginFormat.PHONE.getLoginType().equals(type)) {
                outer.showPhoneLoginPage(callback);
            } else if (LoginFormat.EMAIL.getLoginType().equals(type)) {
                outer.showEmailLoginPage(callback);
            } else {
                SessionManager.getInstance().loginByType(type, callback);
            }
        }

        @Override
        public void onCancel() {
            outer.logEvent(" 统计打点 ：取消登录框");
            // The main view is finished and the cancel event reported before the callback hears of
            // the cancellation.
            outer.viewManager.finishViews("loading_main_tag");
            StatisticsUtils.reportEvent("dbt_jh_login_dlg_cancle");
            callback.onLoginCancel();
        }

        @Override
        public void onDismiss() {
            ViewListeners.dismiss(this);
        }
    }

    /**
     * Listener for the user center, which routes exit to the logout confirmation, cancel-account
     * to the cancellation page and close to onUserCenterClosed.
     */
    class UserCenterCallback implements SecurityCallback{
        final LoginViewProviderImpl outer;
        final LoginCallback callback;

        UserCenterCallback(LoginViewProviderImpl provider, LoginCallback callback) {
            this.outer = provider;
            this.callback = callback;
        }

        @Override
        public void onExitLogin() {
            outer.logEvent(" 点击退出登录");
            outer.showLogoutConfirmDialog(callback);
        }

        @Override
        public void onClose() {
            outer.logEvent(" 关闭用户中心");
            callback.onUserCenterClosed();
        }

        @Override
        public void onCancelAccount() {
            outer.logEvent(" 点击注销页面");
            outer.showCancellationPage(callback);
        }

        @Override
        public void onReturnToLogin() {
            // The same pending-then-choice sequence as BindExistCallback.onRetry, so both return
            // to the login choice with the callback marked pending.
            callback.setPending(true);
            outer.showLoginChoice(callback);
        }

        @Override
        public void onDismiss() {
            ViewListeners.dismiss(this);
        }
    }
}
