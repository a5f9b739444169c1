/*
 * Holds one e-ticket response as plain mutable state: an outer success flag plus a DataBean for
 * the trip, which in turn holds a list of CusPassengerEtcketVoListBean entries, one object per
 * list element. No method computes, validates or converts anything; every getter returns the field
 * as last stored and every setter overwrites it. Fields never set keep Java defaults: false for
 * the flag, 0 for int, long and double fields, and null for strings, the passenger list and data
 * itself.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import java.util.List;

/**
 * Extends BaseResultData, so whatever state that class carries sits beside success and data;
 * nothing here ties success to whether data is null, so the two must be checked separately.
 */
public class CustomETicketBean extends BaseResultData{

    private boolean success;
    /**
     * Stays null until setData is called; reading trip fields through getData() on a bean whose
     * data was never set throws NullPointerException.
     */
    private DataBean data;


    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created on its own without a CustomETicketBean instance,
     * as new CustomETicketBean.DataBean().
     */
    public static class DataBean {

        private String aboard;
        private String carType;
        /**
         * Held as int while aboard is a String, so the two are read and written through
         * differently typed accessors; 0 is both the default and a storable value, so an unset
         * debus cannot be told apart from one set to 0.
         */
        private int debus;
        private String departureTime;
        private String endStation;
        private String orderId;
        private String scheduleCode;
        private int scheduleId;
        private String startStation;
        private String startTextTime;
        /**
         * startTime and boardingTime are long values kept beside string fields such as
         * startTextTime and departureTime; nothing here derives one from another, so setting one
         * leaves the others unchanged.
         */
        private long startTime;
        private int dispatchType;
        private String ticketBarrierName;
        private String ticketBarrierNo;
        /**
         * Starts null rather than empty, so code that iterates it must handle null as well as an
         * empty list.
         */
        private List<CusPassengerEtcketVoListBean> cusPassengerEtcketVoList;
        private String aboardDes;
        private String debusDes;
        private String carTypeDesc;
        private long boardingTime;

        public String getAboard() {
            return aboard;
        }

        public void setAboard(String aboard) {
            this.aboard = aboard;
        }

        public String getCarType() {
            return carType;
        }

        public void setCarType(String carType) {
            this.carType = carType;
        }

        public int getDebus() {
            return debus;
        }

        public void setDebus(int debus) {
            this.debus = debus;
        }

        public String getDepartureTime() {
            return departureTime;
        }

        public void setDepartureTime(String departureTime) {
            this.departureTime = departureTime;
        }

        public String getEndStation() {
            return endStation;
        }

        public void setEndStation(String endStation) {
            this.endStation = endStation;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getScheduleCode() {
            return scheduleCode;
        }

        public void setScheduleCode(String scheduleCode) {
            this.scheduleCode = scheduleCode;
        }

        public int getScheduleId() {
            return scheduleId;
        }

        public void setScheduleId(int scheduleId) {
            this.scheduleId = scheduleId;
        }

        public String getStartStation() {
            return startStation;
        }

        public void setStartStation(String startStation) {
            this.startStation = startStation;
        }

        public String getStartTextTime() {
            return startTextTime;
        }

        public void setStartTextTime(String startTextTime) {
            this.startTextTime = startTextTime;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public int getDispatchType() {
            return dispatchType;
        }

        public void setDispatchType(int dispatchType) {
            this.dispatchType = dispatchType;
        }

        public String getTicketBarrierName() {
            return ticketBarrierName;
        }

        public void setTicketBarrierName(String ticketBarrierName) {
            this.ticketBarrierName = ticketBarrierName;
        }

        public String getTicketBarrierNo() {
            return ticketBarrierNo;
        }

        public void setTicketBarrierNo(String ticketBarrierNo) {
            this.ticketBarrierNo = ticketBarrierNo;
        }

        public List<CusPassengerEtcketVoListBean> getCusPassengerEtcketVoList() {
            return cusPassengerEtcketVoList;
        }

        /**
         * Stores the caller's list reference itself, not a copy, so later adds or removes through
         * that same list change what getCusPassengerEtcketVoList returns.
         */
        public void setCusPassengerEtcketVoList(List<CusPassengerEtcketVoListBean> cusPassengerEtcketVoList) {
            this.cusPassengerEtcketVoList = cusPassengerEtcketVoList;
        }

        public String getAboardDes() {
            return aboardDes;
        }

        public void setAboardDes(String aboardDes) {
            this.aboardDes = aboardDes;
        }

        public String getDebusDes() {
            return debusDes;
        }

        public void setDebusDes(String debusDes) {
            this.debusDes = debusDes;
        }

        public String getCarTypeDesc() {
            return carTypeDesc;
        }

        public void setCarTypeDesc(String carTypeDesc) {
            this.carTypeDesc = carTypeDesc;
        }

        public long getBoardingTime() {
            return boardingTime;
        }

        public void setBoardingTime(long boardingTime) {
            this.boardingTime = boardingTime;
        }

        /**
         * Static nested type for one list element; it holds no link back to the DataBean whose
         * list contains it.
         */
        public static class CusPassengerEtcketVoListBean {

            private String certTypeName;
            private int checkTicket;
            private String elecTicketNumber;
            /**
             * Kept apart from elecTicketNumber; each has its own accessors and no code keeps the
             * two equal.
             */
            private String eTicketNum;

            /**
             * The accessor pair uses a lowercase e after get and set, following the field name
             * eTicketNum, so callers must use geteTicketNum and seteTicketNum exactly as spelled.
             */
            public String geteTicketNum() {
                return eTicketNum;
            }

            public void seteTicketNum(String eTicketNum) {
                this.eTicketNum = eTicketNum;
            }

            /**
             * Declared after the eTicketNum accessors, but position in the class body changes
             * nothing; these are ordinary instance fields like the ones above.
             */
            private String seatNum;
            private String ticketBarrier;
            /**
             * Stored as double, so amounts that are not exact binary fractions, such as 0.1, are
             * held approximately and summing several ticketPrice values can carry rounding error.
             */
            private double ticketPrice;
            private String userCertNum;
            private String userName;

            public String getCertTypeName() {
                return certTypeName;
            }

            public void setCertTypeName(String certTypeName) {
                this.certTypeName = certTypeName;
            }

            public int getCheckTicket() {
                return checkTicket;
            }

            public void setCheckTicket(int checkTicket) {
                this.checkTicket = checkTicket;
            }

            public String getElecTicketNumber() {
                return elecTicketNumber;
            }

            public void setElecTicketNumber(String elecTicketNumber) {
                this.elecTicketNumber = elecTicketNumber;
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

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }
        }
    }
}
