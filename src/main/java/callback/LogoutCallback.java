package callback;

/** A confirmation view's answer: confirmed or cancelled. */
public interface LogoutCallback extends LoginCallback2 {
    void onCancel();

    void onConfirm();
}
