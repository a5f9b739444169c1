/*
 * Holds an insurance-options result. The data field wraps a list of InsurancesBean offers plus one
 * tips string, and each offer stores a count, two texts, two prices and a default marker.
 * InsurancesBean implements Serializable while DataBean does not, so a single offer can be written
 * with Java serialization but a DataBean holding offers cannot.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import java.io.Serializable;
import java.util.List;

public class EnsureInfoBean extends BaseResultData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null until setInsurances runs; the getter returns the stored list itself, not a copy.
         */
        private List<InsurancesBean> insurances;
        private String tips;

        public List<InsurancesBean> getInsurances() {
            return insurances;
        }

        public void setInsurances(List<InsurancesBean> insurances) {
            this.insurances = insurances;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        /**
         * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or
         * changing fields makes earlier serialized forms unreadable.
         */
        public static class InsurancesBean implements Serializable {

            private int cnt;
            private String describe;
            private String display;
            /**
             * fullprice and halfprice are stored independently; nothing here computes one from the
             * other.
             */
            private double fullprice;
            private double halfprice;
            private int isDefault;

            public int getCnt() {
                return cnt;
            }

            public void setCnt(int cnt) {
                this.cnt = cnt;
            }

            public String getDescribe() {
                return describe;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
            }

            public String getDisplay() {
                return display;
            }

            public void setDisplay(String display) {
                this.display = display;
            }

            public double getFullprice() {
                return fullprice;
            }

            public void setFullprice(double fullprice) {
                this.fullprice = fullprice;
            }

            public double getHalfprice() {
                return halfprice;
            }

            public void setHalfprice(double halfprice) {
                this.halfprice = halfprice;
            }

            public int getIsDefault() {
                return isDefault;
            }

            public void setIsDefault(int isDefault) {
                this.isDefault = isDefault;
            }
        }
    }
}
