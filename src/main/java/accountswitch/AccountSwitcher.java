package accountswitch;

import game.login.GameLoginManager;

/** Lets the player sign in with another account: the kept login is dropped and a login starts. */
public class AccountSwitcher {
    private static final AccountSwitcher INSTANCE = new AccountSwitcher();

    public static AccountSwitcher getInstance() {
        return INSTANCE;
    }

    public void switchAccount() {
        GameLoginManager.getInstance().clearLogin();
        GameLoginManager.getInstance().loginSilently();
    }
}
