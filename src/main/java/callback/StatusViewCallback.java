package callback;

/**
 * The login status view's end: it closes when the status has been shown; without views the
 * status is skipped, as if it had finished.
 */
public interface StatusViewCallback extends TokenLoginCallback {
    void onFinish();

    @Override
    default void onClose() {
        onFinish();
    }

    @Override
    default void onNoUi() {
        onFinish();
    }
}
