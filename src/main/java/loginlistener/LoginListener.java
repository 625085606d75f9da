package loginlistener;

import android.content.Context;

import callback.LoginViewCallback;

/** The login choice: the login type picked, or cancelled. */
public interface LoginListener extends LoginViewCallback {
    void login(Context context, String loginType);

    void onCancel();
}
