package com.common.route.riskcontrol;

/**
 * The risk check: asks the server whether this device or account is forbidden.
 */
public interface RiskControlProvider {
    void runRiskControl();
}
