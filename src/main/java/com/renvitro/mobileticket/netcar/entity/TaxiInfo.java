/*
 * Holds one vehicle's record as a mutable bean that can move between Android components inside a
 * Parcel and be sorted by distance. The record covers identifiers, vehicle and owner details,
 * region, driver, a position fix and a distance. writeToParcel and the Parcel constructor form a
 * pair: they write and read the same 27 fields in the same fixed order, because a Parcel carries
 * no field names. compareTo reads only Distance, so sorting a list of these puts the smallest
 * distance first.
 */
package com.renvitro.mobileticket.netcar.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TaxiInfo implements Parcelable,Comparable<TaxiInfo>{
    private int ID;
    private int DeviceID;
    private int CompanyID;
    private int CarTeamID;
    private String CarName;
    private String DeviceNum;
    private String CarColor;
    private String CarNumColor;
    /**
     * Vin starts as "" while the other strings start null; after a Parcel round trip Vin holds
     * whatever was written, which is null if it was set to null.
     */
    private String Vin="";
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
     * Distance is the only field compareTo reads; changing it after a list has been sorted does
     * not reorder that list.
     */
    private double Distance;
    private String Time;

    /**
     * The no-arg constructor leaves every number at 0 and every string except Vin null, so callers
     * fill the object through the setters.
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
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
        parcel.writeDouble(Speed);
        parcel.writeDouble(Distance);
        parcel.writeString(Time);
    }
    /**
     * Android looks up this public static field named CREATOR to rebuild a TaxiInfo from a Parcel.
     * createFromParcel delegates to the protected constructor, and newArray lets typed arrays be
     * unparcelled.
     */
    public static final Parcelable.Creator<TaxiInfo> CREATOR = new Parcelable.Creator<TaxiInfo>() {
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
    public int compareTo(TaxiInfo another) {
        return Double.compare(this.getDistance(), another.getDistance());
    }

    /**
     * Reads in exactly the order writeToParcel writes. That order is four ints, seven strings,
     * Status, CarPhoto and Type, then four region strings and three driver strings. It ends with
     * Lat, Lng, Direction, Speed, Distance and Time.
     */
    protected TaxiInfo(Parcel in) {
        this.ID = in.readInt();
        this.DeviceID = in.readInt();
        this.CompanyID = in.readInt();
        this.CarTeamID = in.readInt();
        this.CarName = in.readString();
        this.DeviceNum = in.readString();
        this.CarColor = in.readString();
        this.CarNumColor = in.readString();
        this.Vin = in.readString();
        this.CarOwner = in.readString();
        this.CarOwnerPhone = in.readString();
        this.Status = in.readInt();
        this.CarPhoto = in.readString();
        this.Type = in.readInt();

        this.Country = in.readString();
        this.Province = in.readString();
        this.City = in.readString();
        this.Area = in.readString();

        this.Driver = in.readString();
        this.DriverPhone = in.readString();
        this.DriverPhoto = in.readString();

        this.Lat = in.readDouble();
        this.Lng = in.readDouble();
        // Direction is an int read between doubles; reading it with the wrong type would consume
        // the wrong number of bytes and misplace Speed, Distance and Time.
        this.Direction = in.readInt();
        this.Speed = in.readDouble();
        this.Distance = in.readDouble();
        this.Time = in.readString();
    }
}
