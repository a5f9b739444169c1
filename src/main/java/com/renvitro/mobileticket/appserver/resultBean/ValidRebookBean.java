/*
 * Holds a rebooking-check reply: a status code, a message string and a DataBean describing the
 * trip to rebook. That trip has departure and destination codes and names, on- and off-station
 * details, the original order id, the schedule code and time, and a ticket list of PassengerBean.
 * Every class here is a plain Serializable holder whose getters return exactly what the setters
 * stored. OffStationBean and OnStationBean declare the same fields but are distinct types, so one
 * cannot be assigned to the other's field.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import java.io.Serializable;
import java.util.List;

public class ValidRebookBean implements Serializable {

    /**
     * code : 0
     * msg : {"echo":"操作成功","id":null}
     */

    private int code;
    /**
     * Null until setData is called, so calling getData().getOnStation() before that throws a
     * NullPointerException.
     */
    private DataBean data;
    /**
     * Stored as given and set independently of code; nothing ties a message to a status value.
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
     * Static nested and Serializable, so it can be built on its own and is serialized along with
     * the outer reply. Field names follow the sample keys, and contactNumber and ticketList, which
     * the sample lacks, stay null until set.
     */
    public static class DataBean implements Serializable {
        /**
         * bizCode : BBT
         * departureCode : 023W
         * departureName : 重庆西彭
         * destinationCode : 0590
         * destinationName : 泉州东海
         * offStation : {"insuranceAble":2,"isBuy":true,"siteType":1,"stationCode":"0F00","stationName":"笋江新客运站","stationType":0}
         * onStation : {"insuranceAble":1,"isBuy":false,"siteType":1,"stationCode":"0659","stationName":"东环公路广成车站","stationType":0}
         * originalOrderId : 2228302d-c5d5-4df7-8a44-93ea6811f697
         * scheduleCode : DCSCO00000410
         * scheduleTime : 1581393000000
         * stCode : 2004
         */

        private String bizCode;
        private String contactNumber;
        /**
         * Station and place codes are Strings: a sample value such as 0590 keeps its leading zero,
         * which an int would drop to 590, and 023W contains a letter.
         */
        private String departureCode;
        private String departureName;
        private String destinationCode;
        private String destinationName;
        /**
         * Both station fields are null until set; the sample shows the off-station with isBuy true
         * and insuranceAble 2, and the on-station with isBuy false and insuranceAble 1.
         */
        private OffStationBean offStation;
        private OnStationBean onStation;
        /**
         * Kept as text, since the sample value is a hyphenated 36-character identifier that no
         * numeric type could hold.
         */
        private String originalOrderId;
        private String scheduleCode;
        /**
         * A long because the sample value 1581393000000 exceeds the int maximum of 2147483647; it
         * is stored and returned without conversion.
         */
        private long scheduleTime;
        private String stCode;
        /**
         * Entries are PassengerBean objects; the getter returns the setter's own list reference,
         * not a copy.
         */
        private List<PassengerBean> ticketList;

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

        public List<PassengerBean> getTicketList() {
            return ticketList;
        }

        public void setTicketList(List<PassengerBean> ticketList) {
            this.ticketList = ticketList;
        }

        /**
         * Mirrors OnStationBean field for field, yet as a separate type its values must be copied
         * field by field to move between the two.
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
             * A primitive boolean, so it reads false until set; its accessors are named isIsBuy
             * and setIsBuy.
             */
            private boolean isBuy;
            private int siteType;
            private String stationCode;
            private String stationName;
            /**
             * insuranceAble, siteType and stationType are ints that default to 0, the same as the
             * sample's stationType, so an unset value and a real 0 look alike.
             */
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

        /**
         * Holds the on-station details; it has the same fields as OffStationBean, and its sample
         * differs only in values, such as station code 0659.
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
             * Defaults to false, the value the on-station sample shows, so an unset flag reads the
             * same as a sampled one.
             */
            private boolean isBuy;
            private int siteType;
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
