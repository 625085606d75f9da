package com.digitalturbine.ignite.authenticator.events;

/**
 * Stand-in for the Digital Turbine Ignite SDK's event kinds (names as the SDK ships them); the SDK is
 * not on a class path here.
 */
public enum d_2 {
    ENCRYPTION_EXCEPTION
}
