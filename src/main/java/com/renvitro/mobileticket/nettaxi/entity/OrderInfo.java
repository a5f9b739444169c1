/*
 * Holds one order's data (number, start and end addresses with coordinates, several times,
 * passenger, taxi and driver details, payment and mileage figures) and passes it between Android
 * components as a Parcelable. The no-argument constructor gives every field a starting value: -1
 * for Type, State, OrderWay, PayWay and PrivilegeWay, empty strings, zero coordinates and amounts,
 * one passenger, and "bd09ll" for WGS. writeToParcel and the protected Parcel constructor, reached
 * through CREATOR, handle the same 35 fields in the same order, because a Parcel is read back by
 * position rather than by name.
 */
package com.renvitro.mobileticket.nettaxi.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderInfo implements Parcelable {
    private String Num; // 订单号
    private int Type; // 类型
    private int State;
    private int OrderWay;
    private String UserName;
    private String StAddress; // 起点
    private String EndAddress; // 终点
    private double StLat;
    private double StLng;
    private double EndLat;
    private double EndLng;
    private String RideDate; // 乘车时间
    private String EndTime; // 结束时间
    private String OrderDate; // 下单时间
    private String OffCarTime; // 下车时间
    private String ReserveTime; // 预约时间

    private String PassengerName;
    private int PassengerNum;
    private String Phone;

    private String TaxiNum;
    private String DriverName; //司机姓名
    private String CompanyName; //公司名称

    private int PayWay;
    private double TotalMoney;
    private double RealityMoney;
    private double PrivilegeMoney;
    /**
     * Declared as a double, unlike the int codes around it, so it goes through writeDouble and
     * readDouble. It still starts at -1, like Type, State, OrderWay and PayWay.
     */
    private double PrivilegeWay;
    private double Mileage;
    private int EsTimateMileage; //预计里程
    private int EsTimateTime; //预计时间

    private String WGS; //坐标
    private String DriverPhone;
    private String AreaCode;
    private String DESC;
    private int passengerPj; //乘客评价

    /**
     * Sets every field explicitly, so a new order carries this class's chosen defaults rather than
     * Java's null or 0. An order rebuilt from a Parcel does not run this constructor.
     */
    public OrderInfo() {
        // String fields start empty rather than null, so every String getter on a freshly built
        // order returns a non-null value. A setter given null, or a Parcel that carried null, can
        // still leave null behind.
        this.Num = "";
        // Type, State, OrderWay, PayWay and PrivilegeWay begin at -1 instead of 0, so an order
        // whose codes were never set reports -1 for each of them.
        this.Type = -1;
        this.State = -1;
        this.OrderWay = -1;
        this.UserName = "";
        this.StAddress = "";
        this.EndAddress = "";
        // Coordinates start at 0.0, so an order without locations reports the point (0, 0) for
        // both start and end.
        this.StLat = 0;
        this.StLng = 0;
        this.EndLat = 0;
        this.EndLng = 0;
        this.RideDate = "";
        this.EndTime = "";
        this.OrderDate = "";
        this.OffCarTime = "";
        this.ReserveTime = "";
        this.PassengerName = "";
        // PassengerNum is the only count that starts above zero: a new order counts one passenger
        // until setPassengerNum changes it.
        this.PassengerNum = 1;
        this.Phone = "";
        this.TaxiNum = "";
        this.DriverName = "";
        this.CompanyName = "";
        this.PayWay = -1;
        this.TotalMoney = 0;
        this.RealityMoney = 0;
        this.PrivilegeMoney = 0;
        this.PrivilegeWay = -1;
        this.Mileage = 0;

        this.EsTimateMileage = 0;
        this.EsTimateTime = 0;

        // WGS is the only String field with a non-empty default, "bd09ll". It is overwritten when
        // read from a Parcel or set through setWGS.
        this.WGS = "bd09ll";
        this.DriverPhone = "";
        this.AreaCode = "";
        this.DESC = "";
        this.passengerPj = 0;

    }

    /**
     * The getters and setters below read and store fields as they are, with no checks, so null
     * strings, negative counts or any code value pass straight through.
     */
    public String getAreaCode() {
        return AreaCode;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public String getDESC() {
        return DESC;
    }

    public String getDriverName() {
        return DriverName;
    }

    public String getDriverPhone() {
        return DriverPhone;
    }

    public String getEndAddress() {
        return EndAddress;
    }

    public double getEndLat() {
        return EndLat;
    }

    public double getEndLng() {
        return EndLng;
    }

    public String getEndTime() {
        return EndTime;
    }

    public int getEsTimateMileage() {
        return EsTimateMileage;
    }

    public int getEsTimateTime() {
        return EsTimateTime;
    }

    public double getMileage() {
        return Mileage;
    }

    public String getNum() {
        return Num;
    }

    public String getOffCarTime() {
        return OffCarTime;
    }

    public String getOrderDate() {
        return OrderDate;
    }

    public int getOrderWay() {
        return OrderWay;
    }

    public String getPassengerName() {
        return PassengerName;
    }

    public int getPassengerNum() {
        return PassengerNum;
    }

    public int getPassengerPj() {
        return passengerPj;
    }

    public int getPayWay() {
        return PayWay;
    }

    public String getPhone() {
        return Phone;
    }

    public double getPrivilegeMoney() {
        return PrivilegeMoney;
    }

    public double getPrivilegeWay() {
        return PrivilegeWay;
    }

    public double getRealityMoney() {
        return RealityMoney;
    }

    public String getReserveTime() {
        return ReserveTime;
    }

    public String getRideDate() {
        return RideDate;
    }

    public String getStAddress() {
        return StAddress;
    }

    public double getStLat() {
        return StLat;
    }

    public double getStLng() {
        return StLng;
    }

    public int getState() {
        return State;
    }

    public String getTaxiNum() {
        return TaxiNum;
    }

    public double getTotalMoney() {
        return TotalMoney;
    }

    public int getType() {
        return Type;
    }

    public String getUserName() {
        return UserName;
    }

    public String getWGS() {
        return WGS;
    }

    public void setAreaCode(String areaCode) {
        AreaCode = areaCode;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public void setDESC(String DESC) {
        this.DESC = DESC;
    }

    public void setDriverName(String driverName) {
        DriverName = driverName;
    }

    public void setDriverPhone(String driverPhone) {
        DriverPhone = driverPhone;
    }

    public void setEndAddress(String endAddress) {
        EndAddress = endAddress;
    }

    public void setEndLat(double endLat) {
        EndLat = endLat;
    }

    public void setEndLng(double endLng) {
        EndLng = endLng;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public void setEsTimateMileage(int esTimateMileage) {
        EsTimateMileage = esTimateMileage;
    }

    public void setEsTimateTime(int esTimateTime) {
        EsTimateTime = esTimateTime;
    }

    public void setMileage(double mileage) {
        Mileage = mileage;
    }

    public void setNum(String num) {
        Num = num;
    }

    public void setOffCarTime(String offCarTime) {
        OffCarTime = offCarTime;
    }

    public void setOrderDate(String orderDate) {
        OrderDate = orderDate;
    }

    public void setOrderWay(int orderWay) {
        OrderWay = orderWay;
    }

    public void setPassengerName(String passengerName) {
        PassengerName = passengerName;
    }

    public void setPassengerNum(int passengerNum) {
        PassengerNum = passengerNum;
    }

    public void setPassengerPj(int passengerPj) {
        this.passengerPj = passengerPj;
    }

    public void setPayWay(int payWay) {
        PayWay = payWay;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setPrivilegeMoney(double privilegeMoney) {
        PrivilegeMoney = privilegeMoney;
    }

    public void setPrivilegeWay(double privilegeWay) {
        PrivilegeWay = privilegeWay;
    }

    public void setRealityMoney(double realityMoney) {
        RealityMoney = realityMoney;
    }

    public void setReserveTime(String reserveTime) {
        ReserveTime = reserveTime;
    }

    public void setRideDate(String rideDate) {
        RideDate = rideDate;
    }

    public void setStAddress(String stAddress) {
        StAddress = stAddress;
    }

    public void setStLat(double stLat) {
        StLat = stLat;
    }

    public void setStLng(double stLng) {
        StLng = stLng;
    }

    public void setState(int state) {
        State = state;
    }

    public void setTaxiNum(String taxiNum) {
        TaxiNum = taxiNum;
    }

    public void setTotalMoney(double totalMoney) {
        TotalMoney = totalMoney;
    }

    public void setType(int type) {
        Type = type;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setWGS(String WGS) {
        this.WGS = WGS;
    }

    /**
     * Android finds this static field by its name CREATOR when unparceling. createFromParcel hands
     * the Parcel to the protected constructor, and newArray builds the typed array used for
     * parcelled arrays.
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

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes the fields in a fixed sequence that the Parcel constructor reads back one to one.
        // A new field has to be added at the same position in both methods, or every later read
        // lands on the wrong value or type. The flags argument i is not used.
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
        parcel.writeInt(PayWay);
        parcel.writeDouble(TotalMoney);
        parcel.writeDouble(RealityMoney);
        parcel.writeDouble(PrivilegeMoney);
        parcel.writeDouble(PrivilegeWay);
        parcel.writeDouble(Mileage);
        // From here the order differs from the declaration order, with passengerPj before the two
        // estimates. Only the match with the constructor's reads matters.
        parcel.writeString(WGS);
        parcel.writeString(DriverPhone);
        parcel.writeString(AreaCode);
        parcel.writeString(DESC);
        parcel.writeInt(this.passengerPj);
        parcel.writeInt(this.EsTimateMileage);
        parcel.writeInt(this.EsTimateTime);
    }

    @Override
    public int describeContents() {
        // Returns 0 since no field is a file descriptor needing special handling.
        return 0;
    }

    /**
     * Rebuilds an order from a Parcel filled by writeToParcel. It does not run the no-argument
     * constructor, so every field takes the value read, null strings included, instead of the
     * defaults above.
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
        PayWay = in.readInt();
        TotalMoney = in.readDouble();
        RealityMoney = in.readDouble();
        PrivilegeMoney = in.readDouble();
        PrivilegeWay = in.readDouble();
        Mileage = in.readDouble();
        this.WGS = in.readString();
        this.DriverPhone = in.readString();
        this.AreaCode = in.readString();
        this.DESC = in.readString();
        this.passengerPj = in.readInt();
        // The estimates are read last, matching their place at the end of writeToParcel.
        this.EsTimateMileage = in.readInt();
        this.EsTimateTime = in.readInt();
    }
}
