package api;

/**
 * The game's side of one login request: the results it hears and whether it runs with the SDK's
 * login views (UI mode).
 */
public interface LoginListener {
    void addCallback(PendingCallback callback);

    void notifyCallbacks(boolean loginResult);

    void onLoginSuccess();

    void onUserCenterClosed();

    LoginListener setPending(boolean pending);

    void onLoginCancel();

    void onLoginInvalid();

    boolean isUiMode();

    void onLoginFailed(String errorType, String msg);

    boolean isPending();

    void onLogout(int outType);

    LoginListener setUiMode(boolean isUiMode);

    void onLoginExit();
}
