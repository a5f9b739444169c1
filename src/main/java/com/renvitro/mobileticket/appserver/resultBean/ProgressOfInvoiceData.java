/*
 * Holds an order id string and an int show flag in data.
 */
package com.renvitro.mobileticket.appserver.resultBean;

public class ProgressOfInvoiceData extends BaseResultData {

    public Data data;
    public class Data{
        public String orderId;
        public int show;
    }
}
