package callback;

/** The login status view's end; without views the status is skipped, as if it had finished. */
public interface StatusViewCallback extends TokenLoginCallback {
    void onFinish();

    void onDismiss();

    @Override
    default void onNoUi() {
        onFinish();
    }
}
