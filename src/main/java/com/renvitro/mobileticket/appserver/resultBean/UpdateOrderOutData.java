/*
 * Adds a Data holder carrying one int state, which reads 0 until set.
 */
package com.renvitro.mobileticket.appserver.resultBean;

/**
 * 刷新过订单状态
 */
public class UpdateOrderOutData extends BaseResultData {

    public Data data;
    public class Data {
        public int state;
    }
}
