/*
 * Holds one ride order as a mutable bean and carries it between Android components through a
 * Parcel. Callers fill it with setters or rely on the field defaults. writeToParcel flattens every
 * field in a fixed sequence, and the protected Parcel constructor, reached through CREATOR, reads
 * them back in that same sequence. The two sequences are the only contract between sender and
 * receiver, so adding, removing or retyping a field means changing both methods at the same
 * position. Two separate car-type fields exist, an int CarType and a String carType, and both are
 * carried.
 */
package com.renvitro.mobileticket.netcar.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Mutable, so each setter changes the object in place; an instance sent through a Parcel arrives
 * on the receiving side as a new object built by the Parcel constructor.
 */
public class OrderInfo implements Parcelable {

    /**
     * Starts as an empty string rather than null, but setNum(null) followed by a parcel round trip
     * yields null, since writeString and readString carry null through.
     */
    private String Num = "";

    /**
     * Type, State and OrderWay start at -1, so code that reads them before any setter runs sees -1
     * rather than 0.
     */
    private int Type = -1;

    private int State = -1;

    private int OrderWay = -1;

    /**
     * Integer car type, 3 by default; it is separate from the String carType field declared
     * further down, and getCarType returns only this one.
     */
    private int CarType = 3;

    private String UserName = "";

    private String StAddress = "";

    private String EndAddress = "";

    /**
     * Start and end coordinates default to 0 and are parcelled as doubles, so no precision is lost
     * in transit.
     */
    private double StLat = 0;

    private double StLng = 0;

    private double EndLat = 0;

    private double EndLng = 0;

    private String RideDate = "";

    private String EndTime = "";

    private String OrderDate = "";

    private String OffCarTime = "";

    private String ReserveTime = "";

    private String PassengerName = "";

    /**
     * Defaults to one passenger, not zero.
     */
    private int PassengerNum = 1;

    private String Phone = "";

    private String TaxiNum = "";

    private String DriverName = "";

    private String CompanyName = "";

    /**
     * An int flag, 0 by default, not a boolean; it is parcelled with writeInt.
     */
    private int isPay = 0;

    private int PayWay = -1;

    private double TotalMoney = 0;

    private double RealityMoney = 0;

    private double PrivilegeMoney = 0;

    /**
     * Held as a double with -1 as its initial value; writeDouble and readDouble carry it, so
     * changing its type means changing both parcel methods.
     */
    private double PrivilegeWay = -1;

    private double Mileage = 0;

    /**
     * Estimated mileage and time are whole numbers, 0 until set, unlike the double Mileage.
     */
    private int EsTimateMileage = 0;

    private int EsTimateTime = 0;

    private String AirNum = "";// 航班号

    /**
     * String tag with the default 'bd09ll', kept unless setWGS replaces it; it travels in the
     * parcel like the other strings.
     */
    private String WGS = "bd09ll";

    private String DriverPhone = "";

    private String AreaCode = ""; // 城市代码

    private String DESC = "";
    private int passengerPj = 0;// 乘客评价

    public int getCarLevel() {
        return carLevel;
    }

    public void setCarLevel(int carLevel) {
        this.carLevel = carLevel;
    }

    /**
     * Declared after its accessors, which Java allows; it defaults to 1 and is parcelled just
     * before CarType.
     */
    private int carLevel = 1;

    public String getRealMoney() {
        return realMoney;
    }

    public void setRealMoney(String realMoney) {
        this.realMoney = realMoney;
    }

    public String getRealMile() {
        return realMile;
    }

    public void setRealMile(String realMile) {
        this.realMile = realMile;
    }

    public String getAddMoney() {
        return addMoney;
    }

    public void setAddMoney(String addMoney) {
        this.addMoney = addMoney;
    }

    /**
     * This overload takes a String and sets the lowercase carType field, not the int CarType, so
     * setCarType("3") and setCarType(3) change different fields.
     */
    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getArColour() {
        return arColour;
    }

    public void setArColour(String arColour) {
        this.arColour = arColour;
    }

    /**
     * 实时行驶数据
     */
    private String realMoney;
    /**
     * realMoney, realMile, addMoney, carType and arColour have no initializer, so a fresh
     * OrderInfo holds null in each; writeString accepts null and readString returns it as null.
     */
    private String realMile;
    private String addMoney;
    private String carType;
    private String arColour;

    /**
     * Driver photo and car brand are the last two values in the parcel; a field appended to
     * writeToParcel must be appended to the Parcel constructor as well.
     */
    private String DriverPhoto = "";

    private String carBrand = "";

    public String getDriverPhoto() {
        return DriverPhoto;
    }

    public void setDriverPhoto(String driverPhoto) {
        DriverPhoto = driverPhoto;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    /**
     * Returns the int CarType, the value set by setCarType(int).
     */
    public int getCarType() {
        return CarType;
    }

    public void setCarType(int carType) {
        CarType = carType;
    }

    public int getPassengerPj() {
        return passengerPj;
    }

    public void setPassengerPj(int passengerPj) {
        this.passengerPj = passengerPj;
    }

    public String getNum() {
        return Num;
    }

    public void setNum(String num) {
        Num = num;
    }

    public String getRideDate() {
        return RideDate;
    }

    public void setRideDate(String rideDate) {
        RideDate = rideDate;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getOrderDate() {
        return OrderDate;
    }

    public void setOrderDate(String orderDate) {
        OrderDate = orderDate;
    }

    public String getOffCarTime() {
        return OffCarTime;
    }

    public void setOffCarTime(String offCarTime) {
        OffCarTime = offCarTime;
    }

    public String getPassengerName() {
        return PassengerName;
    }

    public void setPassengerName(String passengerName) {
        PassengerName = passengerName;
    }

    public int getPassengerNum() {
        return PassengerNum;
    }

    public void setPassengerNum(int passengerNum) {
        PassengerNum = passengerNum;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public double getPrivilegeWay() {
        return PrivilegeWay;
    }

    public void setPrivilegeWay(double privilegeWay) {
        PrivilegeWay = privilegeWay;
    }

    public String getTaxiNum() {
        return TaxiNum;
    }

    public void setTaxiNum(String taxiNum) {
        TaxiNum = taxiNum;
    }

    public String getDriverName() {
        return DriverName;
    }

    public void setDriverName(String driverName) {
        DriverName = driverName;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public double getTotalMoney() {
        return TotalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        TotalMoney = totalMoney;
    }

    public double getRealityMoney() {
        return RealityMoney;
    }

    public void setRealityMoney(double realityMoney) {
        RealityMoney = realityMoney;
    }

    public double getPrivilegeMoney() {
        return PrivilegeMoney;
    }

    public void setPrivilegeMoney(double privilegeMoney) {
        PrivilegeMoney = privilegeMoney;
    }

    public double getMileage() {
        return Mileage;
    }

    public void setMileage(double mileage) {
        Mileage = mileage;
    }

    public String getAirNum() {
        return AirNum;
    }

    public void setAirNum(String airNum) {
        AirNum = airNum;
    }

    public String getAreaCode() {
        return AreaCode;
    }

    public void setAreaCode(String areaCode) {
        AreaCode = areaCode;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public int getPayWay() {
        return PayWay;
    }

    public void setPayWay(int payWay) {
        PayWay = payWay;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getStAddress() {
        return StAddress;
    }

    public void setStAddress(String stAddress) {
        StAddress = stAddress;
    }

    public String getEndAddress() {
        return EndAddress;
    }

    public void setEndAddress(String endAddress) {
        EndAddress = endAddress;
    }

    public double getStLat() {
        return StLat;
    }

    public void setStLat(double stLat) {
        StLat = stLat;
    }

    public double getStLng() {
        return StLng;
    }

    public void setStLng(double stLng) {
        StLng = stLng;
    }

    public double getEndLat() {
        return EndLat;
    }

    public void setEndLat(double endLat) {
        EndLat = endLat;
    }

    public double getEndLng() {
        return EndLng;
    }

    public void setEndLng(double endLng) {
        EndLng = endLng;
    }

    public String getReserveTime() {
        return ReserveTime;
    }

    public void setReserveTime(String reserveTime) {
        ReserveTime = reserveTime;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getOrderWay() {
        return OrderWay;
    }

    public void setOrderWay(int orderWay) {
        OrderWay = orderWay;
    }

    public String getDriverPhone() {
        return DriverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        DriverPhone = driverPhone;
    }

    public String getWGS() {
        return WGS;
    }

    public void setWGS(String wGS) {
        WGS = wGS;
    }

    public int getEsTimateMileage() {
        return EsTimateMileage;
    }

    public void setEsTimateMileage(int esTimateMileage) {
        EsTimateMileage = esTimateMileage;
    }

    public int getEsTimateTime() {
        return EsTimateTime;
    }

    public void setEsTimateTime(int esTimateTime) {
        EsTimateTime = esTimateTime;
    }

    /**
     * Android finds this static field by name to rebuild OrderInfo objects from a Parcel.
     * createFromParcel defers to the protected constructor, and newArray only allocates an array
     * of nulls for the caller to fill.
     */
    public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel in) {
            return new OrderInfo(in);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }
    };

    public String getDESC() {
        return DESC;
    }

    public void setDESC(String dESC) {
        DESC = dESC;
    }

    /**
     * Leaves every field at its declared default, for example Type -1, CarType 3, PassengerNum 1
     * and WGS 'bd09ll'.
     */
    public OrderInfo() {

    }


    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 46 values and ignores the flags argument i. The order here, from Num through
     * carBrand, must equal the read order in the Parcel constructor: Parcel stores values without
     * names, so a shift of one slot misreads every value after it.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(Num);
        parcel.writeInt(Type);
        parcel.writeInt(State);
        parcel.writeInt(OrderWay);
        parcel.writeString(UserName);
        parcel.writeString(StAddress);
        parcel.writeString(EndAddress);
        parcel.writeDouble(StLat);
        parcel.writeDouble(StLng);
        parcel.writeDouble(EndLat);
        parcel.writeDouble(EndLng);
        parcel.writeString(RideDate);
        parcel.writeString(EndTime);
        parcel.writeString(OrderDate);
        parcel.writeString(OffCarTime);
        parcel.writeString(ReserveTime);
        parcel.writeString(PassengerName);
        parcel.writeInt(PassengerNum);
        parcel.writeString(Phone);
        parcel.writeString(TaxiNum);
        parcel.writeString(DriverName);
        parcel.writeString(CompanyName);
        parcel.writeInt(isPay);
        parcel.writeInt(PayWay);
        parcel.writeDouble(TotalMoney);
        parcel.writeDouble(RealityMoney);
        parcel.writeDouble(PrivilegeMoney);
        parcel.writeDouble(PrivilegeWay);
        parcel.writeDouble(Mileage);
        parcel.writeString(AirNum);
        parcel.writeString(WGS);
        parcel.writeString(DriverPhone);
        parcel.writeString(AreaCode);
        parcel.writeString(DESC);
        parcel.writeInt(passengerPj);
        parcel.writeInt(EsTimateMileage);
        parcel.writeInt(EsTimateTime);
        // carLevel and CarType are both ints written in this order; swapping only one side would
        // raise no error but would exchange their values, so carLevel 1 and CarType 3 would arrive
        // as 3 and 1.
        parcel.writeInt(carLevel);
        parcel.writeInt(CarType);
        parcel.writeString(realMoney);
        parcel.writeString(realMile);
        parcel.writeString(addMoney);
        // The String carType goes here, separate from the int CarType written a few values
        // earlier.
        parcel.writeString(carType);
        parcel.writeString(arColour);
        parcel.writeString(DriverPhoto);
        parcel.writeString(carBrand);
    }
    /**
     * Reads the values in exactly the order writeToParcel wrote them and overwrites every field,
     * so none of the declared defaults survive. Being protected, it is reached from CREATOR,
     * subclasses or code in the same package.
     */
    protected OrderInfo(Parcel in) {
        Num = in.readString();
        Type = in.readInt();
        State = in.readInt();
        OrderWay = in.readInt();
        UserName = in.readString();
        StAddress = in.readString();
        EndAddress = in.readString();
        StLat = in.readDouble();
        StLng = in.readDouble();
        EndLat = in.readDouble();
        EndLng = in.readDouble();
        RideDate = in.readString();
        EndTime = in.readString();
        OrderDate = in.readString();
        OffCarTime = in.readString();
        ReserveTime = in.readString();
        PassengerName = in.readString();
        PassengerNum = in.readInt();
        Phone = in.readString();
        TaxiNum = in.readString();
        DriverName = in.readString();
        CompanyName = in.readString();
        isPay = in.readInt();
        PayWay = in.readInt();
        TotalMoney = in.readDouble();
        RealityMoney = in.readDouble();
        PrivilegeMoney = in.readDouble();
        PrivilegeWay = in.readDouble();
        Mileage = in.readDouble();
        AirNum = in.readString();
        WGS = in.readString();
        DriverPhone = in.readString();
        AreaCode = in.readString();
        DESC = in.readString();
        passengerPj = in.readInt();
        EsTimateMileage = in.readInt();
        EsTimateTime = in.readInt();
        // The tail mirrors writeToParcel: carLevel, CarType, the five real-time strings, then
        // DriverPhoto and carBrand.
        carLevel=in.readInt();
        CarType=in.readInt();
        realMoney=in.readString();
        realMile=in.readString();
        addMoney=in.readString();
        carType=in.readString();
        arColour=in.readString();
        DriverPhoto = in.readString();
        carBrand = in.readString();
    }

}
