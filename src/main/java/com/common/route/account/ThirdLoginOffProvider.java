package com.common.route.account;

/**
 * A third-party login module that signs its account out when the player's account is cancelled;
 * such a module lists itself in META-INF/services.
 */
public interface ThirdLoginOffProvider {
    void doLogOff();

    void doLogOffSuccess();
}
