/*
 * Holds the same kind of rebooking-check reply as ValidRebookBean, adding an int packageOpType and
 * typing its ticket list as CustomizedOrderDetailsBean.DataBean.TicketsBean. The code, message and
 * DataBean fields and the nested station holders are plain Serializable data with matching getters
 * and setters and no logic. Its nested DataBean, OffStationBean and OnStationBean are separate
 * types from the same-named classes in ValidRebookBean, so values must be copied field by field
 * between the two replies.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import java.io.Serializable;
import java.util.List;

public class ValidRebookCustomizedBean implements Serializable {


    /**
     * code : 0
     * msg : {"echo":"操作成功","id":null}
     */

    private int code;
    /**
     * Null until setData is called; getData returns the stored object itself, so edits made
     * through it change this reply.
     */
    private DataBean data;
    /**
     * Set independently of code; nothing ties a message to a status value.
     */
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested and Serializable. Fields follow the sample keys, while contactNumber,
     * offStation, onStation and ticketList, which the sample lacks, stay null until set.
     */
    public static class DataBean implements Serializable {
        /**
         * bizCode : BBT
         * departureCode : YM
         * departureName : 重庆远洋渝锦园
         * destinationCode : 02X2
         * destinationName : 重庆市南坪地铁四号线高新站
         * originalOrderId : fb49edae-8b16-4ef7-a358-6c04eb352a90
         * packageOpType : 1
         * scheduleCode : CQ0000000645
         * scheduleTime : 1651548000000
         * stCode :
         */

        private String bizCode;
        private String contactNumber;
        /**
         * Codes stay Strings: the sample values YM and 02X2 contain letters, and 02X2 starts with
         * a zero that a number would lose.
         */
        private String departureCode;
        private String departureName;
        private String destinationCode;
        private String destinationName;
        private OffStationBean offStation;
        /**
         * Each station holder is its own nested class here, not the one in ValidRebookBean, even
         * though the field names match.
         */
        private OnStationBean onStation;
        private String originalOrderId;
        /**
         * An int that reads 0 until set; the sample gives 1, and nothing here limits the range.
         */
        private int packageOpType;
        /**
         * Text, since the sample value CQ0000000645 mixes letters with zero-padded digits.
         */
        private String scheduleCode;
        /**
         * A long, as the sample 1651548000000 is well above the int maximum of 2147483647.
         */
        private long scheduleTime;
        private String stCode;
        /**
         * Holds ticket entries of the customized-order type, so PassengerBean lists from
         * ValidRebookBean cannot be placed here without conversion.
         */
        private List<CustomizedOrderDetailsBean.DataBean.TicketsBean> ticketList;

        public String getBizCode() {
            return bizCode;
        }

        public void setBizCode(String bizCode) {
            this.bizCode = bizCode;
        }

        public String getContactNumber() {
            return contactNumber;
        }

        public void setContactNumber(String contactNumber) {
            this.contactNumber = contactNumber;
        }

        public String getDepartureCode() {
            return departureCode;
        }

        public void setDepartureCode(String departureCode) {
            this.departureCode = departureCode;
        }

        public String getDepartureName() {
            return departureName;
        }

        public void setDepartureName(String departureName) {
            this.departureName = departureName;
        }

        public String getDestinationCode() {
            return destinationCode;
        }

        public void setDestinationCode(String destinationCode) {
            this.destinationCode = destinationCode;
        }

        public String getDestinationName() {
            return destinationName;
        }

        public void setDestinationName(String destinationName) {
            this.destinationName = destinationName;
        }

        public OffStationBean getOffStation() {
            return offStation;
        }

        public void setOffStation(OffStationBean offStation) {
            this.offStation = offStation;
        }

        public OnStationBean getOnStation() {
            return onStation;
        }

        public void setOnStation(OnStationBean onStation) {
            this.onStation = onStation;
        }

        public String getOriginalOrderId() {
            return originalOrderId;
        }

        public void setOriginalOrderId(String originalOrderId) {
            this.originalOrderId = originalOrderId;
        }

        public int getPackageOpType() {
            return packageOpType;
        }

        public void setPackageOpType(int packageOpType) {
            this.packageOpType = packageOpType;
        }

        public String getScheduleCode() {
            return scheduleCode;
        }

        public void setScheduleCode(String scheduleCode) {
            this.scheduleCode = scheduleCode;
        }

        public long getScheduleTime() {
            return scheduleTime;
        }

        public void setScheduleTime(long scheduleTime) {
            this.scheduleTime = scheduleTime;
        }

        public String getStCode() {
            return stCode;
        }

        public void setStCode(String stCode) {
            this.stCode = stCode;
        }

        public List<CustomizedOrderDetailsBean.DataBean.TicketsBean> getTicketList() {
            return ticketList;
        }

        public void setTicketList(List<CustomizedOrderDetailsBean.DataBean.TicketsBean> ticketList) {
            this.ticketList = ticketList;
        }

        /**
         * Same fields and accessors as OnStationBean below, but a distinct type, so the two are
         * not interchangeable.
         */
        public static class OffStationBean implements Serializable {
            /**
             * insuranceAble : 2
             * isBuy : true
             * siteType : 1
             * stationCode : 0F00
             * stationName : 笋江新客运站
             * stationType : 0
             */

            private int insuranceAble;
            /**
             * A primitive boolean read through isIsBuy, which stays false until setIsBuy is
             * called.
             */
            private boolean isBuy;
            private int siteType;
            private String stationCode;
            private String stationName;
            /**
             * The three int fields default to 0, so a station whose stationType is unset reads
             * like the sample's stationType 0.
             */
            private int stationType;

            public int getInsuranceAble() {
                return insuranceAble;
            }

            public void setInsuranceAble(int insuranceAble) {
                this.insuranceAble = insuranceAble;
            }

            /**
             * Returns the field directly; there is no separate getIsBuy.
             */
            public boolean isIsBuy() {
                return isBuy;
            }

            public void setIsBuy(boolean isBuy) {
                this.isBuy = isBuy;
            }

            public int getSiteType() {
                return siteType;
            }

            public void setSiteType(int siteType) {
                this.siteType = siteType;
            }

            public String getStationCode() {
                return stationCode;
            }

            public void setStationCode(String stationCode) {
                this.stationCode = stationCode;
            }

            public String getStationName() {
                return stationName;
            }

            public void setStationName(String stationName) {
                this.stationName = stationName;
            }

            public int getStationType() {
                return stationType;
            }

            public void setStationType(int stationType) {
                this.stationType = stationType;
            }
        }

        /**
         * Holds the on-station details; its structure matches OffStationBean, and only the sample
         * values differ.
         */
        public static class OnStationBean implements Serializable {
            /**
             * insuranceAble : 1
             * isBuy : false
             * siteType : 1
             * stationCode : 0659
             * stationName : 东环公路广成车站
             * stationType : 0
             */

            private int insuranceAble;
            /**
             * Reads false until set, matching the on-station sample's isBuy false, so an unset
             * flag and a sampled one look the same.
             */
            private boolean isBuy;
            private int siteType;
            /**
             * The station code stays a String so a value like the sample 0659 keeps its leading
             * zero.
             */
            private String stationCode;
            private String stationName;
            private int stationType;

            public int getInsuranceAble() {
                return insuranceAble;
            }

            public void setInsuranceAble(int insuranceAble) {
                this.insuranceAble = insuranceAble;
            }

            public boolean isIsBuy() {
                return isBuy;
            }

            public void setIsBuy(boolean isBuy) {
                this.isBuy = isBuy;
            }

            public int getSiteType() {
                return siteType;
            }

            public void setSiteType(int siteType) {
                this.siteType = siteType;
            }

            public String getStationCode() {
                return stationCode;
            }

            public void setStationCode(String stationCode) {
                this.stationCode = stationCode;
            }

            public String getStationName() {
                return stationName;
            }

            public void setStationName(String stationName) {
                this.stationName = stationName;
            }

            public int getStationType() {
                return stationType;
            }

            public void setStationType(int stationType) {
                this.stationType = stationType;
            }
        }
    }
}
