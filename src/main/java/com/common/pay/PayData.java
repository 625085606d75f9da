package com.common.pay;

import androidx.annotation.Keep;

/**
 * One order kept on the device: status 1 once paid, serverStatus 1 once the server verified it.
 */
@Keep
public class PayData {
    public String orderNum;
    public String pltOrderNum;
    public String productId;
    public String productDesc;
    public float productPrice;
    public String orderSign;
    public int status;
    public int serverStatus;
}
