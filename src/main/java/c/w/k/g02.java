package c.w.k;

import com.common.pay.PayItem;
import com.pay.PayConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * The configured products as PayItems (the name is the one its callers use), taken from
 * PayConstant.
 */
public class g02 {

    private static final g02 INSTANCE = new g02();

    public static g02 qjI() {
        return INSTANCE;
    }

    /** The product with that sku, or null. */
    public PayItem GN(String sku) {
        PayConstant.PayItem item = PayConstant.PayItem.getItemByPayId(sku);
        return item != null ? new PayItem(item.sku, item.type) : null;
    }

    /** Every configured product. */
    public List<PayItem> TPbLG() {
        List<PayItem> items = new ArrayList<>();
        for (PayConstant.PayItem item : PayConstant.PayItem.values()) {
            items.add(new PayItem(item.sku, item.type));
        }
        return items;
    }
}
