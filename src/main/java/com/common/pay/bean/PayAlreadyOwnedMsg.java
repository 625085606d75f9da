/*
 * Carries the details of a purchase the user already owns: the order and its first third-party
 * order number, the product, the pay channel, the app package, the user and device, and the grant
 * and order-creation times. It is a plain holder with getters and setters and no logic. @Keep
 * preserves its class and field names through code shrinking, so these field names are what
 * reflection-based serialization matches, and renaming one changes its key.
 */
package com.common.pay.bean;

import androidx.annotation.Keep;

@Keep
public class PayAlreadyOwnedMsg {
    private String deviceId;
    /**
     * Both time fields are plain strings with no format enforced here, so parsing or comparing
     * them is left to callers.
     */
    private String grantTime;       // 授权时间
    private String orderCreateTime; // 订单创建时间
    private String orderNo;
    private String origThirdOrderNo; // 三方初次订单号
    private String payChnl;         // 支付渠道
    private String pkg;             // App 包名
    private String prodId;
    private String prodName;
    /**
     * The price is kept as a string, so any arithmetic or formatting must parse it first.
     */
    private String prodPrice;
    /**
     * This is an int, so a missing value reads as 0. The product list bean carries prodType as a
     * string instead.
     */
    private int prodType;           // 商品类型
    private String userId;

    public String getDeviceId() {
        return deviceId;
    }

    public String getGrantTime() {
        return grantTime;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrigThirdOrderNo() {
        return origThirdOrderNo;
    }

    public String getPayChnl() {
        return payChnl;
    }

    public String getPkg() {
        return pkg;
    }

    public String getProdId() {
        return prodId;
    }

    public String getProdName() {
        return prodName;
    }

    public String getProdPrice() {
        return prodPrice;
    }

    /**
     * 商品类型.
     *
     */
    public int getProdType() {
        return prodType;
    }

    /**
     * 用户 Id.
     *
     */
    public String getUserId() {
        return userId;
    }

    /**
     * 设备 Id.
     *
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * 授权时间.
     *
     */
    public void setGrantTime(String grantTime) {
        this.grantTime = grantTime;
    }

    /**
     * 订单创建时间.
     *
     */
    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    /**
     * 订单号.
     *
     */
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * 三方初次订单号.
     *
     */
    public void setOrigThirdOrderNo(String origThirdOrderNo) {
        this.origThirdOrderNo = origThirdOrderNo;
    }

    /**
     * 支付渠道.
     *
     */
    public void setPayChnl(String payChnl) {
        this.payChnl = payChnl;
    }

    /**
     * App 包名.
     *
     */
    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    /**
     * 商品 Id.
     *
     */
    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    /**
     * 商品名称.
     *
     */
    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    /**
     * 商品价格.
     *
     */
    public void setProdPrice(String prodPrice) {
        this.prodPrice = prodPrice;
    }

    /**
     * 商品类型.
     *
     */
    public void setProdType(int prodType) {
        this.prodType = prodType;
    }

    /**
     * 用户 Id.
     *
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
