package base;

import com.common.account.utils.AccountUtils;

import session.SessionManager;

/** Base of the game-facing entry points: the login service and the log. */
public abstract class BaseGameSdk {
    protected final SessionManager loginService = SessionManager.getInstance();

    protected void log(String msg) {
        AccountUtils.log(getClass().getSimpleName() + " ---" + msg);
    }
}
