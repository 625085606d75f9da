/*
 * Translates login events from the login service into UserGameHelper calls. The uiMode flag, set
 * at construction or later through setUiMode, picks the UI or no-UI variant of each call. The
 * class also keeps a list of PendingCallback objects, which notifyCallbacks runs newest-first and
 * then clears. A separate pending flag can be set by the caller and read back. The setters return
 * this, so calls can be chained.
 */
package game.login;

import api.LoginListener;
import api.PendingCallback;

import com.common.account.utils.AccountUtils;
import com.common.game.UserGameHelper;

import java.util.LinkedList;

public class LoginCallback implements callback.LoginCallback {

    private final LinkedList<PendingCallback> callbacks = new LinkedList<>();
    private boolean uiMode;
    private boolean pending;

    public LoginCallback(boolean uiMode) {
        this.uiMode = uiMode;
    }

    @Override
    public void addCallback(PendingCallback callback) {
        // Adding at the head is what makes the most recently added callback run first.
        callbacks.addFirst(callback);
    }

    @Override
    public void notifyCallbacks(boolean loginResult) {
        for (PendingCallback callback : callbacks) {
            callback.onResult(loginResult);
        }
        // Clearing after the loop means each registration fires only once.
        callbacks.clear();
    }

    @Override
    public void onLoginSuccess() {
        logDebug("通知游戏登录成功");
        if (uiMode) {
            // Both modes use the same result codes: 1 for success, 0 for cancel and 2 for failure.
            UserGameHelper.serverLoginResultCallBack(1);
        } else {
            UserGameHelper.serverNoUiLoginCallBack("1");
        }
    }

    @Override
    public void onUserCenterClosed() {
        UserGameHelper.serverLoginUserCenterCloseCallBack();
    }

    @Override
    public LoginCallback setPending(boolean pending) {
        this.pending = pending;
        return this;
    }

    @Override
    public void onLoginCancel() {
        logDebug("通知游戏取消登录");
        if (uiMode) {
            UserGameHelper.serverLoginResultCallBack(0);
        } else {
            UserGameHelper.serverNoUiLoginCallBack("0");
        }
    }

    @Override
    public void onLoginInvalid() {
        logDebug("通知游戏登录失败掉线");
        if (uiMode) {
            UserGameHelper.serverLoginStateInvalidCallBack();
        } else {
            UserGameHelper.serverNoUiLoginTokenInvalidCallBack();
        }
    }

    @Override
    public boolean isUiMode() {
        return uiMode;
    }

    @Override
    public void onLoginFailed(String errorType, String msg) {
        logDebug("通知游戏登录失败 code:" + errorType + " msg:" + msg);
        if (uiMode) {
            UserGameHelper.serverLoginResultCallBack(2, errorType);
        } else {
            // For example, errorType "5" is sent as ("2", "5"), while "-3" is sent as ("-3",
            // "-3").
            String loginType = "2";
            // codes "-2" and "-3" are passed through to the game unchanged
            if ("-2".equals(errorType) || "-3".equals(errorType)) {
                loginType = errorType;
            }
            UserGameHelper.serverNoUiLoginCallBack(loginType, errorType);
        }
    }

    @Override
    public boolean isPending() {
        return pending;
    }

    @Override
    public void onLogout(int outType) {
        logDebug("通知游戏注销：" + outType);
        // Only outType 1 reaches the game; any other value is logged and dropped.
        if (outType == 1) {
            UserGameHelper.serverLoginUserOverCallBack();
        }
    }

    protected void logDebug(String s) {
        AccountUtils.log("V3GameCallback ---" + s);
    }

    @Override
    public LoginCallback setUiMode(boolean isUiMode) {
        uiMode = isUiMode;
        return this;
    }

    @Override
    public void onLoginExit() {
        logDebug("通知游戏退出登录");
        if (uiMode) {
            UserGameHelper.serverLoginStateExitCallBack();
        } else {
            UserGameHelper.serverNoUiLoginAccountExitCallBack();
        }
    }

}
