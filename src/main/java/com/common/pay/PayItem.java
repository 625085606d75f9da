package com.common.pay;

/**
 * A product as an SDK app configures it: its sku and its type (2 is kept once bought).
 */
public class PayItem {

    private final String sku;
    private final int type;

    public PayItem(String sku, int type) {
        this.sku = sku;
        this.type = type;
    }

    public String getSku() {
        return sku;
    }

    public int getType() {
        return type;
    }
}
