package callback;

/** Told when a login's status cannot be shown because the login runs without views. */
public interface TokenLoginCallback extends LoginViewCallback {
    void onNoUi();
}
