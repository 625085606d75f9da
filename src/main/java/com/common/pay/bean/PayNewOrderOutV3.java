/*
 * Models the response to creating a new order, adding an order payload to the result fields
 * inherited from NetResultBean. The payload carries the internal, linked and third-party order
 * numbers, an order signature and the raw third-party result string. getPayUrl parses that string
 * on every call into a private DTO and returns its payUrl, or an empty string whenever anything is
 * missing or malformed.
 */
package com.common.pay.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.common.pay.NetResultBean;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

@Keep
public class PayNewOrderOutV3 extends NetResultBean {

    /**
     * One Gson instance is shared by all DataDTO objects. Gson instances are thread-safe, so
     * concurrent getPayUrl calls need no locking.
     */
    private static final Gson GSON = new Gson();

    private DataDTO data;

    /**
     * 下单结果内容.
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
        private String linkedOrderNO;
        private String orderNo;
        /**
         * Defaults to an empty string instead of null when the object is built through its
         * constructor and no value is supplied.
         */
        private String thirdOrderNo = "";
        private String orderSign;
        private String thirdResult;

        public String getLinkedOrderNO() {
            return linkedOrderNO;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderSign() {
            return orderSign;
        }

        /**
         * 从 thirdResult 中解析支付链接, 取不到或解析失败时返回空串.
         */
        public String getPayUrl() {
            if (TextUtils.isEmpty(thirdResult)) return "";
            try {
                // The string is parsed again on every call. For example, {"payUrl":"x"} gives "x",
                // while {}, a missing key or a non-JSON string gives an empty string.
                ThirdResultDTO thirdResultDTO = GSON.fromJson(thirdResult, ThirdResultDTO.class);
                if (thirdResultDTO == null) return "";
                if (!TextUtils.isEmpty(thirdResultDTO.payUrl)) return thirdResultDTO.payUrl;
            } catch (Exception e) {
                return "";
            }
            return "";
        }

        /**
         * 三方订单号.
         *
         */
        public String getThirdOrderNO() {
            return thirdOrderNo;
        }

        /**
         * 三方下单返回的原始结果 JSON.
         *
         */
        public String getThirdResult() {
            return thirdResult;
        }

        /**
         * 关联订单号.
         *
         */
        public void setLinkedOrderNO(String linkedOrderNO) {
            this.linkedOrderNO = linkedOrderNO;
        }

        /**
         * 内部订单号.
         *
         */
        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        /**
         * 订单签名.
         *
         */
        public void setOrderSign(String orderSign) {
            this.orderSign = orderSign;
        }

        /**
         * 三方订单号.
         *
         */
        public void setThirdOrderNO(String thirdOrderNO) {
            this.thirdOrderNo = thirdOrderNO;
        }

        /**
         * 三方下单返回的原始结果 JSON.
         *
         */
        public void setThirdResult(String thirdResult) {
            this.thirdResult = thirdResult;
        }
    }

    @Keep
    private static class ThirdResultDTO {
        @SerializedName("payUrl")
        String payUrl;
        @SerializedName("order_id")
        String orderId;
        @SerializedName("token")
        String token;
    }
}
