package app.account;

import com.common.account.view.LoginViewHelper;
import com.common.route.account.AccountLoginProvider;

/**
 * What the login provider's calls hand on to: the refresh removes the login view that interrupts
 * the game, logging out forces a new login, and the login check starts one when nobody is signed
 * in. setUserId and login do nothing.
 */
public final class AccountLoginHelper {

    public static void setUserId(AccountLoginProvider provider, String userId) {
    }

    public static void login(AccountLoginProvider provider, String userId, String openId) {
    }

    public static void checkLogin(AccountLoginProvider provider) {
        if (provider.serverLoginState() != 1) {
            provider.serverLoginApp();
        }
    }

    public static void logout(AccountLoginProvider provider) {
        provider.doAccountLoginOff();
        provider.serverLoginApp();
    }

    public static void refresh(AccountLoginProvider provider){
        LoginViewHelper.dismissLoginView();
    }

}
