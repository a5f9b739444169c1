/*
 * Holds one order's detail: getData() gives a DataBean with scalar order fields, two StationBean
 * endpoints from CustomizedOrderDetailsBean, a PriceItemBean list and a PassengerBean list. Every
 * accessor only stores or returns a value, so no field is derived from another, and keeping fields
 * consistent, such as the several amount fields, rests on whoever fills the bean. Reading starts
 * with getData(), which returns null until setData is called, then moves to the DataBean getters.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import com.renvitro.mobileticket.appserver.resultBean.CustomizedOrderDetailsBean.DataBean.StationBean;

import java.io.Serializable;
import java.util.List;

/**
 * Order detail response. It adds a private data field with accessors on top of BaseResultData.
 * Serializable is declared on this class and on DataBean.
 */
public class OrderDetailsBean extends BaseResultData implements Serializable {
    /**
     * data is private here, so unlike the public data fields in sibling responses it is reached
     * only through getData and setData.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean is a static nested class and can be created as new OrderDetailsBean.DataBean()
     * without an outer instance. Java serialization writes every non-null field, so a StationBean,
     * PriceItemBean or PassengerBean value whose class is not Serializable makes writeObject throw
     * NotSerializableException.
     */
    public static class DataBean implements Serializable {
        /**
         * The String fields default to null and are returned as stored, so callers must null-check
         * first, e.g. getCarNumber().length() throws NullPointerException on a bean with no car
         * number set.
         */
        private String appraiseUrl;
        private String baseLineCode;
        private String bizCode;
        private String bonusName;
        private String busType;
        private String carNumber;
        /**
         * cityDisplay, contactDriverStatus and the other int status and flag fields default to 0
         * when unset, so 0 cannot be told apart from a value explicitly set to 0.
         */
        private int cityDisplay;
        private int contactDriverStatus;
        private String contactDriverTips;
        private String contactNumber;
        /**
         * createTime and startingTime are long, while departureTime is int and has a separate
         * String departureTimeDesc; the two departure fields are set independently and nothing
         * keeps them in step.
         */
        private long createTime;
        private String departureName;
        /**
         * departureStation and destinationStation use StationBean from
         * CustomizedOrderDetailsBean.DataBean, so a change to that class changes the shape of
         * these fields too.
         */
        private StationBean departureStation;
        private int departureTime;
        private String departureTimeDesc;
        private String destinationName;
        private StationBean destinationStation;
        /**
         * discountAmount and the other amount fields (invoiceAmount, originalRefundPayment,
         * packageInvoiceAmount, payAmount, ticketInvoiceAmount, totalAmount) are double and hold
         * binary fractions; e.g. 0.1 + 0.2 gives 0.30000000000000004, so round to two places
         * before showing or comparing.
         */
        private double discountAmount;
        private String driverName;
        private String driverTel;
        private int electricInvoiceStatus;
        private int electricServiceStatus;
        private int electricTicketStatus;
        private int eticketDisplay;
        /**
         * invoiceAmount, packageInvoiceAmount and ticketInvoiceAmount are stored separately; no
         * code here sums them or checks one against another, so any relation between them is kept
         * by whoever sets them.
         */
        private double invoiceAmount;
        /**
         * isRefunded is an int rather than a boolean, so any int value, not just 0 and 1, can be
         * stored.
         */
        private int isRefunded;
        private String lineName;
        private String lineType;
        private String orderId;
        private int orderSource;
        private int orderState;
        private double originalRefundPayment;
        private double packageInvoiceAmount;
        private int packageOpType;
        private double payAmount;
        /**
         * paymentTimeout is an int stored and returned unchanged; no unit is fixed or converted
         * here.
         */
        private int paymentTimeout;
        private int regularType;
        private String scheduleCode;
        private int scheduleMode;
        private String stCode;
        private String stName;
        private long startingTime;
        private String stopStation;
        private int sysSource;
        private double ticketInvoiceAmount;
        private double totalAmount;
        private String transfer;
        /**
         * priceItem and tickets stay null until set, and the setters keep the caller's list, not a
         * copy, so later edits to that list show in this bean.
         */
        private List<PriceItemBean> priceItem;
        private List<PassengerBean> tickets;

        public String getAppraiseUrl() {
            return appraiseUrl;
        }

        public String getBaseLineCode() {
            return baseLineCode;
        }

        public String getBizCode() {
            return bizCode;
        }

        public String getBonusName() {
            return bonusName;
        }

        public String getBusType() {
            return busType;
        }

        public String getCarNumber() {
            return carNumber;
        }

        public int getCityDisplay() {
            return cityDisplay;
        }

        public int getContactDriverStatus() {
            return contactDriverStatus;
        }

        public String getContactDriverTips() {
            return contactDriverTips;
        }

        public String getContactNumber() {
            return contactNumber;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getDepartureName() {
            return departureName;
        }

        public StationBean getDepartureStation() {
            return departureStation;
        }

        /**
         * getDepartureTime returns the raw int; combining it with a long value such as
         * getCreateTime() promotes it to long before the arithmetic.
         */
        public int getDepartureTime() {
            return departureTime;
        }

        public String getDepartureTimeDesc() {
            return departureTimeDesc;
        }

        public String getDestinationName() {
            return destinationName;
        }

        public StationBean getDestinationStation() {
            return destinationStation;
        }

        public double getDiscountAmount() {
            return discountAmount;
        }

        public String getDriverName() {
            return driverName;
        }

        public String getDriverTel() {
            return driverTel;
        }

        public int getElectricInvoiceStatus() {
            return electricInvoiceStatus;
        }

        public int getElectricServiceStatus() {
            return electricServiceStatus;
        }

        public int getElectricTicketStatus() {
            return electricTicketStatus;
        }

        public int getEticketDisplay() {
            return eticketDisplay;
        }

        public double getInvoiceAmount() {
            return invoiceAmount;
        }

        /**
         * getIsRefunded returns an int, and JavaBeans introspection treats is-prefixed getters as
         * properties only when they return boolean, so tools see this one through its get prefix
         * as property isRefunded.
         */
        public int getIsRefunded() {
            return isRefunded;
        }

        public String getLineName() {
            return lineName;
        }

        public String getLineType() {
            return lineType;
        }

        public String getOrderId() {
            return orderId;
        }

        public int getOrderSource() {
            return orderSource;
        }

        public int getOrderState() {
            return orderState;
        }

        public double getOriginalRefundPayment() {
            return originalRefundPayment;
        }

        public double getPackageInvoiceAmount() {
            return packageInvoiceAmount;
        }

        public int getPackageOpType() {
            return packageOpType;
        }

        public double getPayAmount() {
            return payAmount;
        }

        public int getPaymentTimeout() {
            return paymentTimeout;
        }

        public int getRegularType() {
            return regularType;
        }

        public String getScheduleCode() {
            return scheduleCode;
        }

        public int getScheduleMode() {
            return scheduleMode;
        }

        public String getStCode() {
            return stCode;
        }

        public String getStName() {
            return stName;
        }

        public long getStartingTime() {
            return startingTime;
        }

        public String getStopStation() {
            return stopStation;
        }

        public int getSysSource() {
            return sysSource;
        }

        public double getTicketInvoiceAmount() {
            return ticketInvoiceAmount;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public String getTransfer() {
            return transfer;
        }

        /**
         * Setters assign without checks, so null, empty or negative values are stored exactly as
         * passed.
         */
        public void setAppraiseUrl(String appraiseUrl) {
            this.appraiseUrl = appraiseUrl;
        }

        public void setBaseLineCode(String baseLineCode) {
            this.baseLineCode = baseLineCode;
        }

        public void setBizCode(String bizCode) {
            this.bizCode = bizCode;
        }

        public void setBonusName(String bonusName) {
            this.bonusName = bonusName;
        }

        public void setBusType(String busType) {
            this.busType = busType;
        }

        public void setCarNumber(String carNumber) {
            this.carNumber = carNumber;
        }

        public void setCityDisplay(int cityDisplay) {
            this.cityDisplay = cityDisplay;
        }

        public void setContactDriverStatus(int contactDriverStatus) {
            this.contactDriverStatus = contactDriverStatus;
        }

        public void setContactDriverTips(String contactDriverTips) {
            this.contactDriverTips = contactDriverTips;
        }

        public void setContactNumber(String contactNumber) {
            this.contactNumber = contactNumber;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setDepartureName(String departureName) {
            this.departureName = departureName;
        }

        public void setDepartureStation(StationBean departureStation) {
            this.departureStation = departureStation;
        }

        /**
         * setDepartureTime takes an int, so passing a long needs an explicit cast, which keeps
         * only the low 32 bits.
         */
        public void setDepartureTime(int departureTime) {
            this.departureTime = departureTime;
        }

        public void setDepartureTimeDesc(String departureTimeDesc) {
            this.departureTimeDesc = departureTimeDesc;
        }

        public void setDestinationName(String destinationName) {
            this.destinationName = destinationName;
        }

        public void setDestinationStation(StationBean destinationStation) {
            this.destinationStation = destinationStation;
        }

        public void setDiscountAmount(double discountAmount) {
            this.discountAmount = discountAmount;
        }

        public void setDriverName(String driverName) {
            this.driverName = driverName;
        }

        public void setDriverTel(String driverTel) {
            this.driverTel = driverTel;
        }

        public void setElectricInvoiceStatus(int electricInvoiceStatus) {
            this.electricInvoiceStatus = electricInvoiceStatus;
        }

        public void setElectricServiceStatus(int electricServiceStatus) {
            this.electricServiceStatus = electricServiceStatus;
        }

        public void setElectricTicketStatus(int electricTicketStatus) {
            this.electricTicketStatus = electricTicketStatus;
        }

        public void setEticketDisplay(int eticketDisplay) {
            this.eticketDisplay = eticketDisplay;
        }

        public void setInvoiceAmount(double invoiceAmount) {
            this.invoiceAmount = invoiceAmount;
        }

        public void setIsRefunded(int isRefunded) {
            this.isRefunded = isRefunded;
        }

        public void setLineName(String lineName) {
            this.lineName = lineName;
        }

        public void setLineType(String lineType) {
            this.lineType = lineType;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOrderSource(int orderSource) {
            this.orderSource = orderSource;
        }

        public void setOrderState(int orderState) {
            this.orderState = orderState;
        }

        /**
         * originalRefundPayment is written independently of isRefunded, so a refund amount can be
         * set while isRefunded stays 0.
         */
        public void setOriginalRefundPayment(double originalRefundPayment) {
            this.originalRefundPayment = originalRefundPayment;
        }

        public void setPackageInvoiceAmount(double packageInvoiceAmount) {
            this.packageInvoiceAmount = packageInvoiceAmount;
        }

        public void setPackageOpType(int packageOpType) {
            this.packageOpType = packageOpType;
        }

        public void setPayAmount(double payAmount) {
            this.payAmount = payAmount;
        }

        public void setPaymentTimeout(int paymentTimeout) {
            this.paymentTimeout = paymentTimeout;
        }

        public void setRegularType(int regularType) {
            this.regularType = regularType;
        }

        public void setScheduleCode(String scheduleCode) {
            this.scheduleCode = scheduleCode;
        }

        public void setScheduleMode(int scheduleMode) {
            this.scheduleMode = scheduleMode;
        }

        public void setStCode(String stCode) {
            this.stCode = stCode;
        }

        public void setStName(String stName) {
            this.stName = stName;
        }

        public void setStartingTime(long startingTime) {
            this.startingTime = startingTime;
        }

        public void setStopStation(String stopStation) {
            this.stopStation = stopStation;
        }

        public void setSysSource(int sysSource) {
            this.sysSource = sysSource;
        }

        public void setTicketInvoiceAmount(double ticketInvoiceAmount) {
            this.ticketInvoiceAmount = ticketInvoiceAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public void setTransfer(String transfer) {
            this.transfer = transfer;
        }

        /**
         * getPriceItem hands out the stored list itself, so adding to or removing from the result
         * changes this bean.
         */
        public List<PriceItemBean> getPriceItem() {
            return priceItem;
        }

        public void setPriceItem(List<PriceItemBean> priceItem) {
            this.priceItem = priceItem;
        }

        /**
         * getTickets likewise returns the stored list, and iterating it needs a null check first
         * because tickets is null until setTickets runs.
         */
        public List<PassengerBean> getTickets() {
            return tickets;
        }

        public void setTickets(List<PassengerBean> tickets) {
            this.tickets = tickets;
        }

        public static class DepartureStationBean {
        }

        public static class DestinationStationBean {
        }


    }
}
