/*
 * Carries the agreement text in a public nested data object, which can be read through the field
 * or the getter.
 */
package com.renvitro.mobileticket.appserver.resultBean;

/**
 * 用户协议
 */
public class ConfirmMsgData extends BaseResultData {
    public Data data;

    public class Data {
        public String agreement;

        public String getAgreement() {
            return agreement;
        }
    }
}
