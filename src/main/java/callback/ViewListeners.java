package callback;

import loginlistener.LoginListener;

/** A view dismissed without an answer: a choice counts as cancelled, anything else as closed. */
public class ViewListeners {

    public static void dismiss(LoginViewCallback listener) {
        if (listener instanceof LogoutCallback) {
            ((LogoutCallback) listener).onCancel();
        } else if (listener instanceof BindFailCallback) {
            ((BindFailCallback) listener).onCancel();
        } else if (listener instanceof LoginListener) {
            ((LoginListener) listener).onCancel();
        } else {
            listener.onClose();
        }
    }
}
