package com.common.pay;

import android.content.Context;

import java.util.List;

/**
 * Looks up kept orders by product (the name is the one its callers use).
 */
public class GN {

    private static final GN INSTANCE = new GN();

    public static GN TPbLG() {
        return INSTANCE;
    }

    /** The latest paid or verified order of that product, or null. */
    public PayData Xxgi(Context context, String productId) {
        for (PayData d : PaySqliteHelper.cTo(context).query("productId = ?", productId)) {
            if (d.status == 1 || d.serverStatus == 1) {
                return d;
            }
        }
        return null;
    }
}
