/*
 * Response for a refund quote: a code, a msg and a data object holding four read-only double
 * amounts, refundsFee, serviceFee, discountAmount and refundAmount.
 */
package com.renvitro.mobileticket.appserver.resultBean;

public class RefundTicketInfo {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The four amounts arrive as independent values, and nothing in this class derives one
         * from another or checks that they agree.
         */
        private double refundsFee;
        private double serviceFee;
        private double discountAmount;
        private double refundAmount;

        public double getRefundsFee() {
            return refundsFee;
        }

        public double getServiceFee() {
            return serviceFee;
        }

        public double getDiscountAmount() {
            return discountAmount;
        }

        public double getRefundAmount() {
            return refundAmount;
        }
    }
}
