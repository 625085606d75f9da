package com.common.pay;

/**
 * The pay module's callbacks (the name is the one its callers use).
 */
public class qjI {

    /** Told when the server has verified an order. */
    public interface GN {
        void onVerifySucceed();
    }
}
