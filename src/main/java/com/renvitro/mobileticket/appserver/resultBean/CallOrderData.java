/*
 * Call-order response whose data holds five boolean flags, an orderId and its own msg, separate
 * from the inherited top-level msg.
 */
package com.renvitro.mobileticket.appserver.resultBean;

public class CallOrderData extends BaseResultData {

    public Data data;

    public class Data {
        public boolean bookAutoAppoint;
        public boolean bookManualAppoint;
        public boolean meituanSwitch;
        public boolean realAutoAppoint;
        public boolean realManualAppoint;
        public String msg;
        public String orderId;
    }
}
