/*
 * Response type for certificate types: a code, a message and a list of entries, each giving a
 * certType number, a certName and a minVal and maxVal integer pair.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import java.util.List;

public class IDTypeData {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Entries have getters only, and nothing in this class assigns their fields.
     */
    public static class DataBean {
        private int certType;
        private String certName;
        private int minVal;
        private int maxVal;

        public int getCertType() {
            return certType;
        }

        public String getCertName() {
            return certName;
        }

        public int getMinVal() {
            return minVal;
        }

        public int getMaxVal() {
            return maxVal;
        }
    }
}
