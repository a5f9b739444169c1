/*
 * Payment-check response that adds a success flag and a DataBean with its own msg and an int
 * result to the inherited code and message.
 */
package com.renvitro.mobileticket.appserver.resultBean;

public class CheakPayBean extends BaseResultData {

    /**
     * Unlike the public data fields of the sibling responses, data and success are private and
     * reached through accessors; DataBean.msg is a separate value from the inherited msg.
     */
    private DataBean data;
    private boolean success;

    public DataBean getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Declared static, so a DataBean can be created without an enclosing CheakPayBean.
     */
    public static class DataBean {

        private String msg;
        private int result;

        public String getMsg() {
            return msg;
        }

        public int getResult() {
            return result;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setResult(int result) {
            this.result = result;
        }
    }
}
