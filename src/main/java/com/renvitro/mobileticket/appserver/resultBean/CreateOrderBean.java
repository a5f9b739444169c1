/*
 * Result of creating an order: the new order id and a message for a popup, both read-only, inside
 * a nested data object.
 */
package com.renvitro.mobileticket.appserver.resultBean;

public class CreateOrderBean extends BaseResultData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String orderId;
        private String popupMsg;

        public String getOrderId() {
            return orderId;
        }

        public String getPopupMsg() {
            return popupMsg;
        }
    }
}
