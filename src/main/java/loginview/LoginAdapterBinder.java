package loginview;

import java.util.Map;
import java.util.WeakHashMap;

import app.login.adapter.LoginAdapter;
import callback.LoginViewCallback;

/**
 * Binds a login view to the login adapter and the callback that it serves: the callback reaches
 * the view's listener; a view with a bound callback waits for an answer and is not cancelable.
 */
public class LoginAdapterBinder {
    private static final Map<LoginView, LoginAdapter> adapters = new WeakHashMap<>();
    private static final Map<LoginView, LoginViewCallback> callbacks = new WeakHashMap<>();

    public static void setLoginAdapter(LoginView view, LoginAdapter adapter) {
        adapters.put(view, adapter);
    }

    public static void setCallback(LoginView view, LoginViewCallback callback) {
        callbacks.put(view, callback);
        view.setListener(callback);
    }

    public static boolean isCancelable(LoginView view) {
        return callbacks.get(view) == null;
    }

    /** Drops the view's bindings. */
    public static void release(LoginView view) {
        adapters.remove(view);
        callbacks.remove(view);
    }

    /** Hands the view its callback again. */
    public static void refresh(LoginView view) {
        view.setListener(callbacks.get(view));
    }

    /** Hands the view its adapter again. */
    public static void bindView(LoginView view) {
        LoginAdapter adapter = adapters.get(view);
        if (adapter != null) {
            view.setLoginAdapter(adapter);
        }
    }
}
