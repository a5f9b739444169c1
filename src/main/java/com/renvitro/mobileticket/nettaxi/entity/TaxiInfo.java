/*
 * Describes one vehicle (its ids, device, owner, driver, location, direction, speed, distance and
 * a time string) and passes it between Android components as a Parcelable. compareTo looks only at
 * Distance, so sorting a list of TaxiInfo puts the smallest distance first. writeToParcel and the
 * protected Parcel constructor, reached through CREATOR, handle the 27 fields in one fixed order
 * that both must keep.
 */
package com.renvitro.mobileticket.nettaxi.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TaxiInfo implements Parcelable, Comparable<TaxiInfo> {
    private int ID;
    private int DeviceID;
    private int CompanyID;
    private int CarTeamID;
    private String CarName;
    private String DeviceNum;
    private String CarColor;
    private String CarNumColor;
    /**
     * Vin is the only field with an initializer; every other String starts null, so code reading a
     * new TaxiInfo's text fields has to expect null.
     */
    private String Vin = "";
    private String CarOwner;
    private String CarOwnerPhone;
    private int Status;
    private String CarPhoto;
    private int Type;
    private String Country;
    private String Province;
    private String City;
    private String Area;
    private String Driver;
    private String DriverPhone;
    private String DriverPhoto;
    private double Lat;
    private double Lng;
    private int Direction;
    private double Speed;
    /**
     * Distance is the sort key for compareTo. This class never computes it, so it must be set
     * through setDistance or a Parcel before sorting, otherwise every taxi compares equal at 0.0.
     */
    private double Distance;
    private String Time;

    /**
     * Leaves numbers at 0 and Strings other than Vin at null, to be filled in through the setters.
     */
    public TaxiInfo() {

    }

    public String getArea() {
        return Area;
    }

    public String getCarColor() {
        return CarColor;
    }

    public String getCarName() {
        return CarName;
    }

    public String getCarNumColor() {
        return CarNumColor;
    }

    public String getCarOwner() {
        return CarOwner;
    }

    public String getCarOwnerPhone() {
        return CarOwnerPhone;
    }

    public String getCarPhoto() {
        return CarPhoto;
    }

    public int getCarTeamID() {
        return CarTeamID;
    }

    public String getCity() {
        return City;
    }

    public int getCompanyID() {
        return CompanyID;
    }

    public String getCountry() {
        return Country;
    }

    public int getDeviceID() {
        return DeviceID;
    }

    public String getDeviceNum() {
        return DeviceNum;
    }

    public int getDirection() {
        return Direction;
    }

    public double getDistance() {
        return Distance;
    }

    public String getDriver() {
        return Driver;
    }

    public String getDriverPhone() {
        return DriverPhone;
    }

    public String getDriverPhoto() {
        return DriverPhoto;
    }

    public int getID() {
        return ID;
    }

    public double getLat() {
        return Lat;
    }

    public double getLng() {
        return Lng;
    }

    public String getProvince() {
        return Province;
    }

    public double getSpeed() {
        return Speed;
    }

    public int getStatus() {
        return Status;
    }

    public String getTime() {
        return Time;
    }

    public int getType() {
        return Type;
    }

    public String getVin() {
        return Vin;
    }

    public void setArea(String area) {
        Area = area;
    }

    public void setCarColor(String carColor) {
        CarColor = carColor;
    }

    public void setCarName(String carName) {
        CarName = carName;
    }

    public void setCarNumColor(String carNumColor) {
        CarNumColor = carNumColor;
    }

    public void setCarOwner(String carOwner) {
        CarOwner = carOwner;
    }

    public void setCarOwnerPhone(String carOwnerPhone) {
        CarOwnerPhone = carOwnerPhone;
    }

    public void setCarPhoto(String carPhoto) {
        CarPhoto = carPhoto;
    }

    public void setCarTeamID(int carTeamID) {
        CarTeamID = carTeamID;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setCompanyID(int companyID) {
        CompanyID = companyID;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public void setDeviceID(int deviceID) {
        DeviceID = deviceID;
    }

    public void setDeviceNum(String deviceNum) {
        DeviceNum = deviceNum;
    }

    public void setDirection(int direction) {
        Direction = direction;
    }

    public void setDistance(double distance) {
        Distance = distance;
    }

    public void setDriver(String driver) {
        Driver = driver;
    }

    public void setDriverPhone(String driverPhone) {
        DriverPhone = driverPhone;
    }

    public void setDriverPhoto(String driverPhoto) {
        DriverPhoto = driverPhoto;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setLat(double lat) {
        Lat = lat;
    }

    public void setLng(double lng) {
        Lng = lng;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public void setSpeed(double speed) {
        Speed = speed;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public void setTime(String time) {
        Time = time;
    }

    public void setType(int type) {
        Type = type;
    }

    public void setVin(String vin) {
        Vin = vin;
    }

    /**
     * Android looks this static field up by the name CREATOR to rebuild a TaxiInfo;
     * createFromParcel delegates to the protected constructor.
     */
    public static final Creator<TaxiInfo> CREATOR = new Creator<TaxiInfo>() {
        @Override
        public TaxiInfo createFromParcel(Parcel in) {
            return new TaxiInfo(in);
        }

        @Override
        public TaxiInfo[] newArray(int size) {
            return new TaxiInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes all 27 fields in the order the Parcel constructor reads them. writeString accepts
        // null and readString returns it, so unset Strings travel as null. The flags argument i is
        // not used.
        parcel.writeInt(ID);
        parcel.writeInt(DeviceID);
        parcel.writeInt(CompanyID);
        parcel.writeInt(CarTeamID);
        parcel.writeString(CarName);
        parcel.writeString(DeviceNum);
        parcel.writeString(CarColor);
        parcel.writeString(CarNumColor);
        parcel.writeString(Vin);
        parcel.writeString(CarOwner);
        parcel.writeString(CarOwnerPhone);
        parcel.writeInt(Status);
        parcel.writeString(CarPhoto);
        parcel.writeInt(Type);
        parcel.writeString(Country);
        parcel.writeString(Province);
        parcel.writeString(City);
        parcel.writeString(Area);
        parcel.writeString(Driver);
        parcel.writeString(DriverPhone);
        parcel.writeString(DriverPhoto);
        parcel.writeDouble(Lat);
        parcel.writeDouble(Lng);
        parcel.writeInt(Direction);
        // Speed and Distance are doubles while Direction just before them is an int, so the
        // constructor must follow the same readInt and readDouble pattern.
        parcel.writeDouble(Speed);
        parcel.writeDouble(Distance);
        parcel.writeString(Time);
    }

    @Override
    public int describeContents() {
        // Returns 0 since no field is a file descriptor.
        return 0;
    }

    @Override
    public int compareTo(TaxiInfo another) {
        // Double.compare gives a total order. With distances 1.2 and 3.5 the first taxi returns -1
        // and sorts ahead, equal distances return 0, and NaN counts as larger than any number, so
        // it sorts last.
        return Double.compare(this.getDistance(), another.getDistance());
    }

    /**
     * Reads fields in the exact order writeToParcel wrote them. Field initializers run before this
     * body, so a Vin written as null comes back null and replaces the empty-string default.
     */
    protected TaxiInfo(Parcel in) {
        ID = in.readInt();
        DeviceID = in.readInt();
        CompanyID = in.readInt();
        CarTeamID = in.readInt();
        CarName = in.readString();
        DeviceNum = in.readString();
        CarColor = in.readString();
        CarNumColor = in.readString();
        Vin = in.readString();
        CarOwner = in.readString();
        CarOwnerPhone = in.readString();
        Status = in.readInt();
        CarPhoto = in.readString();
        Type = in.readInt();
        Country = in.readString();
        Province = in.readString();
        City = in.readString();
        Area = in.readString();
        Driver = in.readString();
        DriverPhone = in.readString();
        DriverPhoto = in.readString();
        Lat = in.readDouble();
        Lng = in.readDouble();
        Direction = in.readInt();
        Speed = in.readDouble();
        Distance = in.readDouble();
        Time = in.readString();
    }
}
