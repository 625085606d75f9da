/*
 * Models the response listing a user's pending orders, split into three lists for fix, refund and
 * unshipped orders. All three lists share one order record type. Each record holds the internal
 * order number, the first and newest third-party order numbers, the product id and quantity, and
 * numeric pay and ship statuses. The classes are plain holders with no logic, and @Keep keeps
 * their names intact through shrinking so reflection-based mapping still finds these fields.
 */
package com.common.pay.bean;

import androidx.annotation.Keep;

import com.common.pay.NetResultBean;

import java.util.ArrayList;

@Keep
public class PayQryPendingOrderOutV3 extends NetResultBean {

    private DataDTO data;

    /**
     * 待处理订单内容.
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
         * Each list has no initializer and stays null unless set, so check every one before
         * iterating. The fields are declared as concrete ArrayList types, so the setters accept
         * only ArrayList, not any List.
         */
        private ArrayList<PendingOrderDTO> fixOrder;
        private ArrayList<PendingOrderDTO> refundOrder;
        private ArrayList<PendingOrderDTO> unshippedOrder;

        public ArrayList<PendingOrderDTO> getFixOrder() {
            return fixOrder;
        }

        public ArrayList<PendingOrderDTO> getRefundOrder() {
            return refundOrder;
        }

        public ArrayList<PendingOrderDTO> getUnshippedOrder() {
            return unshippedOrder;
        }

        public void setFixOrder(ArrayList<PendingOrderDTO> fixOrder) {
            this.fixOrder = fixOrder;
        }

        public void setRefundOrder(ArrayList<PendingOrderDTO> refundOrder) {
            this.refundOrder = refundOrder;
        }

        public void setUnshippedOrder(ArrayList<PendingOrderDTO> unshippedOrder) {
            this.unshippedOrder = unshippedOrder;
        }

        @Keep
        public static class PendingOrderDTO {

            /**
             * The two third-party numbers are stored separately; nothing here keeps them equal to
             * each other or ties them to orderNo.
             */
            private String newestThirdOrderNo;
            private String orderNo;
            private String origThirdOrderNo;
            /**
             * payStatus is a long while shipStatus is an int. Both default to 0 when unset, and
             * this class defines no meaning for their values.
             */
            private long payStatus;
            private String prodId;
            /**
             * A primitive int, so an absent quantity reads as 0 rather than null.
             */
            private int prodNum;
            private int shipStatus;

            /**
             * 最新三方订单号.
             *
             */
            public String getNewestThirdOrderNo() {
                return newestThirdOrderNo;
            }

            /**
             * 订单号.
             *
             */
            public String getOrderNo() {
                return orderNo;
            }

            /**
             * 初次三方订单号.
             *
             */
            public String getOrigThirdOrderNo() {
                return origThirdOrderNo;
            }

            /**
             * 支付状态.
             *
             */
            public long getPayStatus() {
                return payStatus;
            }

            /**
             * 商品 ID.
             *
             */
            public String getProdId() {
                return prodId;
            }

            /**
             * 购买数量.
             *
             */
            public int getProdNum() {
                return prodNum;
            }

            /**
             * 发货状态.
             *
             */
            public int getShipStatus() {
                return shipStatus;
            }

            /**
             * 最新三方订单号.
             *
             */
            public void setNewestThirdOrderNo(String newestThirdOrderNo) {
                this.newestThirdOrderNo = newestThirdOrderNo;
            }

            /**
             * 订单号.
             *
             */
            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            /**
             * 初次三方订单号.
             *
             */
            public void setOrigThirdOrderNo(String origThirdOrderNo) {
                this.origThirdOrderNo = origThirdOrderNo;
            }

            /**
             * 支付状态.
             *
             */
            public void setPayStatus(long payStatus) {
                this.payStatus = payStatus;
            }

            /**
             * 商品 ID.
             *
             */
            public void setProdId(String prodId) {
                this.prodId = prodId;
            }

            /**
             * 购买数量.
             *
             */
            public void setProdNum(int prodNum) {
                this.prodNum = prodNum;
            }

            /**
             * 发货状态.
             *
             */
            public void setShipStatus(int shipStatus) {
                this.shipStatus = shipStatus;
            }
        }
    }
}
