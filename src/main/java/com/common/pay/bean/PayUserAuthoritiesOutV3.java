/*
 * Models the response listing a user's granted authorities one page at a time, with a cursor and a
 * page size alongside the list. Each authority records the product and its type, the order and pay
 * channel behind it, the user and device, and when it was granted. The classes are plain holders
 * with getters and setters and no logic. @Keep preserves names through shrinking so
 * reflection-based mapping keeps matching these fields.
 */
package com.common.pay.bean;

import androidx.annotation.Keep;

import com.common.pay.NetResultBean;

import java.util.List;

@Keep
public class PayUserAuthoritiesOutV3 extends NetResultBean {

    private DataDTO data;

    /**
     * 授权信息.
     *
     */
    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    @Keep
    public static class DataDTO {

        /**
         * Stays null unless set, so an empty page and a missing list are separate cases to check.
         */
        private List<AuthorityDTO> authorities;
        /**
         * Kept as an opaque string; this bean neither builds nor interprets it.
         */
        private String pageCursor;
        /**
         * A primitive int, so an absent value reads as 0.
         */
        private int pageSize;

        /**
         * 用户授权列表.
         *
         */
        public List<AuthorityDTO> getAuthorities() {
            return authorities;
        }

        /**
         * 分页游标.
         *
         */
        public String getPageCursor() {
            return pageCursor;
        }

        /**
         * 每页返回数量.
         *
         */
        public int getPageSize() {
            return pageSize;
        }

        /**
         * 用户授权列表.
         *
         */
        public void setAuthorities(List<AuthorityDTO> authorities) {
            this.authorities = authorities;
        }

        /**
         * 分页游标.
         *
         */
        public void setPageCursor(String pageCursor) {
            this.pageCursor = pageCursor;
        }

        /**
         * 每页返回数量.
         *
         */
        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    @Keep
    public static class AuthorityDTO {

        private String deviceId;
        /**
         * Stored as a string with no enforced format, so parsing or comparing it is left to
         * callers.
         */
        private String grantTime; // 授权时间
        private String orderNo;   // 订单号
        private String payChnl;   // 支付渠道
        private String prodId;    // 商品 Id
        /**
         * This is an int here, as in the already-owned message, while the product list bean holds
         * prodType as a string. Convert one form before comparing values across them.
         */
        private int prodType;     // 商品类型
        private String userId;

        /**
         * 设备 ID.
         *
         */
        public String getDeviceId() {
            return deviceId;
        }

        /**
         * 授权时间.
         *
         */
        public String getGrantTime() {
            return grantTime;
        }

        /**
         * 订单号.
         *
         */
        public String getOrderNo() {
            return orderNo;
        }

        /**
         * 支付渠道.
         *
         */
        public String getPayChnl() {
            return payChnl;
        }

        /**
         * 商品 Id.
         *
         */
        public String getProdId() {
            return prodId;
        }

        /**
         * 商品类型.
         *
         */
        public int getProdType() {
            return prodType;
        }

        /**
         * 用户 ID.
         *
         */
        public String getUserId() {
            return userId;
        }

        /**
         * 设备 ID.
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
         * 订单号.
         *
         */
        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        /**
         * 支付渠道.
         *
         */
        public void setPayChnl(String payChnl) {
            this.payChnl = payChnl;
        }

        /**
         * 商品 Id.
         *
         */
        public void setProdId(String prodId) {
            this.prodId = prodId;
        }

        /**
         * 商品类型.
         *
         */
        public void setProdType(int prodType) {
            this.prodType = prodType;
        }

        /**
         * 用户 ID.
         *
         */
        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
