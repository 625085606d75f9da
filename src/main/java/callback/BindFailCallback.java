package callback;

/** The answer to "this account is bound to another player already". */
public interface BindFailCallback extends LoginViewCallback {
    void onCancel();

    void onRetry();

    void onAbandon();
}
