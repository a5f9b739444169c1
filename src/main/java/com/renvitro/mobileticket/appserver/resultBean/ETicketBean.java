/*
 * Holds the parsed result of an electronic-ticket request. The outer class carries one DataBean
 * under data alongside whatever BaseResultData supplies. DataBean describes a single departure
 * with its start and end stations, and a nested list holds one BusPassengerEtcketVoListBean per
 * passenger ticket. Every type here only stores values through plain getters and setters, with no
 * checks and no conversion, so a reader gets back exactly what was set. Any field left unset keeps
 * Java's default value.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import java.util.List;

public class ETicketBean extends BaseResultData {

    /**
     * Stays null until setData is called, so code reading a response must check it before walking
     * into DataBean.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created with new ETicketBean.DataBean() without an
     * enclosing ETicketBean instance.
     */
    public static class DataBean {

        private String carType;
        private String departureTimeDesc;
        private String endStation;
        /**
         * The station coordinates are primitive doubles, so a missing value reads as 0.0 rather
         * than null, and a position of 0.0/0.0 cannot be told apart from one that was never set.
         */
        private double endStationLat;
        private double endStationLon;
        /**
         * Kept as an int, not a boolean; nothing in this class gives meaning to particular values,
         * so callers decide how to read it.
         */
        private int isRoll;
        private String opStation;
        private String orderId;
        /**
         * Stored as one raw String; no parsing into separate points happens here.
         */
        private String pathPoint;
        private String startCode;
        private String startStation;
        private double startStationLat;
        private double startStationLon;
        /**
         * A long with no unit conversion in this class; it reads 0 when never set.
         */
        private long startTime;
        /**
         * Null until set. The getter hands back this same list object, so changes made through it
         * are seen by every holder of this bean.
         */
        private List<BusPassengerEtcketVoListBean> busPassengerEtcketVoList;

        public String getCarType() {
            return carType;
        }

        public void setCarType(String carType) {
            this.carType = carType;
        }

        public String getDepartureTimeDesc() {
            return departureTimeDesc;
        }

        public void setDepartureTimeDesc(String departureTimeDesc) {
            this.departureTimeDesc = departureTimeDesc;
        }

        public String getEndStation() {
            return endStation;
        }

        public void setEndStation(String endStation) {
            this.endStation = endStation;
        }

        public double getEndStationLat() {
            return endStationLat;
        }

        public void setEndStationLat(double endStationLat) {
            this.endStationLat = endStationLat;
        }

        public double getEndStationLon() {
            return endStationLon;
        }

        public void setEndStationLon(double endStationLon) {
            this.endStationLon = endStationLon;
        }

        public int getIsRoll() {
            return isRoll;
        }

        public void setIsRoll(int isRoll) {
            this.isRoll = isRoll;
        }

        public String getOpStation() {
            return opStation;
        }

        public void setOpStation(String opStation) {
            this.opStation = opStation;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getPathPoint() {
            return pathPoint;
        }

        public void setPathPoint(String pathPoint) {
            this.pathPoint = pathPoint;
        }

        public String getStartCode() {
            return startCode;
        }

        public void setStartCode(String startCode) {
            this.startCode = startCode;
        }

        public String getStartStation() {
            return startStation;
        }

        public void setStartStation(String startStation) {
            this.startStation = startStation;
        }

        public double getStartStationLat() {
            return startStationLat;
        }

        public void setStartStationLat(double startStationLat) {
            this.startStationLat = startStationLat;
        }

        public double getStartStationLon() {
            return startStationLon;
        }

        public void setStartStationLon(double startStationLon) {
            this.startStationLon = startStationLon;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public List<BusPassengerEtcketVoListBean> getBusPassengerEtcketVoList() {
            return busPassengerEtcketVoList;
        }

        public void setBusPassengerEtcketVoList(List<BusPassengerEtcketVoListBean> busPassengerEtcketVoList) {
            this.busPassengerEtcketVoList = busPassengerEtcketVoList;
        }

        /**
         * One entry per passenger ticket in busPassengerEtcketVoList; static, so entries can be
         * built without an enclosing DataBean.
         */
        public static class BusPassengerEtcketVoListBean {

            private String certTypeName;
            private String childName;
            /**
             * Backs two accessor pairs, getETicketNum/setETicketNum and
             * geteTicketNum/seteTicketNum, so a value written through either setter is what both
             * getters return.
             */
            private String eTicketNum;
            private String elecTicketNumber;
            private int elecTicketType;
            private int isChild;
            /**
             * originalPrice and ticketPrice are separate doubles with no relation enforced here.
             * For example, setting ticketPrice to 30.0 leaves originalPrice at whatever it held
             * before, or 0.0 if it was never set.
             */
            private double originalPrice;
            /**
             * priceType is an int code and priceTypeName is separate text; nothing here derives
             * one from the other or keeps them in step.
             */
            private int priceType;
            private String priceTypeName;
            private String seatNum;
            private String ticketBarrier;
            private double ticketPrice;
            private String userCertNum;
            /**
             * userCertType is an int code, while certTypeName holds text set on its own; neither
             * setter updates the other.
             */
            private int userCertType;
            private String userName;

            public String getCertTypeName() {
                return certTypeName;
            }

            public void setCertTypeName(String certTypeName) {
                this.certTypeName = certTypeName;
            }

            public String getChildName() {
                return childName;
            }

            public void setChildName(String childName) {
                this.childName = childName;
            }

            public String getETicketNum() {
                return eTicketNum;
            }

            public void setETicketNum(String eTicketNum) {
                this.eTicketNum = eTicketNum;
            }

            public String getElecTicketNumber() {
                return elecTicketNumber;
            }

            public void setElecTicketNumber(String elecTicketNumber) {
                this.elecTicketNumber = elecTicketNumber;
            }

            public int getElecTicketType() {
                return elecTicketType;
            }

            public void setElecTicketType(int elecTicketType) {
                this.elecTicketType = elecTicketType;
            }

            public int getIsChild() {
                return isChild;
            }

            public void setIsChild(int isChild) {
                this.isChild = isChild;
            }

            public double getOriginalPrice() {
                return originalPrice;
            }

            public void setOriginalPrice(double originalPrice) {
                this.originalPrice = originalPrice;
            }

            public int getPriceType() {
                return priceType;
            }

            public void setPriceType(int priceType) {
                this.priceType = priceType;
            }

            public String getPriceTypeName() {
                return priceTypeName;
            }

            public void setPriceTypeName(String priceTypeName) {
                this.priceTypeName = priceTypeName;
            }

            public String getSeatNum() {
                return seatNum;
            }

            public void setSeatNum(String seatNum) {
                this.seatNum = seatNum;
            }

            public String getTicketBarrier() {
                return ticketBarrier;
            }

            public void setTicketBarrier(String ticketBarrier) {
                this.ticketBarrier = ticketBarrier;
            }

            public double getTicketPrice() {
                return ticketPrice;
            }

            public void setTicketPrice(double ticketPrice) {
                this.ticketPrice = ticketPrice;
            }

            public String getUserCertNum() {
                return userCertNum;
            }

            public void setUserCertNum(String userCertNum) {
                this.userCertNum = userCertNum;
            }

            public int getUserCertType() {
                return userCertType;
            }

            public void setUserCertType(int userCertType) {
                this.userCertType = userCertType;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            /**
             * This pair spells the property with a lower-case e after get/set. JavaBeans
             * introspection names it "eTicketNum", while getETicketNum yields "ETicketNum", so
             * tools keyed on either name reach the same field.
             */
            public String geteTicketNum() {
                return eTicketNum;
            }

            public void seteTicketNum(String eTicketNum) {
                this.eTicketNum = eTicketNum;
            }
        }
    }
}
