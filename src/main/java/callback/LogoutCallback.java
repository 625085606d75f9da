package callback;

/** A confirmation view's answer: confirmed or cancelled; closing the view cancels. */
public interface LogoutCallback extends LoginViewCallback {
    void onCancel();

    void onConfirm();

    @Override
    default void onClose() {
        onCancel();
    }
}
