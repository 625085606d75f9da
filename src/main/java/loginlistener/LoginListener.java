package loginlistener;

import android.content.Context;

import callback.LoginCallback2;

/** The login choice: the login type picked, or cancelled. */
public interface LoginListener extends LoginCallback2 {
    void login(Context context, String loginType);

    void onCancel();
}
