/*
 * Carries settings in one DataBean: two int day counts, several text tips and labels, a String
 * transitEnable value, and a list of ConfigInfoBean entries each tagged with a bizCode. Every
 * field moves only through plain getters and setters, and data is null until setData runs.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import java.util.List;

public class ConfigInfoData extends BaseResultData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Both day counts are primitive ints, so a value never set reads 0, which cannot be told
         * apart from a real zero.
         */
        private int pipDay;
        private int presaleDays;
        private String scheduleListTip;
        private String stationLabel;
        private String stationListTip;
        /**
         * A String rather than a boolean, so callers must compare its text; a null value needs a
         * null-safe comparison.
         */
        private String transitEnable;
        private String userRecommendText;
        /**
         * Null until set. Entries are not indexed by bizCode, so finding the one for a given code
         * means scanning the list, and duplicates with the same code are all kept.
         */
        private List<ConfigInfoBean> configInfo;

        public int getPipDay() {
            return pipDay;
        }

        public void setPipDay(int pipDay) {
            this.pipDay = pipDay;
        }

        public int getPresaleDays() {
            return presaleDays;
        }

        public void setPresaleDays(int presaleDays) {
            this.presaleDays = presaleDays;
        }

        public String getScheduleListTip() {
            return scheduleListTip;
        }

        public void setScheduleListTip(String scheduleListTip) {
            this.scheduleListTip = scheduleListTip;
        }

        public String getStationLabel() {
            return stationLabel;
        }

        public void setStationLabel(String stationLabel) {
            this.stationLabel = stationLabel;
        }

        public String getStationListTip() {
            return stationListTip;
        }

        public void setStationListTip(String stationListTip) {
            this.stationListTip = stationListTip;
        }

        public String getTransitEnable() {
            return transitEnable;
        }

        public void setTransitEnable(String transitEnable) {
            this.transitEnable = transitEnable;
        }

        public String getUserRecommendText() {
            return userRecommendText;
        }

        public void setUserRecommendText(String userRecommendText) {
            this.userRecommendText = userRecommendText;
        }

        public List<ConfigInfoBean> getConfigInfo() {
            return configInfo;
        }

        public void setConfigInfo(List<ConfigInfoBean> configInfo) {
            this.configInfo = configInfo;
        }

        /**
         * One settings entry identified by its own bizCode string, with int, boolean and String
         * fields that read 0, false or null when never set.
         */
        public static class ConfigInfoBean {
            private String bizCode;
            private int buyInsurancePopup;
            private String refundTips;
            private String serviceFeeTips;
            /**
             * An int with no bounds check, so 0 when unset and any negative value are stored
             * unchanged.
             */
            private int orderTicketsLimit;
            /**
             * The accessor pair isGpsMapSwitch and setGpsMapSwitch matches the field name, so
             * field-based and accessor-based mapping agree on this property's name.
             */
            private boolean gpsMapSwitch;
            private int packageShowType;

            public int getPackageShowType() {
                return packageShowType;
            }

            public void setPackageShowType(int packageShowType) {
                this.packageShowType = packageShowType;
            }

            public boolean isGpsMapSwitch() {
                return gpsMapSwitch;
            }

            public void setGpsMapSwitch(boolean gpsMapSwitch) {
                this.gpsMapSwitch = gpsMapSwitch;
            }

            public int getOrderTicketsLimit() {
                return orderTicketsLimit;
            }

            public void setOrderTicketsLimit(int orderTicketsLimit) {
                this.orderTicketsLimit = orderTicketsLimit;
            }

            public String getBizCode() {
                return bizCode;
            }

            public void setBizCode(String bizCode) {
                this.bizCode = bizCode;
            }

            public int getBuyInsurancePopup() {
                return buyInsurancePopup;
            }

            public void setBuyInsurancePopup(int buyInsurancePopup) {
                this.buyInsurancePopup = buyInsurancePopup;
            }

            public String getRefundTips() {
                return refundTips;
            }

            public void setRefundTips(String refundTips) {
                this.refundTips = refundTips;
            }

            public String getServiceFeeTips() {
                return serviceFeeTips;
            }

            public void setServiceFeeTips(String serviceFeeTips) {
                this.serviceFeeTips = serviceFeeTips;
            }
        }
    }
}
