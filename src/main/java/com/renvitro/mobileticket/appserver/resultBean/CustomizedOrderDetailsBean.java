/*
 * Holds the details of one order as a tree of plain data objects: CustomizedOrderDetailsBean adds
 * a single data field to whatever BaseResultData carries, and DataBean under it holds the order,
 * schedule, line, amount, time and status values. DataBean links to nested beans for the coupon,
 * the driver and two stations, and to lists of tickets, price items and changed drivers. No method
 * computes or checks anything: every getter returns the stored field and every setter overwrites
 * it, so the values are only as consistent as the code that fills them. Every class shown here
 * implements Serializable, so the graph can go through Java serialization as long as every field
 * type it reaches is serializable too.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import java.io.Serializable;
import java.util.List;

/**
 * The result wrapper: data stays null until setData is called or a mapper fills it, so callers
 * must check it before reading any order field.
 */
public class CustomizedOrderDetailsBean extends BaseResultData implements Serializable {

    private DataBean data;
    /**
     * Returns the stored DataBean itself, not a copy, so changes made through the returned object
     * change this result.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole order payload; passing null clears it, and nothing here merges old and
     * new values.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One order as flat properties plus nested beans. Numeric fields that nothing sets read 0 and
     * object fields read null, so a 0 here cannot be told apart from a value that was never
     * supplied.
     */
    public static class DataBean implements Serializable {
        /**
         * lineType : 社区班线
         * scheduleId : d3936bdd70917c9f7ba04d5200eb5a25
         * scheduleCode : aaad8000
         * workLineId : 8
         * workLineName : 演示定制线路
         * workLineNote :
         * orderId : 470921982356
         * orderPayment : 0
         * ticketInvoiceAmount : 1
         * packageInvoiceAmount : 0
         * orderAmount : 1
         * ticketStatus : 100
         * orderStateName : 待支付
         * elecTicketStatus : 206
         * orderTime : 1570879438000
         * startTimeText : 2019-10-12 20:05
         * isRefunded : 0
         * couponDto : {"couponId":123,"couponSurplusPrice":1,"couponName":"现金券","couponPrice":1}
         * tickets : [{"passengerTypeName":"成人票","ticketBarrier":"无","elecTicketNumber":"","passengerName":"测试","ticketTypeName":"有座","ticketId":1013737212584,"passengerCertType":1,"passengerCertTypeName":"身份证","seatNum":"无","passengerPhone":"","ticketStatusName":"待支付","ticketPrice":1,"elecTicketNum":"","packageId":0,"packagePrice":0,"originalPrice":1,"isCollect":1,"rebookTicketId":1013737212584,"rebookOrderId":470921982356,"isAllowRebook":1,"packageName":"","passengerType":0,"ticketType":1,"passengerCertNum":"","ticketStatus":100,"packageState":0}]
         * workLineReversal : {"lineCode":"aaa8000","startPlace":"珠海国际社区","endPlace":"石油大世界"}
         * orderOverTime : 0
         * driverInfo : {"carNumber":"无","contactDriverTips":"","driverTel":"无","driverName":"无","contactDriverStatus":0,"vehicleColor":"","plateColor":""}
         * changeDrivers :
         * advancePayment : 0
         * startPlace : 成都大世界公交站(石油大世界)
         * isAllowRebook : 1
         * orderSource : 0
         * startPlaceCode : ssms0295
         * scheduleType : 0
         * baseLineId : c38db04848640c325cf4c70c43appr7
         * baseLineName : 珠海站 —> 石油大世界总站
         * endPlace : 珠海国际会展中心
         * onStation : {"addr":"内环以内香槟大道三段/","lon":104.057532,"note":"香槟大道上,香槟大道学校旁/","phone":"","code":"ssms0295","name":"成都大世界公交站(石油大世界)","type":0,"lat":30.845087}
         * scheduleBelongStationCode : ssms0295
         * orderStateName : 待支付
         * isImmediatePaid : false
         * offStation : {"addr":"开发区伟达华苑/","lon":104.115611,"note":"在霞杨路上,御泉小区/","phone":"","code":"ksky0116","name":"开发区标牌","type":0,"lat":30.616791}
         * endPlaceCode : ksky0116
         * cityDisplay : 0
         * isAllowRefund : true
         * businessCode : ycyyzx
         * changeDriversFlag : 0
         * electricInvoiceStatus : 0
         * originalRefundPayment : 0
         * packageOpType : 0
         * priceItems : [{"priceType":1,"itemValue":"1元"}]
         * startingTime : 1570879500000
         * orderState : 100
         * startPointTime : 1570879500000
         * startTime : 1570879500000
         * startPointPickTime : 1570879110000
         */

        private String lineType;
        /**
         * Identifiers such as scheduleId, scheduleCode, workLineId and baseLineId are Strings, so
         * compare them with equals rather than ==; a numeric-looking value such as the sample
         * workLineId of 8 stays text and is not parsed.
         */
        private String scheduleId;
        private String scheduleCode;
        private String workLineId;
        private String workLineName;
        private String workLineNote;
        /**
         * A long because order numbers outgrow int: the sample 470921982356 is far above
         * Integer.MAX_VALUE, 2147483647, so narrowing it to int would silently wrap to a wrong
         * value.
         */
        private long orderId;
        /**
         * orderPayment, both invoice amounts, orderAmount, advancePayment and
         * originalRefundPayment are binary doubles, so a decimal such as 0.1 is not held exactly
         * and adding several amounts can leave a tiny remainder; round before comparing totals for
         * equality.
         */
        private double orderPayment;
        private double ticketInvoiceAmount;
        private double packageInvoiceAmount;
        private double orderAmount;
        /**
         * Display text kept beside the numeric orderState; nothing here keeps the two in step, so
         * code that changes one must also change the other.
         */
        private String orderStateName;
        /**
         * An int status code whose values come from whoever fills the bean; this class attaches no
         * meaning to them.
         */
        private int electricTicketStatus;
        /**
         * orderTime and the other long time fields (startingTime, startPointTime, startTime,
         * startPointPickTime) are raw numbers with no conversion in this class.
         */
        private long orderTime;
        /**
         * Ready-made display text; nothing derives it from the long time fields or checks that it
         * agrees with them.
         */
        private String startTimeText;
        /**
         * Fields named is... here are ints, not booleans, so test them against explicit values; an
         * unset one reads 0.
         */
        private int isRefunded;
        /**
         * Null when the order carries no coupon object, so readers must check it before calling
         * its getters.
         */
        private CouponDtoBean couponDto;
        /**
         * An int, unlike the long time fields, so it cannot hold a number as large as the sample
         * orderTime, which exceeds 2147483647.
         */
        private int orderOverTime;
        /**
         * The driver and vehicle block; changeDrivers below is a separate list whose entries keep
         * only a car number and a driver name.
         */
        private DriverInfoBean driverInfo;
        private double advancePayment;
        private String startPlace;
        private int isAllowRebook;
        private int orderSource;
        private String startPlaceCode;
        /**
         * Stored as plain text; nothing here checks that it is a well-formed URL.
         */
        private String appraiseUrl;
        private int scheduleType;
        private String baseLineId;
        private String baseLineName;
        private String endPlace;
        /**
         * onStation and offStation share StationBean, so each carries its own code, name and
         * coordinates; startPlaceCode and endPlaceCode are separate strings and are not synced
         * with these stations' code fields.
         */
        private StationBean onStation;
        private String scheduleBelongStationCode;
        /**
         * Pairs with scheduleBelongStationCode; the two are stored independently and nothing
         * checks that they match.
         */
        private String scheduleBelongStationName;
        private StationBean offStation;
        private String endPlaceCode;
        private int cityDisplay;
        private String contactNumber;
        private String businessCode;
        private String carType;
        private int electricInvoiceStatus;
        private double originalRefundPayment;
        private int packageOpType;
        private long startingTime;
        private int orderState;
        private long startPointTime;
        private long startTime;
        private long startPointPickTime;
        /**
         * Null until set; an empty list and null are different states, so loops over getTickets()
         * need a null check first.
         */
        private List<TicketsBean> tickets;
        /**
         * Null until set, like tickets; its element type is not declared in this file.
         */
        private List<PriceItemBean> priceItems;
        /**
         * Its element type is the ChangeDriversBean declared on the outer class, which DataBean
         * can name directly because it is nested inside that class.
         */
        private List<ChangeDriversBean> changeDrivers;

        public String getLineType() {
            return lineType;
        }

        public void setLineType(String lineType) {
            this.lineType = lineType;
        }

        public String getScheduleId() {
            return scheduleId;
        }

        public void setScheduleId(String scheduleId) {
            this.scheduleId = scheduleId;
        }

        public String getScheduleCode() {
            return scheduleCode;
        }

        public void setScheduleCode(String scheduleCode) {
            this.scheduleCode = scheduleCode;
        }

        public String getWorkLineId() {
            return workLineId;
        }

        public void setWorkLineId(String workLineId) {
            this.workLineId = workLineId;
        }

        public String getWorkLineName() {
            return workLineName;
        }

        public void setWorkLineName(String workLineName) {
            this.workLineName = workLineName;
        }

        public String getWorkLineNote() {
            return workLineNote;
        }

        public void setWorkLineNote(String workLineNote) {
            this.workLineNote = workLineNote;
        }

        public long getOrderId() {
            return orderId;
        }

        public void setOrderId(long orderId) {
            this.orderId = orderId;
        }

        public double getOrderPayment() {
            return orderPayment;
        }

        public void setOrderPayment(double orderPayment) {
            this.orderPayment = orderPayment;
        }

        public double getTicketInvoiceAmount() {
            return ticketInvoiceAmount;
        }

        public void setTicketInvoiceAmount(double ticketInvoiceAmount) {
            this.ticketInvoiceAmount = ticketInvoiceAmount;
        }

        public double getPackageInvoiceAmount() {
            return packageInvoiceAmount;
        }

        public void setPackageInvoiceAmount(double packageInvoiceAmount) {
            this.packageInvoiceAmount = packageInvoiceAmount;
        }

        public double getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(double orderAmount) {
            this.orderAmount = orderAmount;
        }

        public String getOrderStateName() {
            return orderStateName;
        }

        public void setOrderStateName(String orderStateName) {
            this.orderStateName = orderStateName;
        }

        public int getElectricTicketStatus() {
            return electricTicketStatus;
        }

        public void setElectricTicketStatus(int electricTicketStatus) {
            this.electricTicketStatus = electricTicketStatus;
        }

        public long getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(long orderTime) {
            this.orderTime = orderTime;
        }

        public String getStartTimeText() {
            return startTimeText;
        }

        public void setStartTimeText(String startTimeText) {
            this.startTimeText = startTimeText;
        }

        /**
         * The getter keeps the field name, giving getIsRefunded; bean-introspection tools
         * therefore see a property called isRefunded.
         */
        public int getIsRefunded() {
            return isRefunded;
        }

        public void setIsRefunded(int isRefunded) {
            this.isRefunded = isRefunded;
        }

        public CouponDtoBean getCouponDto() {
            return couponDto;
        }

        public void setCouponDto(CouponDtoBean couponDto) {
            this.couponDto = couponDto;
        }

        public int getOrderOverTime() {
            return orderOverTime;
        }

        public void setOrderOverTime(int orderOverTime) {
            this.orderOverTime = orderOverTime;
        }

        public DriverInfoBean getDriverInfo() {
            return driverInfo;
        }

        public void setDriverInfo(DriverInfoBean driverInfo) {
            this.driverInfo = driverInfo;
        }

        /**
         * Returns the stored list itself, so edits to the returned list change this bean.
         */
        public List<ChangeDriversBean> getChangeDrivers() {
            return changeDrivers;
        }

        /**
         * Keeps the caller's list reference rather than copying it, so later changes to that list
         * show up here.
         */
        public void setChangeDrivers(List<ChangeDriversBean> changeDrivers) {
            this.changeDrivers = changeDrivers;
        }

        public double getAdvancePayment() {
            return advancePayment;
        }

        public void setAdvancePayment(double advancePayment) {
            this.advancePayment = advancePayment;
        }

        public String getStartPlace() {
            return startPlace;
        }

        public void setStartPlace(String startPlace) {
            this.startPlace = startPlace;
        }

        /**
         * Order-level rebook flag; each TicketsBean has its own isAllowRebook, and nothing links
         * the two.
         */
        public int getIsAllowRebook() {
            return isAllowRebook;
        }

        public void setIsAllowRebook(int isAllowRebook) {
            this.isAllowRebook = isAllowRebook;
        }

        public int getOrderSource() {
            return orderSource;
        }

        public void setOrderSource(int orderSource) {
            this.orderSource = orderSource;
        }

        public String getStartPlaceCode() {
            return startPlaceCode;
        }

        public void setStartPlaceCode(String startPlaceCode) {
            this.startPlaceCode = startPlaceCode;
        }

        public String getAppraiseUrl() {
            return appraiseUrl;
        }

        public void setAppraiseUrl(String appraiseUrl) {
            this.appraiseUrl = appraiseUrl;
        }

        public int getScheduleType() {
            return scheduleType;
        }

        public void setScheduleType(int scheduleType) {
            this.scheduleType = scheduleType;
        }

        public String getBaseLineId() {
            return baseLineId;
        }

        public void setBaseLineId(String baseLineId) {
            this.baseLineId = baseLineId;
        }

        public String getBaseLineName() {
            return baseLineName;
        }

        public void setBaseLineName(String baseLineName) {
            this.baseLineName = baseLineName;
        }

        public String getEndPlace() {
            return endPlace;
        }

        public void setEndPlace(String endPlace) {
            this.endPlace = endPlace;
        }

        public StationBean getOnStation() {
            return onStation;
        }

        public void setOnStation(StationBean onStation) {
            this.onStation = onStation;
        }

        public String getScheduleBelongStationCode() {
            return scheduleBelongStationCode;
        }

        public void setScheduleBelongStationCode(String scheduleBelongStationCode) {
            this.scheduleBelongStationCode = scheduleBelongStationCode;
        }

        public String getScheduleBelongStationName() {
            return scheduleBelongStationName;
        }

        public void setScheduleBelongStationName(String scheduleBelongStationName) {
            this.scheduleBelongStationName = scheduleBelongStationName;
        }

        public StationBean getOffStation() {
            return offStation;
        }

        public void setOffStation(StationBean offStation) {
            this.offStation = offStation;
        }

        public String getEndPlaceCode() {
            return endPlaceCode;
        }

        public void setEndPlaceCode(String endPlaceCode) {
            this.endPlaceCode = endPlaceCode;
        }

        public int getCityDisplay() {
            return cityDisplay;
        }

        public void setCityDisplay(int cityDisplay) {
            this.cityDisplay = cityDisplay;
        }

        public String getContactNumber() {
            return contactNumber;
        }

        public void setContactNumber(String contactNumber) {
            this.contactNumber = contactNumber;
        }

        public String getBusinessCode() {
            return businessCode;
        }

        public void setBusinessCode(String businessCode) {
            this.businessCode = businessCode;
        }

        public String getCarType() {
            return carType;
        }

        public void setCarType(String carType) {
            this.carType = carType;
        }

        public int getElectricInvoiceStatus() {
            return electricInvoiceStatus;
        }

        public void setElectricInvoiceStatus(int electricInvoiceStatus) {
            this.electricInvoiceStatus = electricInvoiceStatus;
        }

        public double getOriginalRefundPayment() {
            return originalRefundPayment;
        }

        public void setOriginalRefundPayment(double originalRefundPayment) {
            this.originalRefundPayment = originalRefundPayment;
        }

        public int getPackageOpType() {
            return packageOpType;
        }

        public void setPackageOpType(int packageOpType) {
            this.packageOpType = packageOpType;
        }

        public long getStartingTime() {
            return startingTime;
        }

        public void setStartingTime(long startingTime) {
            this.startingTime = startingTime;
        }

        /**
         * The numeric state paired with orderStateName; see that field for keeping them
         * consistent.
         */
        public int getOrderState() {
            return orderState;
        }

        public void setOrderState(int orderState) {
            this.orderState = orderState;
        }

        public long getStartPointTime() {
            return startPointTime;
        }

        public void setStartPointTime(long startPointTime) {
            this.startPointTime = startPointTime;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getStartPointPickTime() {
            return startPointPickTime;
        }

        public void setStartPointPickTime(long startPointPickTime) {
            this.startPointPickTime = startPointPickTime;
        }

        /**
         * Returns the stored list itself, so adding or removing tickets through it changes this
         * order directly.
         */
        public List<TicketsBean> getTickets() {
            return tickets;
        }

        /**
         * Stores the given list by reference; passing null clears the tickets, and nothing checks
         * that ticket prices add up to the order amount.
         */
        public void setTickets(List<TicketsBean> tickets) {
            this.tickets = tickets;
        }

        public List<PriceItemBean> getPriceItems() {
            return priceItems;
        }

        /**
         * Stores the given list by reference, the same as setTickets.
         */
        public void setPriceItems(List<PriceItemBean> priceItems) {
            this.priceItems = priceItems;
        }


        /**
         * The coupon applied to the order. couponId is an int, so an id above 2147483647 cannot be
         * held, unlike the long ids used for orders and tickets.
         */
        public static class CouponDtoBean implements Serializable{
            /**
             * couponId : 123
             * couponSurplusPrice : 1.0
             * couponName : 现金券
             * couponPrice : 1.0
             */

            private int couponId;
            /**
             * couponSurplusPrice and couponPrice are independent doubles; nothing here derives one
             * from the other.
             */
            private double couponSurplusPrice;
            private String couponName;
            private double couponPrice;
            /**
             * Extra coupon text that stays null unless something sets it.
             */
            private String couponExt;

            public String getCouponExt() {
                return couponExt;
            }

            public void setCouponExt(String couponExt) {
                this.couponExt = couponExt;
            }

            public int getCouponId() {
                return couponId;
            }

            public void setCouponId(int couponId) {
                this.couponId = couponId;
            }

            public double getCouponSurplusPrice() {
                return couponSurplusPrice;
            }

            public void setCouponSurplusPrice(double couponSurplusPrice) {
                this.couponSurplusPrice = couponSurplusPrice;
            }

            public String getCouponName() {
                return couponName;
            }

            public void setCouponName(String couponName) {
                this.couponName = couponName;
            }

            public double getCouponPrice() {
                return couponPrice;
            }

            public void setCouponPrice(double couponPrice) {
                this.couponPrice = couponPrice;
            }


        }
        /**
         * One passenger ticket in the order's tickets list. Several values, such as isAllowRebook
         * and the status codes, also appear at order level, and this class does not tie them
         * together.
         */
        public static class TicketsBean implements Serializable {
            /**
             * passengerTypeName : 成人票
             * ticketBarrier : 无
             * elecTicketNumber :
             * passengerName : 测试
             * ticketTypeName : 有座
             * ticketId : 1013737212584
             * passengerCertType : 1
             * passengerCertTypeName : 身份证
             * seatNum : 无
             * passengerPhone :
             * ticketStatusName : 待支付
             * ticketPrice : 1.0
             * elecTicketNum :
             * packageId : 0
             * packagePrice : 0.0
             * originalPrice : 1.0
             * isCollect : 1
             * rebookTicketId : 1013737212584
             * rebookOrderId : 470921982356
             * isAllowRebook : 1
             * packageName :
             * passengerType : 0
             * ticketType : 1
             * passengerCertNum :
             * ticketStatus : 100
             * packageState : 0
             */

            private String passengerTypeName;
            private String ticketBarrier;
            /**
             * elecTicketNumber and elecTicketNum are two separate string fields; each maps to its
             * own key and neither is copied into the other.
             */
            private String elecTicketNumber;

            private String passengerName;
            private String ticketTypeName;
            /**
             * A long, like orderId, because ticket ids are past the int range, as the sample
             * 1013737212584 shows.
             */
            private long ticketId;
            /**
             * The code-and-name pairs (passengerCertType with passengerCertTypeName, ticketType
             * with ticketTypeName, passengerType with passengerTypeName, ticketStatus with
             * ticketStatusName) are stored independently, so changing a code does not update its
             * text.
             */
            private int passengerCertType;
            private String passengerCertTypeName;
            private String seatNum;
            private String passengerPhone;
            private String ticketStatusName;
            /**
             * ticketPrice, packagePrice, originalPrice and surplusAmount are doubles and have the
             * same inexact-decimal behavior as the order amounts.
             */
            private double ticketPrice;
            private String elecTicketNum;
            private int packageId;
            private double packagePrice;
            private double originalPrice;
            private int isCollect;
            /**
             * rebookTicketId and rebookOrderId are longs; in the sample they equal this ticket's
             * own ticketId and the order's orderId, which nothing here enforces.
             */
            private long rebookTicketId;
            private long rebookOrderId;
            private int isAllowRebook;
            private String packageName;
            private int passengerType;
            private int ticketType;
            private String passengerCertNum;
            private int ticketStatus;
            private int packageState;
            /**
             * fareStatus and servicePriceStatus are int codes that read 0 when they are not set.
             */
            private int fareStatus;
            private int servicePriceStatus;
            private double surplusAmount;
            /**
             * A separate int from isAllowRebook; the two are read and written independently.
             */
            private int rebook;
            private String childName;
            /**
             * The accessors are isChecked and setChecked, so bean-introspection tools see a
             * property named checked, while field-based mappers use the field name isChecked.
             */
            private boolean isChecked;

            /**
             * Returns false until setChecked(true) is called or a mapper fills the field, since a
             * boolean field defaults to false.
             */
            public boolean isChecked() {
                return isChecked;
            }

            /**
             * Needs no this. prefix because the parameter is named checked and does not shadow the
             * field.
             */
            public void setChecked(boolean checked) {
                isChecked = checked;
            }

            public String getChildName() {
                return childName;
            }

            public void setChildName(String childName) {
                this.childName = childName;
            }

            public int getRebook() {
                return rebook;
            }

            public void setRebook(int rebook) {
                this.rebook = rebook;
            }

            public double getSurplusAmount() {
                return surplusAmount;
            }

            public void setSurplusAmount(double surplusAmount) {
                this.surplusAmount = surplusAmount;
            }

            public int getFareStatus() {
                return fareStatus;
            }

            public void setFareStatus(int fareStatus) {
                this.fareStatus = fareStatus;
            }

            public int getServicePriceStatus() {
                return servicePriceStatus;
            }

            public void setServicePriceStatus(int servicePriceStatus) {
                this.servicePriceStatus = servicePriceStatus;
            }

            public String getPassengerTypeName() {
                return passengerTypeName;
            }

            public void setPassengerTypeName(String passengerTypeName) {
                this.passengerTypeName = passengerTypeName;
            }

            public String getTicketBarrier() {
                return ticketBarrier;
            }

            public void setTicketBarrier(String ticketBarrier) {
                this.ticketBarrier = ticketBarrier;
            }

            public String getElecTicketNumber() {
                return elecTicketNumber;
            }

            public void setElecTicketNumber(String elecTicketNumber) {
                this.elecTicketNumber = elecTicketNumber;
            }

            public String getPassengerName() {
                return passengerName;
            }

            public void setPassengerName(String passengerName) {
                this.passengerName = passengerName;
            }

            public String getTicketTypeName() {
                return ticketTypeName;
            }

            public void setTicketTypeName(String ticketTypeName) {
                this.ticketTypeName = ticketTypeName;
            }

            public long getTicketId() {
                return ticketId;
            }

            public void setTicketId(long ticketId) {
                this.ticketId = ticketId;
            }

            public int getPassengerCertType() {
                return passengerCertType;
            }

            public void setPassengerCertType(int passengerCertType) {
                this.passengerCertType = passengerCertType;
            }

            public String getPassengerCertTypeName() {
                return passengerCertTypeName;
            }

            public void setPassengerCertTypeName(String passengerCertTypeName) {
                this.passengerCertTypeName = passengerCertTypeName;
            }

            public String getSeatNum() {
                return seatNum;
            }

            public void setSeatNum(String seatNum) {
                this.seatNum = seatNum;
            }

            public String getPassengerPhone() {
                return passengerPhone;
            }

            public void setPassengerPhone(String passengerPhone) {
                this.passengerPhone = passengerPhone;
            }

            public String getTicketStatusName() {
                return ticketStatusName;
            }

            public void setTicketStatusName(String ticketStatusName) {
                this.ticketStatusName = ticketStatusName;
            }

            public double getTicketPrice() {
                return ticketPrice;
            }

            public void setTicketPrice(double ticketPrice) {
                this.ticketPrice = ticketPrice;
            }

            public String getElecTicketNum() {
                return elecTicketNum;
            }

            public void setElecTicketNum(String elecTicketNum) {
                this.elecTicketNum = elecTicketNum;
            }

            public int getPackageId() {
                return packageId;
            }

            public void setPackageId(int packageId) {
                this.packageId = packageId;
            }

            public double getPackagePrice() {
                return packagePrice;
            }

            public void setPackagePrice(double packagePrice) {
                this.packagePrice = packagePrice;
            }

            public double getOriginalPrice() {
                return originalPrice;
            }

            public void setOriginalPrice(double originalPrice) {
                this.originalPrice = originalPrice;
            }

            public int getIsCollect() {
                return isCollect;
            }

            public void setIsCollect(int isCollect) {
                this.isCollect = isCollect;
            }

            public long getRebookTicketId() {
                return rebookTicketId;
            }

            public void setRebookTicketId(long rebookTicketId) {
                this.rebookTicketId = rebookTicketId;
            }

            public long getRebookOrderId() {
                return rebookOrderId;
            }

            public void setRebookOrderId(long rebookOrderId) {
                this.rebookOrderId = rebookOrderId;
            }

            public int getIsAllowRebook() {
                return isAllowRebook;
            }

            public void setIsAllowRebook(int isAllowRebook) {
                this.isAllowRebook = isAllowRebook;
            }

            public String getPackageName() {
                return packageName;
            }

            public void setPackageName(String packageName) {
                this.packageName = packageName;
            }

            public int getPassengerType() {
                return passengerType;
            }

            public void setPassengerType(int passengerType) {
                this.passengerType = passengerType;
            }

            public int getTicketType() {
                return ticketType;
            }

            public void setTicketType(int ticketType) {
                this.ticketType = ticketType;
            }

            public String getPassengerCertNum() {
                return passengerCertNum;
            }

            public void setPassengerCertNum(String passengerCertNum) {
                this.passengerCertNum = passengerCertNum;
            }

            public int getTicketStatus() {
                return ticketStatus;
            }

            public void setTicketStatus(int ticketStatus) {
                this.ticketStatus = ticketStatus;
            }

            public int getPackageState() {
                return packageState;
            }

            public void setPackageState(int packageState) {
                this.packageState = packageState;
            }
        }

        /**
         * Driver and vehicle details, all held as strings except the int contactDriverStatus;
         * nothing here validates or formats the phone, plate or color text.
         */
        public static class DriverInfoBean implements Serializable{
            /**
             * carNumber : 无
             * contactDriverTips :
             * driverTel : 无
             * driverName : 无
             * contactDriverStatus : 0
             * vehicleColor :
             * plateColor :
             */

            private String carNumber;
            private String contactDriverTips;
            private String driverTel;
            private String driverName;
            /**
             * An int code stored apart from contactDriverTips; the tip text is not chosen from
             * this code in this class.
             */
            private int contactDriverStatus;
            private String vehicleColor;
            private String plateColor;

            public String getCarNumber() {
                return carNumber;
            }

            public void setCarNumber(String carNumber) {
                this.carNumber = carNumber;
            }

            public String getContactDriverTips() {
                return contactDriverTips;
            }

            public void setContactDriverTips(String contactDriverTips) {
                this.contactDriverTips = contactDriverTips;
            }

            public String getDriverTel() {
                return driverTel;
            }

            public void setDriverTel(String driverTel) {
                this.driverTel = driverTel;
            }

            public String getDriverName() {
                return driverName;
            }

            public void setDriverName(String driverName) {
                this.driverName = driverName;
            }

            public int getContactDriverStatus() {
                return contactDriverStatus;
            }

            public void setContactDriverStatus(int contactDriverStatus) {
                this.contactDriverStatus = contactDriverStatus;
            }

            public String getVehicleColor() {
                return vehicleColor;
            }

            public void setVehicleColor(String vehicleColor) {
                this.vehicleColor = vehicleColor;
            }

            public String getPlateColor() {
                return plateColor;
            }

            public void setPlateColor(String plateColor) {
                this.plateColor = plateColor;
            }
        }

        /**
         * Shared by onStation and offStation, so a change to this class affects both stations.
         */
        public static class StationBean implements Serializable {
            /**
             * addr : 内环以内香槟大道三段/
             * lon : 104.057532
             * note : 香槟大道上,香槟大道学校旁/
             * phone :
             * code : ssms0295
             * name : 成都大世界公交站(石油大世界)
             * type : 0
             * lat : 30.845087
             */

            private String addr;
            /**
             * Longitude and latitude are separate doubles. A station with neither set reads 0.0,
             * 0.0, which is a real coordinate, so a missing position cannot be detected from these
             * fields alone.
             */
            private double lon;
            private String note;
            private String phone;
            /**
             * The station's own code; in the sample it equals the order's startPlaceCode or
             * endPlaceCode, but no code keeps them equal.
             */
            private String code;
            private String name;
            /**
             * An int code that reads 0 when unset, the same as the sample value, so an unset type
             * and a sent 0 look alike.
             */
            private int type;
            private double lat;

            public String getAddr() {
                return addr;
            }

            public void setAddr(String addr) {
                this.addr = addr;
            }

            public double getLon() {
                return lon;
            }

            public void setLon(double lon) {
                this.lon = lon;
            }

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public double getLat() {
                return lat;
            }

            public void setLat(double lat) {
                this.lat = lat;
            }
        }

    }

   /**
    * Declared on the outer class rather than inside DataBean, so outside code names it
    * CustomizedOrderDetailsBean.ChangeDriversBean; each entry keeps only a car number and a driver
    * name.
    */
   public static class ChangeDriversBean implements Serializable{
        private String carNumber;
        private String driverName;

        public String getCarNumber() {
            return carNumber;
        }

        public void setCarNumber(String carNumber) {
            this.carNumber = carNumber;
        }

        public String getDriverName() {
            return driverName;
        }

        public void setDriverName(String driverName) {
            this.driverName = driverName;
        }
    }
}
