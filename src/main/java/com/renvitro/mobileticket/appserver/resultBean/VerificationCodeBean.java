/*
 * Extends SimpleBean with a mutable data object carrying one codeSerial string, which can be read
 * or replaced.
 */
package com.renvitro.mobileticket.appserver.resultBean;

/**
 * 短信验证码
 */
public class VerificationCodeBean extends SimpleBean {
    /**
     * data is null until it is set, so getData().getCodeSerial() needs a null check.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String codeSerial;

        public String getCodeSerial() {
            return codeSerial;
        }

        public void setCodeSerial(String codeSerial) {
            this.codeSerial = codeSerial;
        }
    }
}
