/*
 * Each call looks up the ThirdLoginOffProvider in the component registry and forwards the log-off
 * event to it, doing nothing when none is registered.
 */
package app.account;

import com.common.route.account.ThirdLoginOffProvider;

import component.ComponentRegistry;

/**
 * 账号注销发通知类
 */

public class AccountLogOffNotifier {

    /**
     * Forwards to the provider's doLogOffSuccess.
     */
    public static void notifyLogOffSuccess() {
        ThirdLoginOffProvider authProvider = ComponentRegistry.getInstance().getComponent(ThirdLoginOffProvider.class);
        if(authProvider != null) {
            authProvider.doLogOffSuccess();
        }
    }
    /**
     * Forwards to the provider's doLogOff.
     */
    public static void notifyLogOff() {
        ThirdLoginOffProvider authProvider = ComponentRegistry.getInstance().getComponent(ThirdLoginOffProvider.class);
        if(authProvider != null) {
            authProvider.doLogOff();
        }
    }
}
