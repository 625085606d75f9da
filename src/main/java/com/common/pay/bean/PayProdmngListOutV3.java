/*
 * Models the product-list response as a list of products. Each product has an id, name, price and
 * currency, product type, region code, a rate value, a third-party-pay flag, and per-language
 * names and descriptions. All the types are plain field holders with getters and setters and no
 * logic, and the outer class extends NetResultBean for the shared result fields. @Keep preserves
 * class and field names through shrinking, so the field names stay the keys that reflection-based
 * mapping uses.
 */
package com.common.pay.bean;

import androidx.annotation.Keep;

import com.common.pay.NetResultBean;

import java.util.List;

@Keep
public class PayProdmngListOutV3 extends NetResultBean {

    /**
     * The field has no initializer and stays null unless set, so check it before iterating.
     */
    private List<DataDTO> data;

    /**
     * 商品列表.
     *
     */
    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    @Keep
    public static class DataDTO {

        /**
         * A boxed Boolean can be null as well as true or false. Unboxing it directly into a
         * boolean throws on null, while Boolean.TRUE.equals(...) treats null as false.
         */
        private Boolean enableThirdPay;
        private String prodId;
        private String prodName;
        /**
         * Holds one entry per language, selected by lang. An entry's prodName may differ from the
         * top-level prodName.
         */
        private List<ProdNativeInfoDTO> prodNativeInfo;
        /**
         * Price, currency, type and rate are all strings, so numeric use requires parsing, and
         * this bean enforces no unit or format.
         */
        private String prodPrice;
        private String prodPriceCurrency;
        private String prodType;
        private String rate;
        private String regionCode;

        /**
         * 是否支持三方支付.
         *
         */
        public Boolean getEnableThirdPay() {
            return enableThirdPay;
        }

        /**
         * 商品 ID.
         *
         */
        public String getProdId() {
            return prodId;
        }

        /**
         * 商品名称.
         *
         */
        public String getProdName() {
            return prodName;
        }

        /**
         * 商品多语言信息.
         *
         */
        public List<ProdNativeInfoDTO> getProdNativeInfo() {
            return prodNativeInfo;
        }

        /**
         * 商品价格.
         *
         */
        public String getProdPrice() {
            return prodPrice;
        }

        /**
         * 商品价格货币单位.
         *
         */
        public String getProdPriceCurrency() {
            return prodPriceCurrency;
        }

        /**
         * 商品类型.
         *
         */
        public String getProdType() {
            return prodType;
        }

        /**
         * Returned exactly as stored; this bean attaches no unit or meaning to rate.
         */
        public String getRate() {
            return rate;
        }

        /**
         * 地区码.
         *
         */
        public String getRegionCode() {
            return regionCode;
        }

        /**
         * 是否支持三方支付.
         *
         */
        public void setEnableThirdPay(Boolean enableThirdPay) {
            this.enableThirdPay = enableThirdPay;
        }

        /**
         * 商品 ID.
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
         * 商品多语言信息.
         *
         */
        public void setProdNativeInfo(List<ProdNativeInfoDTO> prodNativeInfo) {
            this.prodNativeInfo = prodNativeInfo;
        }

        /**
         * 商品价格.
         *
         */
        public void setProdPrice(String prodPrice) {
            this.prodPrice = prodPrice;
        }

        /**
         * 商品价格货币单位.
         *
         */
        public void setProdPriceCurrency(String prodPriceCurrency) {
            this.prodPriceCurrency = prodPriceCurrency;
        }

        /**
         * 商品类型.
         *
         */
        public void setProdType(String prodType) {
            this.prodType = prodType;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        /**
         * 地区码.
         *
         */
        public void setRegionCode(String regionCode) {
            this.regionCode = regionCode;
        }
    }

    @Keep
    public static class ProdNativeInfoDTO {

        /**
         * Nothing here constrains the format of lang, so matching it against a device locale is
         * left to callers.
         */
        private String lang;
        private String prodDescription;
        private String prodName;

        /**
         * 语言码.
         *
         */
        public String getLang() {
            return lang;
        }

        /**
         * lang 对应语种的商品描述.
         *
         */
        public String getProdDescription() {
            return prodDescription;
        }

        /**
         * lang 对应语种的商品名称.
         *
         */
        public String getProdName() {
            return prodName;
        }

        /**
         * 语言码.
         *
         */
        public void setLang(String lang) {
            this.lang = lang;
        }

        /**
         * lang 对应语种的商品描述.
         *
         */
        public void setProdDescription(String prodDescription) {
            this.prodDescription = prodDescription;
        }

        /**
         * lang 对应语种的商品名称.
         *
         */
        public void setProdName(String prodName) {
            this.prodName = prodName;
        }
    }
}
