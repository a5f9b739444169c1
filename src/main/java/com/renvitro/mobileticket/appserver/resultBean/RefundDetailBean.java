/*
 * Plain response model with an int code, a message and a list of DataBean refund records. Each
 * record holds an apply time string, an int channel with its text form channelStr, and a double
 * return amount. Accessors only store and return values, so unset lists stay null and unset
 * amounts stay 0.0.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import java.util.List;

public class RefundDetailBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String applyTime;
        /**
         * channel and channelStr are set separately, so nothing keeps the text in step with the
         * code.
         */
        private int channel;
        private String channelStr;
        /**
         * A double, so decimal amounts are approximate; 0.1 + 0.2 gives 0.30000000000000004.
         */
        private double returnAmount;

        public String getApplyTime() {
            return applyTime;
        }

        public int getChannel() {
            return channel;
        }

        public String getChannelStr() {
            return channelStr;
        }

        public double getReturnAmount() {
            return returnAmount;
        }

        public void setApplyTime(String applyTime) {
            this.applyTime = applyTime;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public void setChannelStr(String channelStr) {
            this.channelStr = channelStr;
        }

        public void setReturnAmount(double returnAmount) {
            this.returnAmount = returnAmount;
        }
    }
}
