/*
 * GooglePayUtil.getProductInfo fills this through the setters and turns it into JSON with a
 * default Gson, so the JSON keys are these field names. @Keep stops shrinking from renaming them,
 * and fields left null are left out of the JSON.
 */
package com.common.ad;

import androidx.annotation.Keep;

/**
 * A product as the game reads it, handed over as JSON.
 */
@Keep
public class ProductInfo {

    private String sku;
    private String title;
    private String description;
    private String price;
    /**
     * getProductInfo puts here what billingClient.getPriceCurrency returns for the product.
     */
    private String priceCountryCode;
    private String priceCountryApiCode;
    private String priceCountryApiType;

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceCountryCode(String priceCountryCode) {
        this.priceCountryCode = priceCountryCode;
    }

    public void setPriceCountryApiCode(String priceCountryApiCode) {
        this.priceCountryApiCode = priceCountryApiCode;
    }

    public void setPriceCountryApiType(String priceCountryApiType) {
        this.priceCountryApiType = priceCountryApiType;
    }
}
