/*
 * Models a paged order list result: the top level holds an int code, a message, a success flag and
 * a DataBean; the DataBean holds a page number, a total and a list of RowsBean; each RowsBean
 * holds one order row's fields. Every level only stores and returns values through accessors,
 * nothing is derived or validated, and every level implements Serializable.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID declared, Java computes one from the class shape, so adding, removing
 * or retyping a field here or in a nested bean breaks reading earlier serialized copies with
 * InvalidClassException.
 */
public class OrderListBean implements Serializable {
    private int code;
    /**
     * data reads null until setData, so reading rows means checking getData() and then getRows()
     * for null in turn.
     */
    private DataBean data;
    private String msg;
    /**
     * success uses the isSuccess getter, the JavaBeans form for boolean properties; it is stored
     * apart from code, so the two are not kept in step, and they default to false and 0.
     */
    private boolean success;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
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

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static class DataBean implements Serializable {
        /**
         * page and total are independent ints; nothing ties total to rows.size(), so a bean can
         * report total 37 while rows has 10 entries, and code needing the count of rows present
         * should use rows.size().
         */
        private int page;
        private int total;
        /**
         * setRows keeps the passed list, not a copy, and getRows returns that same list, so edits
         * made through either side show in the bean.
         */
        private List<RowsBean> rows;

        public int getPage() {
            return page;
        }

        public int getTotal() {
            return total;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * RowsBean inherits Object.equals and hashCode, so two rows with the same orderId count as
         * distinct in a HashSet or as Map keys; deduplicate by getOrderId() instead.
         */
        public static class RowsBean implements Serializable {
            /**
             * String fields such as appraiseUrl, iconUrl, jumpUrl and payUrl default to null and
             * are returned unchanged, so callers null-check before use.
             */
            private String appraiseUrl;
            private String baseLineId;
            private String businessCode;
            private String businessName;
            /**
             * businessStatus and orderStatus are ints stored alongside their own String
             * descriptions, businessStatusDesc and orderStatusDesc; no description is derived from
             * a code, so each pair is set separately.
             */
            private int businessOrderType;
            private int businessStatus;
            private String businessStatusDesc;
            private String carTypeName;
            private String endStation;
            /**
             * helpCall, isNative, isPayNative, isRoll, rebook and supportElecTicket are ints, not
             * booleans, so any int can be stored and an unset one reads 0.
             */
            private int helpCall;
            private String iconUrl;
            private int isNative;
            private int isPayNative;
            private int isRoll;
            private String jumpUrl;
            private String lineName;
            private String merchantPhone;
            /**
             * orderAmount is an int here, unlike the double amounts in other order beans of this
             * package, so a fractional value cannot be held; e.g. (int) 12.9 becomes 12.
             */
            private int orderAmount;
            private String orderId;
            private int orderStatus;
            private String orderStatusDesc;
            private String payUrl;
            private String productName;
            private String productSubTitle;
            private int rebook;
            private String scheduleBelongStationCode;
            /**
             * startPointTime and startTime are long and startTimeText is a String; they are set
             * one by one and nothing keeps the text in step with the numbers.
             */
            private long startPointTime;
            private String startStation;
            private long startTime;
            private String startTimeText;
            private int supportElecTicket;
            private int sysSource;

            public String getAppraiseUrl() {
                return appraiseUrl;
            }

            public String getBaseLineId() {
                return baseLineId;
            }

            public String getBusinessCode() {
                return businessCode;
            }

            public String getBusinessName() {
                return businessName;
            }

            public int getBusinessOrderType() {
                return businessOrderType;
            }

            public int getBusinessStatus() {
                return businessStatus;
            }

            public String getBusinessStatusDesc() {
                return businessStatusDesc;
            }

            public String getCarTypeName() {
                return carTypeName;
            }

            public String getEndStation() {
                return endStation;
            }

            public int getHelpCall() {
                return helpCall;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            /**
             * getIsNative and getIsPayNative return int, so bean introspection sees properties
             * isNative and isPayNative rather than boolean is-properties.
             */
            public int getIsNative() {
                return isNative;
            }

            public int getIsPayNative() {
                return isPayNative;
            }

            public int getIsRoll() {
                return isRoll;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }

            public String getLineName() {
                return lineName;
            }

            public String getMerchantPhone() {
                return merchantPhone;
            }

            public int getOrderAmount() {
                return orderAmount;
            }

            public String getOrderId() {
                return orderId;
            }

            public int getOrderStatus() {
                return orderStatus;
            }

            public String getOrderStatusDesc() {
                return orderStatusDesc;
            }

            public String getPayUrl() {
                return payUrl;
            }

            public String getProductName() {
                return productName;
            }

            public String getProductSubTitle() {
                return productSubTitle;
            }

            public int getRebook() {
                return rebook;
            }

            public String getScheduleBelongStationCode() {
                return scheduleBelongStationCode;
            }

            public long getStartPointTime() {
                return startPointTime;
            }

            public String getStartStation() {
                return startStation;
            }

            public long getStartTime() {
                return startTime;
            }

            public String getStartTimeText() {
                return startTimeText;
            }

            public int getSupportElecTicket() {
                return supportElecTicket;
            }

            public int getSysSource() {
                return sysSource;
            }

            public void setAppraiseUrl(String appraiseUrl) {
                this.appraiseUrl = appraiseUrl;
            }

            public void setBaseLineId(String baseLineId) {
                this.baseLineId = baseLineId;
            }

            public void setBusinessCode(String businessCode) {
                this.businessCode = businessCode;
            }

            public void setBusinessName(String businessName) {
                this.businessName = businessName;
            }

            public void setBusinessOrderType(int businessOrderType) {
                this.businessOrderType = businessOrderType;
            }

            public void setBusinessStatus(int businessStatus) {
                this.businessStatus = businessStatus;
            }

            public void setBusinessStatusDesc(String businessStatusDesc) {
                this.businessStatusDesc = businessStatusDesc;
            }

            public void setCarTypeName(String carTypeName) {
                this.carTypeName = carTypeName;
            }

            public void setEndStation(String endStation) {
                this.endStation = endStation;
            }

            public void setHelpCall(int helpCall) {
                this.helpCall = helpCall;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }

            public void setIsNative(int isNative) {
                this.isNative = isNative;
            }

            public void setIsPayNative(int isPayNative) {
                this.isPayNative = isPayNative;
            }

            public void setIsRoll(int isRoll) {
                this.isRoll = isRoll;
            }

            public void setJumpUrl(String jumpUrl) {
                this.jumpUrl = jumpUrl;
            }

            public void setLineName(String lineName) {
                this.lineName = lineName;
            }

            public void setMerchantPhone(String merchantPhone) {
                this.merchantPhone = merchantPhone;
            }

            /**
             * setOrderAmount takes an int, so callers holding a double or long must cast, which
             * truncates the fraction or keeps only the low 32 bits.
             */
            public void setOrderAmount(int orderAmount) {
                this.orderAmount = orderAmount;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public void setOrderStatus(int orderStatus) {
                this.orderStatus = orderStatus;
            }

            public void setOrderStatusDesc(String orderStatusDesc) {
                this.orderStatusDesc = orderStatusDesc;
            }

            public void setPayUrl(String payUrl) {
                this.payUrl = payUrl;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public void setProductSubTitle(String productSubTitle) {
                this.productSubTitle = productSubTitle;
            }

            public void setRebook(int rebook) {
                this.rebook = rebook;
            }

            public void setScheduleBelongStationCode(String scheduleBelongStationCode) {
                this.scheduleBelongStationCode = scheduleBelongStationCode;
            }

            public void setStartPointTime(long startPointTime) {
                this.startPointTime = startPointTime;
            }

            public void setStartStation(String startStation) {
                this.startStation = startStation;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public void setStartTimeText(String startTimeText) {
                this.startTimeText = startTimeText;
            }

            public void setSupportElecTicket(int supportElecTicket) {
                this.supportElecTicket = supportElecTicket;
            }

            /**
             * Setters store values without checks, so negative or null inputs pass through
             * unchanged.
             */
            public void setSysSource(int sysSource) {
                this.sysSource = sysSource;
            }
        }
    }
}
