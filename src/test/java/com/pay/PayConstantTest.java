/*
 * Checks the lookups and the parallel arrays of the pay item table.
 */
package com.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class PayConstantTest {

    @Test
    public void itemsAreFoundBySkuAndPayIdOnly() {
        String sku = "defense.roguelike.cell.shoot.survivor.xmastreasurepack1";
        // A known sku maps to itself as product id; an unknown one gives the empty string, not
        // null.
        assertEquals(sku, PayConstant.PayItem.getProductIdBySku(sku));
        assertEquals("", PayConstant.PayItem.getProductIdBySku("missing"));
        PayConstant.PayItem item = PayConstant.PayItem.getItemByPayId(sku);
        assertEquals("Mythic Key Christmas Gift I", item.title);
        assertEquals("4.99", item.price);
        assertNull(PayConstant.PayItem.getItemByPayId(null));
    }

    @Test
    public void arraysFollowDeclarationOrder() {
        PayConstant.PayItem[] items = PayConstant.PayItem.values();
        // Ids and prices are indexed like values(), so entry 83 matches the 84th declared item.
        assertEquals(items.length, PayConstant.PayItemIds.length);
        assertEquals(items[83].payId, PayConstant.PayItemIds[83]);
        assertEquals("39.99", PayConstant.PayItemPrices[83]);
    }
}
