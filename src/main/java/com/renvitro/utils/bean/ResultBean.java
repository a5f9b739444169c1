package com.renvitro.utils.bean;

/**
 * The answer to a click report: code 1 on success, with the signature and virtual id the server
 * assigns to this install.
 */
public class ResultBean {
    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String sign;
        private String virtualId;

        public String getSign() {
            return sign;
        }

        public String getVirtualId() {
            return virtualId;
        }
    }
}
