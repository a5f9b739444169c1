/*
 * Extends BaseResultData with a private DataBean payload reached through getData and setData.
 * DataBean holds a page count, a success count, a status string and a list of ListBean rows. Each
 * row has a phone string, a time string and an int status. Accessors only store and return values,
 * with no checks.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import java.util.List;

public class RecommendDetailsBean extends BaseResultData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int pageCount;
        /**
         * A String here, while ListBean.recommendStatus is an int, so the two status fields cannot
         * be compared directly.
         */
        private String recommendStatus;
        private int successCount;
        private List<ListBean> list;

        public int getPageCount() {
            return pageCount;
        }

        public String getRecommendStatus() {
            return recommendStatus;
        }

        public int getSuccessCount() {
            return successCount;
        }

        /**
         * Returns the stored list reference itself, or null if setList was never called.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public void setRecommendStatus(String recommendStatus) {
            this.recommendStatus = recommendStatus;
        }

        public void setSuccessCount(int successCount) {
            this.successCount = successCount;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One recommendation row; phone and time are kept exactly as set, with no parsing.
         */
        public static class ListBean {

            private String beRecommedPhone;
            /**
             * Held as a String, so ordering rows by this field orders them as text, not as times.
             */
            private String recommedTime;
            private int recommendStatus;

            public String getBeRecommedPhone() {
                return beRecommedPhone;
            }

            public String getRecommedTime() {
                return recommedTime;
            }

            public int getRecommendStatus() {
                return recommendStatus;
            }

            public void setBeRecommedPhone(String beRecommedPhone) {
                this.beRecommedPhone = beRecommedPhone;
            }

            public void setRecommedTime(String recommedTime) {
                this.recommedTime = recommedTime;
            }

            public void setRecommendStatus(int recommendStatus) {
                this.recommendStatus = recommendStatus;
            }
        }
    }
}
