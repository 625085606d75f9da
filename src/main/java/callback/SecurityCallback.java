package callback;

/** The user center's choices. */
public interface SecurityCallback extends LoginViewCallback {
    void onExitLogin();

    void onCancelAccount();

    void onReturnToLogin();

    /** The visitor row: the visitor binds an account, which starts from the login choice. */
    default void onTouristClick() {
        onReturnToLogin();
    }
}
