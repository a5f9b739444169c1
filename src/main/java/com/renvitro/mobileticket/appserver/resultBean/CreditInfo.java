/*
 * Holds a credit reply: code, message, the current score, and a list of credit records, each with
 * an id, time, description, score and status. Every class implements Serializable, so the whole
 * tree can go through Java serialization, for example as an Intent extra.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import java.io.Serializable;
import java.util.List;

public class CreditInfo implements Serializable {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int currScore;
        /**
         * Java serialization of this list also needs its concrete List class to be serializable.
         */
        private List<CreditListBean> creditList;

        public int getCurrScore() {
            return currScore;
        }

        public List<CreditListBean> getCreditList() {
            return creditList;
        }

        public static class CreditListBean implements Serializable {
            private int creditId;
            private long time;
            private String creditDesc;
            private int score;
            private int status;

            public int getCreditId() {
                return creditId;
            }

            public long getTime() {
                return time;
            }

            public String getCreditDesc() {
                return creditDesc;
            }

            public int getScore() {
                return score;
            }

            public int getStatus() {
                return status;
            }

            /**
             * status is the only field with a setter, so a record's status can be changed after
             * parsing.
             */
            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
