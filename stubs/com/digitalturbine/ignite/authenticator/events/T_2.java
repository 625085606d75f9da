package com.digitalturbine.ignite.authenticator.events;

import android.util.Log;

/**
 * Stand-in for the Digital Turbine Ignite SDK's event reporter (name as the SDK ships it): the
 * service that receives the events is the SDK's, so each event goes to the log under "IgniteEvent".
 */
public final class T_2 {

    public static void T(d_2 kind, String message) {
        Log.w("IgniteEvent", kind + " " + message);
    }
}
