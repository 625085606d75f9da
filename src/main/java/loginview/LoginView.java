package loginview;

import app.login.adapter.LoginAdapter;
import callback.LoginViewCallback;

/**
 * A login view that LoginViewManager opens by its tag. The views come from several versions, so
 * the interface takes each version's names: show reaches showStatus, showView or onShow, and
 * isCancelable and release default to isClosed and refresh.
 */
public interface LoginView {
    void setLoginAdapter(LoginAdapter adapter);

    void setCallback(LoginViewCallback callback);

    void finish();

    default void show(String param) {
        showStatus(param);
        showView(param);
        onShow(param);
    }

    default void showStatus(String status) {
    }

    default void showView(String msg) {
    }

    default void onShow(String tag) {
    }

    default boolean isCancelable() {
        return isClosed();
    }

    default boolean isClosed() {
        return false;
    }

    default void release() {
        refresh();
    }

    default void refresh() {
    }

    default void setListener(LoginViewCallback callback) {
    }

    default boolean onBackPressed() {
        return false;
    }

    default boolean canClose() {
        return true;
    }

    default void bindView() {
    }
}
