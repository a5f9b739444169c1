/*
 * Serializable result whose DataBean holds an int flagWork, a recommend name string and an int
 * success number.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import java.io.Serializable;

public class RecommendSumData extends BaseResultData implements Serializable {

    public DataBean data;

    public static class DataBean implements Serializable {

        private int flagWork;
        private String recommendName;
        private int successNum;

        public int getFlagWork() {
            return flagWork;
        }

        /**
         * The accessors are spelled get_RecommendName and set_RecommendName, with an underscore,
         * and they are the only way to read and write recommendName.
         */
        public String get_RecommendName() {
            return recommendName;
        }

        public int getSuccessNum() {
            return successNum;
        }

        public void setFlagWork(int flagWork) {
            this.flagWork = flagWork;
        }

        public void set_RecommendName(String recommendName) {
            this.recommendName = recommendName;
        }

        public void setSuccessNum(int successNum) {
            this.successNum = successNum;
        }
    }
}
