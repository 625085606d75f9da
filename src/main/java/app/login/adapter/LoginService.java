/*
 * Contract for discoverable login providers: type codes, login type key, and an init hook.
 */
package app.login.adapter;

import android.app.Application;

public interface LoginService extends component.LoginView {

    int getType();

    int getSubType();

    String getLoginType();

    void init(Application application);
}
