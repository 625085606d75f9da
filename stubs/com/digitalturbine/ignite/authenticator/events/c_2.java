package com.digitalturbine.ignite.authenticator.events;

/**
 * Stand-in for the Digital Turbine Ignite SDK's failure reasons (names as the SDK ships them).
 */
public enum c_2 {
    FAILED_STORE_ENCRYPTED_DATA,
    FAILED_EXTRACT_ENCRYPTED_DATA
}
