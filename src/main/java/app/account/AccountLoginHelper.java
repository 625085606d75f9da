package app.account;

import com.common.route.account.AccountLoginProvider;

/**
 * Every method body is empty. Calls return at once, and null arguments are accepted because
 * nothing reads them.
 */
public final class AccountLoginHelper {

    public static void setUserId(AccountLoginProvider provider, String userId) {
    }

    public static void login(AccountLoginProvider provider, String userId, String openId) {
    }

    public static void checkLogin(AccountLoginProvider provider) {
    }

    public static void logout(AccountLoginProvider provider) {
    }

    public static void refresh(AccountLoginProvider provider){
    }

}
