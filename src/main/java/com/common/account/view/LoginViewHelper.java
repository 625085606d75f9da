/*
 * Lets callers show, hide and drive the login UI through static methods without holding a
 * presenter. The presenter is fetched from ComponentRegistry on the first availability check and
 * cached in a static field. Every public method checks isPresenterAvailable before delegating.
 * When no presenter is found, each method falls back in its own way: it may report failure to the
 * callback, call onNoUi, log a message, log in directly through SessionManager, or do nothing.
 */
package com.common.account.view;

import callback.LoginCallback;
import callback.TokenLoginCallback;
import component.ComponentRegistry;
import session.SessionManager;

import com.common.account.utils.AccountUtils;

/**
 * LoginViewHelper 是一个用于管理登录视图显示和行为的辅助类。
 * 它提供静态方法来处理各种登录和用户操作，避免直接与presenter交互。
 */
public class LoginViewHelper {
    // LoginViewPresenter 实例，用于与presenter进行交互
    private static LoginViewPresenter presenter;

    /**
     * 显示登录选择视图。
     * 如果presenter可用，则调用它来显示登录选择；否则，调用回调的失败方法。
     * @param callback 登录回调，用于处理登录结果。
     */
    public static void openLoginChoice(LoginCallback callback) {
        // The callback is used without a null check on this path, so callers must pass a non-null
        // callback.
        if (!isPresenterAvailable()) {
            // 如果presenter不可用，调用回调的失败方法
            callback.onLoginFailed("", "登录选择 不支持无UI调用");
            return;
        }

        presenter.showLoginChoice(callback);
    }

    /**
     * 显示登录状态。
     * @param uiMode 是否为UI登录。
     * @param statusType 登录状态类型。
     * @param callback 登录回调，用于处理登录结果。
     */
    public static void showLoginStatus(boolean uiMode, String statusType, TokenLoginCallback callback) {
        // Both the UI flag and a presenter are required. Otherwise onNoUi is called, and only when
        // the callback is non-null.
        if (uiMode && isPresenterAvailable()) {
            presenter.showLoginStatus(statusType, callback);
        } else if (callback != null) {
            // 不执行或presenter不可用时，调用回调的另一个处理方法
            callback.onNoUi();
        }
    }

    /**
     * 记录消息到日志。
     * 仅用于内部调试。
     * @param message 要记录的消息。
     */
    private static void logMessage(String message) {
        AccountUtils.log("LoginViewHelper ---" + message);
    }

    /**
     * 隐藏登录视图。
     */
    public static void hideLoginView() {
        if (isPresenterAvailable()) {
            presenter.hideLoginView();
        }
    }

    /**
     * 显示用户中心。
     * 如果presenter不可用，调用回调的失败方法。
     * @param callback 登录回调，用于处理操作结果。
     */
    public static void openUserCenter(LoginCallback callback) {
        if (isPresenterAvailable()) {
            presenter.openUserCenter(callback);
            return;
        }
        // Reached only when no presenter exists. Like openLoginChoice, this dereferences the
        // callback, so it must not be null.
        callback.onLoginFailed("", "用户中心 不支持无UI调用");
    }

    /**
     * 设置登录对话框的可见性。
     * @param x 指示是否应执行操作的标志。
     * @param visible 登录对话框的可见性。
     */
    public static void setDialogVisible(boolean x, boolean visible) {
        // The first flag gates the call entirely. When it is false, nothing happens even if a
        // presenter exists.
        if (x && isPresenterAvailable()) {
            presenter.setDialogVisible(visible);
        }
    }

    /**
     * 关闭登录视图。
     */
    public static void showAccountLogin(LoginCallback callback) {
        // There is no fallback here: without a presenter the callback is never called.
        if (isPresenterAvailable()) {
            presenter.showAccountLogin(callback);
        }
    }

    public static void dismissLoginView() {
        if (isPresenterAvailable()) {
            presenter.dismissLoginView();
        }
    }

    /**
     * 显示离线对话框。
     * 如果presenter可用，则调用它来显示离线对话框；否则，记录消息。
     * @param callback 登录回调，用于处理对话框结果。
     */
    public static void showOfflineDialog(LoginCallback callback) {
        // isUiMode is read before the presenter check, so the callback must be non-null even when
        // no presenter is registered.
        if (callback.isUiMode() && isPresenterAvailable()) {
            presenter.showOfflineDialog(callback);
            return;
        }
        // The callback is not notified on this path. The only effect is the log line.
        logMessage("Token失败，无UI下不显示离线弹框");
    }

    /**
     * 初始化presenter。
     * 如果presenter为null，则从ComponentRegistry获取它。
     */
    private static void initPresenter() {
        // The lookup is retried on every call while the field is null, so a presenter registered
        // later is still picked up. Once found, it is cached for the life of the process.
        if (presenter == null) {
            presenter = ComponentRegistry.getInstance().getComponent(LoginViewPresenter.class);
        }
    }

    /**
     * 显示用户中心。
     */
    public static void showUserCenter() {
        if (isPresenterAvailable()) {
            presenter.showUserCenter();
        }
    }

    /**
     * 检查presenter是否可用。
     * @return 如果presenter可用则返回true，否则返回false。
     */
    public static boolean isPresenterAvailable() {
        initPresenter();
        return presenter != null;
    }

    /**
     * 直接登录。
     * 如果presenter可用，则调用它来执行登录；否则，记录消息并执行直接登录操作。
     * @param callback 登录回调，用于处理登录结果。
     */
    public static void loginDirectly(LoginCallback callback) {
        if (isPresenterAvailable()) {
            presenter.loginDirectly(callback);
            return;
        }
        logMessage("账号已存在,无UI,调用直接登录");
        // The callback passed in is not invoked on this fallback path.
        SessionManager.getInstance().directLogin();
    }
}
