/*
 * Models an intercity order list result as plain mutable beans: the top level holds an int code, a
 * message and a DataBean, which holds a total count and a list of ListBean rows, one per order.
 * Values go in through setters and come out of getters unchanged, with no validation or derived
 * state, and all three levels implement Serializable.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID declared, Java computes one from the class shape, so adding, removing
 * or retyping a field makes earlier serialized copies fail to read with InvalidClassException.
 */
public class IntercityOrderBean implements Serializable {
    private int code;
    /**
     * data stays null until setData runs, so getData().getList() needs a null check at both
     * levels.
     */
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean implements Serializable {
        private int total;
        /**
         * setList keeps the caller's list itself, not a copy, so later edits to that list show
         * through getList; total is stored separately and never compared with list.size(), so the
         * two can differ.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * ListBean inherits Object.equals and hashCode, so two rows with equal orderId are
         * distinct entries in a HashSet or as Map keys.
         */
        public static class ListBean implements Serializable {
            /**
             * amount is a double, which cannot hold most decimal fractions exactly, e.g. 0.1 + 0.2
             * yields 0.30000000000000004, so round before showing or comparing.
             */
            private double amount;
            private String departure;
            private long departureTime;
            private String destination;
            private int driverId;
            private String driverPhone;
            private String merchantPhone;
            private String orderId;
            private int orderState;
            private long scheduleId;
            private int scheduleMode;

            public double getAmount() {
                return amount;
            }

            public String getDeparture() {
                return departure;
            }

            public long getDepartureTime() {
                return departureTime;
            }

            public String getDestination() {
                return destination;
            }

            public int getDriverId() {
                return driverId;
            }

            public String getDriverPhone() {
                return driverPhone;
            }

            public String getMerchantPhone() {
                return merchantPhone;
            }

            public String getOrderId() {
                return orderId;
            }

            public int getOrderState() {
                return orderState;
            }

            public long getScheduleId() {
                return scheduleId;
            }

            public int getScheduleMode() {
                return scheduleMode;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public void setDeparture(String departure) {
                this.departure = departure;
            }

            public void setDepartureTime(long departureTime) {
                this.departureTime = departureTime;
            }

            public void setDestination(String destination) {
                this.destination = destination;
            }

            public void setDriverId(int driverId) {
                this.driverId = driverId;
            }

            public void setDriverPhone(String driverPhone) {
                this.driverPhone = driverPhone;
            }

            public void setMerchantPhone(String merchantPhone) {
                this.merchantPhone = merchantPhone;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public void setOrderState(int orderState) {
                this.orderState = orderState;
            }

            public void setScheduleId(long scheduleId) {
                this.scheduleId = scheduleId;
            }

            public void setScheduleMode(int scheduleMode) {
                this.scheduleMode = scheduleMode;
            }
        }
    }
}
