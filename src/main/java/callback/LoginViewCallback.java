package callback;

/**
 * What a login view tells the one who opened it. A view dismissed without an answer counts as
 * cancelled or closed (ViewListeners).
 */
public interface LoginViewCallback {
    default void onDismiss() {
        ViewListeners.dismiss(this);
    }

    default void onClose() {
    }
}
