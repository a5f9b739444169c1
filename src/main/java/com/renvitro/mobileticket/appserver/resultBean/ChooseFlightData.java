/*
 * Holds a list of schedule entries, each a DataBean with scalar line, price, seat and timing
 * fields plus nested station, geometry and price objects. Values only move in and out through
 * setters and getters, and nothing here computes or checks anything. Each getter returns the exact
 * object or list reference last passed to its setter, so edits made through a returned list show
 * up in the bean. StationBean hangs off each entry four ways (departure, destination, on list and
 * off list) and in turn holds an EnclosureBean of circle, rectangle and polygon shapes built from
 * PointBean, plus a list of RecommendPointBean.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import java.io.Serializable;
import java.util.List;

/**
 * Adds only the data list to what BaseResultData carries. The class itself and every nested type
 * implement Serializable, so Java serialization of the nested graph does not stop at a
 * non-serializable field of these types.
 */
public class ChooseFlightData extends BaseResultData implements Serializable {


    /**
     * Null until setData runs, and a null list and an empty list are different states, so callers
     * must check for null before iterating and handle the empty case on its own.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the caller's list reference as is, without copying it, so the caller and this bean
     * share one list and later changes by either side are seen by both.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One selectable entry in the result list. Numeric and boolean fields are primitives, so a
     * field never set reads 0, 0.0 or false rather than null, and code cannot tell an unset int
     * from a real zero. String, list and station fields read null when unset.
     */
    public static class DataBean implements Serializable {
        private String allowCardType;
        /**
         * Elements are boxed Integers, so a null element is allowed in the list, and unboxing it
         * into an int throws NullPointerException.
         */
        private List<Integer> allowTicketTypes;
        private String baseLineCode;
        private String baseLineName;
        private String bizCode;
        private String bizType;
        private String busType;
        private int childSeatCount;
        private int dataSource;
        private String departureDate;
        /**
         * A single StationBean, separate from the onStations and offStations lists; nothing here
         * requires it to also appear in either list.
         */
        private StationBean departureStation;
        /**
         * Kept as a long beside the String departureDate, and nothing here keeps the two
         * consistent, so setting one does not update the other.
         */
        private long departureTs;
        private StationBean destinationStation;
        private String dstType;
        /**
         * This flag and the other fields whose names end in Able are plain ints rather than
         * booleans, so any integer is stored unchanged and no accessor maps it to true or false.
         */
        private int freeTicketAble;
        /**
         * Prices and fees are doubles, so sums carry binary rounding error: 0.1 + 0.2 gives
         * 0.30000000000000004, which matters if totals are compared for equality or shown without
         * rounding.
         */
        private double fullTicketPrice;
        private int halfTicketAble;
        private double halfTicketPrice;
        private String haltSaleTime;
        private int insuranceAble;
        private String lineCode;
        private String lineName;
        private String lineNote;
        private String lineType;
        private String matchOffCode;
        private String matchOnCode;
        private double mileage;
        private int multiCertificateAble;
        /**
         * Null until set, like onStations. Each element is a full StationBean, so entries here
         * carry their own enclosure, points and flags, independent of the departure and
         * destination objects.
         */
        private List<StationBean> offStations;
        private List<StationBean> onStations;
        private int onlineCutTime;
        private int origScheduleState;
        private double originalPrice;
        /**
         * Each PricesBean carries its own full and half price and service fee next to the
         * entry-level fullTicketPrice, halfTicketPrice, originalPrice and serviceFee. Nothing here
         * derives one set from the other or keeps them in step.
         */
        private List<PricesBean> prices;
        private int realNameAble;
        private int regularType;
        /**
         * Kept apart from childSeatCount; no code here links the two counts or limits either one
         * to a range, so a negative value would be stored as is.
         */
        private int remainSeatCount;
        /**
         * scheduleCode and scheduleId are two independent strings; neither setter fills in or
         * checks the other.
         */
        private String scheduleCode;
        private String scheduleId;
        private int scheduleMode;
        private int scheduleState;
        private String seatLackTips;
        private double serviceFee;
        private String stCode;
        private String stName;
        private long startingTs;
        /**
         * A plain String, unlike departureStation and destinationStation, which are StationBean
         * objects.
         */
        private String stopStation;
        private String ticketBarrier;

        public String getAllowCardType() {
            return allowCardType;
        }

        public void setAllowCardType(String allowCardType) {
            this.allowCardType = allowCardType;
        }

        public List<Integer> getAllowTicketTypes() {
            return allowTicketTypes;
        }

        public void setAllowTicketTypes(List<Integer> allowTicketTypes) {
            this.allowTicketTypes = allowTicketTypes;
        }

        public String getBaseLineCode() {
            return baseLineCode;
        }

        public void setBaseLineCode(String baseLineCode) {
            this.baseLineCode = baseLineCode;
        }

        public String getBaseLineName() {
            return baseLineName;
        }

        public void setBaseLineName(String baseLineName) {
            this.baseLineName = baseLineName;
        }

        public String getBizCode() {
            return bizCode;
        }

        public void setBizCode(String bizCode) {
            this.bizCode = bizCode;
        }

        public String getBizType() {
            return bizType;
        }

        public void setBizType(String bizType) {
            this.bizType = bizType;
        }

        public String getBusType() {
            return busType;
        }

        public void setBusType(String busType) {
            this.busType = busType;
        }

        public int getChildSeatCount() {
            return childSeatCount;
        }

        public void setChildSeatCount(int childSeatCount) {
            this.childSeatCount = childSeatCount;
        }

        public int getDataSource() {
            return dataSource;
        }

        public void setDataSource(int dataSource) {
            this.dataSource = dataSource;
        }

        public String getDepartureDate() {
            return departureDate;
        }

        public void setDepartureDate(String departureDate) {
            this.departureDate = departureDate;
        }

        public StationBean getDepartureStation() {
            return departureStation;
        }

        public void setDepartureStation(StationBean departureStation) {
            this.departureStation = departureStation;
        }

        public long getDepartureTs() {
            return departureTs;
        }

        public void setDepartureTs(long departureTs) {
            this.departureTs = departureTs;
        }

        public StationBean getDestinationStation() {
            return destinationStation;
        }

        public void setDestinationStation(StationBean destinationStation) {
            this.destinationStation = destinationStation;
        }

        public String getDstType() {
            return dstType;
        }

        public void setDstType(String dstType) {
            this.dstType = dstType;
        }

        public int getFreeTicketAble() {
            return freeTicketAble;
        }

        public void setFreeTicketAble(int freeTicketAble) {
            this.freeTicketAble = freeTicketAble;
        }

        public double getFullTicketPrice() {
            return fullTicketPrice;
        }

        public void setFullTicketPrice(double fullTicketPrice) {
            this.fullTicketPrice = fullTicketPrice;
        }

        public int getHalfTicketAble() {
            return halfTicketAble;
        }

        public void setHalfTicketAble(int halfTicketAble) {
            this.halfTicketAble = halfTicketAble;
        }

        public double getHalfTicketPrice() {
            return halfTicketPrice;
        }

        public void setHalfTicketPrice(double halfTicketPrice) {
            this.halfTicketPrice = halfTicketPrice;
        }

        public String getHaltSaleTime() {
            return haltSaleTime;
        }

        public void setHaltSaleTime(String haltSaleTime) {
            this.haltSaleTime = haltSaleTime;
        }

        public int getInsuranceAble() {
            return insuranceAble;
        }

        public void setInsuranceAble(int insuranceAble) {
            this.insuranceAble = insuranceAble;
        }

        public String getLineCode() {
            return lineCode;
        }

        public void setLineCode(String lineCode) {
            this.lineCode = lineCode;
        }

        public String getLineName() {
            return lineName;
        }

        public void setLineName(String lineName) {
            this.lineName = lineName;
        }

        public String getLineNote() {
            return lineNote;
        }

        public void setLineNote(String lineNote) {
            this.lineNote = lineNote;
        }

        public String getLineType() {
            return lineType;
        }

        public void setLineType(String lineType) {
            this.lineType = lineType;
        }

        public String getMatchOffCode() {
            return matchOffCode;
        }

        public void setMatchOffCode(String matchOffCode) {
            this.matchOffCode = matchOffCode;
        }

        public String getMatchOnCode() {
            return matchOnCode;
        }

        public void setMatchOnCode(String matchOnCode) {
            this.matchOnCode = matchOnCode;
        }

        public double getMileage() {
            return mileage;
        }

        public void setMileage(double mileage) {
            this.mileage = mileage;
        }

        public int getMultiCertificateAble() {
            return multiCertificateAble;
        }

        public void setMultiCertificateAble(int multiCertificateAble) {
            this.multiCertificateAble = multiCertificateAble;
        }

        public List<StationBean> getOffStations() {
            return offStations;
        }

        /**
         * Stores the given list reference without copying it, so it is shared with the caller.
         */
        public void setOffStations(List<StationBean> offStations) {
            this.offStations = offStations;
        }

        public List<StationBean> getOnStations() {
            return onStations;
        }

        public void setOnStations(List<StationBean> onStations) {
            this.onStations = onStations;
        }

        public int getOnlineCutTime() {
            return onlineCutTime;
        }

        public void setOnlineCutTime(int onlineCutTime) {
            this.onlineCutTime = onlineCutTime;
        }

        public int getOrigScheduleState() {
            return origScheduleState;
        }

        public void setOrigScheduleState(int origScheduleState) {
            this.origScheduleState = origScheduleState;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(double originalPrice) {
            this.originalPrice = originalPrice;
        }

        public List<PricesBean> getPrices() {
            return prices;
        }

        public void setPrices(List<PricesBean> prices) {
            this.prices = prices;
        }

        public int getRealNameAble() {
            return realNameAble;
        }

        public void setRealNameAble(int realNameAble) {
            this.realNameAble = realNameAble;
        }

        public int getRegularType() {
            return regularType;
        }

        public void setRegularType(int regularType) {
            this.regularType = regularType;
        }

        public int getRemainSeatCount() {
            return remainSeatCount;
        }

        public void setRemainSeatCount(int remainSeatCount) {
            this.remainSeatCount = remainSeatCount;
        }

        public String getScheduleCode() {
            return scheduleCode;
        }

        public void setScheduleCode(String scheduleCode) {
            this.scheduleCode = scheduleCode;
        }

        public String getScheduleId() {
            return scheduleId;
        }

        public void setScheduleId(String scheduleId) {
            this.scheduleId = scheduleId;
        }

        public int getScheduleMode() {
            return scheduleMode;
        }

        public void setScheduleMode(int scheduleMode) {
            this.scheduleMode = scheduleMode;
        }

        public int getScheduleState() {
            return scheduleState;
        }

        public void setScheduleState(int scheduleState) {
            this.scheduleState = scheduleState;
        }

        public String getSeatLackTips() {
            return seatLackTips;
        }

        public void setSeatLackTips(String seatLackTips) {
            this.seatLackTips = seatLackTips;
        }

        public double getServiceFee() {
            return serviceFee;
        }

        public void setServiceFee(double serviceFee) {
            this.serviceFee = serviceFee;
        }

        public String getStCode() {
            return stCode;
        }

        public void setStCode(String stCode) {
            this.stCode = stCode;
        }

        public String getStName() {
            return stName;
        }

        public void setStName(String stName) {
            this.stName = stName;
        }

        public long getStartingTs() {
            return startingTs;
        }

        public void setStartingTs(long startingTs) {
            this.startingTs = startingTs;
        }

        public String getStopStation() {
            return stopStation;
        }

        public void setStopStation(String stopStation) {
            this.stopStation = stopStation;
        }

        public String getTicketBarrier() {
            return ticketBarrier;
        }

        public void setTicketBarrier(String ticketBarrier) {
            this.ticketBarrier = ticketBarrier;
        }

        /**
         * One station as seen from an entry. It has three boolean fields with mutable state, a
         * nested EnclosureBean, a list of RecommendPointBean and a list of sale station strings.
         * It has an explicit no-argument constructor and two that preset stationName, one of which
         * also presets isCheck.
         */
        public static class StationBean implements Serializable {
            private EnclosureBean enclosure;
            private int insuranceAble;
            /**
             * With the accessor pair isBuy and setBuy, the bean property is named buy while the
             * field is named isBuy, so code that maps by field name and code that maps by accessor
             * name see different names. The same holds for isCanBuy, whose property is canBuy, and
             * for isCheck, whose property is check.
             */
            private boolean isBuy;
            private boolean isCanBuy;
            private long onTs;
            /**
             * Each element holds its own address, code and coordinate strings, separate from this
             * station's own fields.
             */
            private List<RecommendPointBean> points;
            private List<String> saleStations;
            /**
             * A String, while enclosure is an EnclosureBean; nothing here ties this value to any
             * shape inside enclosure.
             */
            private String selectEnclosure;
            private int siteType;
            private long startTs;
            private String stationAddress;
            private String stationCode;
            /**
             * Coordinates are Strings here but doubles in PointBean, so converting them needs
             * parsing. Double.parseDouble throws NumberFormatException on non-numeric text and
             * NullPointerException on null.
             */
            private String stationLat;
            private String stationLng;
            private String stationNote;
            private String stationPhone;
            private int stationType;
            private String transfer;
            private int useRcStation;
            /**
             * The explicit false matches the default. Only setCheck and the two-argument
             * constructor change this value.
             */
            private boolean isCheck = false;

            public boolean isCanBuy() {
                return isCanBuy;
            }

            public void setCanBuy(boolean canBuy) {
                isCanBuy = canBuy;
            }

            public boolean isCheck() {
                return isCheck;
            }

            public void setCheck(boolean check) {
                isCheck = check;
            }

            public boolean isBuy() {
                return isBuy;
            }

            public void setBuy(boolean buy) {
                isBuy = buy;
            }

            public EnclosureBean getEnclosure() {
                return enclosure;
            }

            public void setEnclosure(EnclosureBean enclosure) {
                this.enclosure = enclosure;
            }

            public int getInsuranceAble() {
                return insuranceAble;
            }

            public void setInsuranceAble(int insuranceAble) {
                this.insuranceAble = insuranceAble;
            }

            public long getOnTs() {
                return onTs;
            }

            public void setOnTs(long onTs) {
                this.onTs = onTs;
            }

            public List<RecommendPointBean> getPoints() {
                return points;
            }

            public void setPoints(List<RecommendPointBean> points) {
                this.points = points;
            }

            public List<String> getSaleStations() {
                return saleStations;
            }

            public void setSaleStations(List<String> saleStations) {
                this.saleStations = saleStations;
            }

            public String getSelectEnclosure() {
                return selectEnclosure;
            }

            public void setSelectEnclosure(String selectEnclosure) {
                this.selectEnclosure = selectEnclosure;
            }

            public int getSiteType() {
                return siteType;
            }

            public void setSiteType(int siteType) {
                this.siteType = siteType;
            }

            public long getStartTs() {
                return startTs;
            }

            public void setStartTs(long startTs) {
                this.startTs = startTs;
            }

            public String getStationAddress() {
                return stationAddress;
            }

            public void setStationAddress(String stationAddress) {
                this.stationAddress = stationAddress;
            }

            public String getStationCode() {
                return stationCode;
            }

            public void setStationCode(String stationCode) {
                this.stationCode = stationCode;
            }

            public String getStationLat() {
                return stationLat;
            }

            public void setStationLat(String stationLat) {
                this.stationLat = stationLat;
            }

            public String getStationLng() {
                return stationLng;
            }

            public void setStationLng(String stationLng) {
                this.stationLng = stationLng;
            }

            public String getStationName() {
                return stationName;
            }

            public void setStationName(String stationName) {
                this.stationName = stationName;
            }

            public String getStationNote() {
                return stationNote;
            }

            public void setStationNote(String stationNote) {
                this.stationNote = stationNote;
            }

            public String getStationPhone() {
                return stationPhone;
            }

            public void setStationPhone(String stationPhone) {
                this.stationPhone = stationPhone;
            }

            public int getStationType() {
                return stationType;
            }

            public void setStationType(int stationType) {
                this.stationType = stationType;
            }

            public String getTransfer() {
                return transfer;
            }

            public void setTransfer(String transfer) {
                this.transfer = transfer;
            }

            public int getUseRcStation() {
                return useRcStation;
            }

            public void setUseRcStation(int useRcStation) {
                this.useRcStation = useRcStation;
            }

            /**
             * Declared after the accessors, which Java allows. It has no initializer, so it is
             * null until a setter or one of the name-taking constructors assigns it.
             */
            private String stationName;

            /**
             * Declaring the other constructors removes Java's implicit no-argument constructor, so
             * this one keeps a way to create an instance with no arguments. All fields then hold
             * their defaults.
             */
            public StationBean() {
            }

            public StationBean(String stationName) {
                this.stationName = stationName;
            }

            /**
             * Sets only stationName and isCheck; every other field keeps its default, for example
             * isBuy stays false and enclosure stays null.
             */
            public StationBean(String stationName, boolean isCheck) {
                this.stationName = stationName;
                this.isCheck = isCheck;
            }
        }

        /**
         * Groups three shape lists, any of which may be null or empty on its own; nothing here
         * requires at least one shape.
         */
        public static class EnclosureBean implements Serializable {
            private List<CircleBean> circle;
            private List<PolygonBean> polygon;
            private List<RectangleBean>rectangle;


            public List<RectangleBean> getRectangle() {
                return rectangle;
            }

            public void setRectangle(List<RectangleBean> rectangle) {
                this.rectangle = rectangle;
            }

            public List<PolygonBean> getPolygon() {
                return polygon;
            }

            public void setPolygon(List<PolygonBean> polygon) {
                this.polygon = polygon;
            }

            public List<CircleBean> getCircle() {
                return circle;
            }

            public void setCircle(List<CircleBean> circle) {
                this.circle = circle;
            }

        }
        /**
         * A centre point plus a radius. The radius is stored unchanged, and a negative or zero
         * value is not rejected.
         */
        public static class CircleBean implements Serializable{
            private PointBean point;
            private double radius;

            public PointBean getPoint() {
                return point;
            }

            public void setPoint(PointBean point) {
                this.point = point;
            }

            public double getRadius() {
                return radius;
            }

            public void setRadius(double radius) {
                this.radius = radius;
            }

        }

        /**
         * Holds its vertices as a plain list with no check on their count or order, so a list with
         * other than four points is stored as is.
         */
        public static class RectangleBean implements Serializable{

            private List<PointBean> vertices;

            public List<PointBean> getVertices() {
                return vertices;
            }

            public void setVertices(List<PointBean> vertices) {
                this.vertices = vertices;
            }
        }
        /**
         * Has the same shape as RectangleBean but is a distinct type, so EnclosureBean's rectangle
         * and polygon lists cannot hold each other's elements.
         */
        public static class PolygonBean implements Serializable{

            private List<PointBean> vertices;

            public List<PointBean> getVertices() {
                return vertices;
            }

            public void setVertices(List<PointBean> vertices) {
                this.vertices = vertices;
            }
        }
        /**
         * Both coordinates are primitive doubles that default to 0.0, so a point whose setters
         * were never called reads as (0.0, 0.0) rather than as missing.
         */
        public static class PointBean implements Serializable{
            private double lat;
            private double lng;

            public double getLat() {
                return lat;
            }

            public void setLat(double lat) {
                this.lat = lat;
            }

            public double getLng() {
                return lng;
            }

            public void setLng(double lng) {
                this.lng = lng;
            }
        }

        /**
         * Repeats StationBean's address, code, coordinate and name strings but is not a subtype of
         * it, so turning one into a StationBean means copying each field by hand.
         */
        public static class RecommendPointBean implements Serializable{
            private String stationAddress;
            private String stationCode;
            private String stationLat;
            private String stationLng;
            private String stationName;

            public String getStationAddress() {
                return stationAddress;
            }

            public void setStationAddress(String stationAddress) {
                this.stationAddress = stationAddress;
            }

            public String getStationCode() {
                return stationCode;
            }

            public void setStationCode(String stationCode) {
                this.stationCode = stationCode;
            }

            public String getStationLat() {
                return stationLat;
            }

            public void setStationLat(String stationLat) {
                this.stationLat = stationLat;
            }

            public String getStationLng() {
                return stationLng;
            }

            public void setStationLng(String stationLng) {
                this.stationLng = stationLng;
            }

            public String getStationName() {
                return stationName;
            }

            public void setStationName(String stationName) {
                this.stationName = stationName;
            }
        }

        /**
         * One price record keyed by its own onStationCode and offStationCode strings. Nothing here
         * links those codes to StationBean.stationCode values, so matching a record to a pair of
         * stations is up to the caller.
         */
        public static class PricesBean implements Serializable {
            private double fullServiceFee;
            private double fullTicketPrice;
            private double halfServiceFee;
            private double halfTicketPrice;
            private String offStationCode;
            private String onStationCode;
            private double originalPrice;

            public double getFullServiceFee() {
                return fullServiceFee;
            }

            public void setFullServiceFee(double fullServiceFee) {
                this.fullServiceFee = fullServiceFee;
            }

            public double getFullTicketPrice() {
                return fullTicketPrice;
            }

            public void setFullTicketPrice(double fullTicketPrice) {
                this.fullTicketPrice = fullTicketPrice;
            }

            public double getHalfServiceFee() {
                return halfServiceFee;
            }

            public void setHalfServiceFee(double halfServiceFee) {
                this.halfServiceFee = halfServiceFee;
            }

            public double getHalfTicketPrice() {
                return halfTicketPrice;
            }

            public void setHalfTicketPrice(double halfTicketPrice) {
                this.halfTicketPrice = halfTicketPrice;
            }

            public String getOffStationCode() {
                return offStationCode;
            }

            public void setOffStationCode(String offStationCode) {
                this.offStationCode = offStationCode;
            }

            public String getOnStationCode() {
                return onStationCode;
            }

            public void setOnStationCode(String onStationCode) {
                this.onStationCode = onStationCode;
            }

            public double getOriginalPrice() {
                return originalPrice;
            }

            public void setOriginalPrice(double originalPrice) {
                this.originalPrice = originalPrice;
            }
        }
    }
}
