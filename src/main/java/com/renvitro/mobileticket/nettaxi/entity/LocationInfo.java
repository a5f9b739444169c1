/*
 * Holds a located place: its address parts, coordinates, a POI name and a list of Baidu map
 * PoiInfo results. It implements Parcelable, so it can be passed through a Parcel. writeToParcel
 * and the Parcel constructor share one fixed order: six strings, the POI list, the address,
 * latitude, longitude and the POI name, and the two must change together.
 */
package com.renvitro.mobileticket.nettaxi.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class LocationInfo implements Parcelable {
    private String AreaCode;
    private String StreetNumber;
    private String Street;
    private String District;
    private String City;
    private String Province;
    /**
     * May be null; writeTypedList and createTypedArrayList carry a null list through as null.
     */
    private List<PoiInfo> poiList;
    private String Address;
    /**
     * Both coordinates default to 0.0 when never set, so a real zero cannot be told apart from a
     * missing value here.
     */
    private double Lat;
    private double Lng;
    private String PoiName;


    public LocationInfo() {
    }

    public String getAddress() {
        return Address;
    }

    public String getAreaCode() {
        return AreaCode;
    }

    public String getCity() {
        return City;
    }

    public String getDistrict() {
        return District;
    }

    public double getLat() {
        return Lat;
    }

    public double getLng() {
        return Lng;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }

    public String getPoiName() {
        return PoiName;
    }

    public String getProvince() {
        return Province;
    }

    public String getStreet() {
        return Street;
    }

    public String getStreetNumber() {
        return StreetNumber;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setAreaCode(String areaCode) {
        AreaCode = areaCode;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setDistrict(String district) {
        District = district;
    }

    public void setLat(double lat) {
        Lat = lat;
    }

    public void setLng(double lng) {
        Lng = lng;
    }

    public void setPoiList(List<PoiInfo> poiList) {
        this.poiList = poiList;
    }

    public void setPoiName(String poiName) {
        PoiName = poiName;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public void setStreet(String street) {
        Street = street;
    }

    public void setStreetNumber(String streetNumber) {
        StreetNumber = streetNumber;
    }


    /**
     * Returns 0 since no file descriptors are included.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(AreaCode);
        parcel.writeString(StreetNumber);
        parcel.writeString(Street);
        parcel.writeString(District);
        parcel.writeString(City);
        parcel.writeString(Province);
        // The list sits between the six leading strings and the address, so the reader must call
        // createTypedArrayList at the same point.
        parcel.writeTypedList(poiList);
        parcel.writeString(Address);
        // Coordinates are written as doubles, so they lose no precision in the parcel.
        parcel.writeDouble(Lat);
        parcel.writeDouble(Lng);
        parcel.writeString(PoiName);
    }

    /**
     * Required by the Parcelable contract under this exact field name; newArray only allocates the
     * array.
     */
    public static final Parcelable.Creator<LocationInfo> CREATOR = new Parcelable.Creator<LocationInfo>() {
        @Override
        public LocationInfo createFromParcel(Parcel in) {
            return new LocationInfo(in);
        }

        @Override
        public LocationInfo[] newArray(int size) {
            return new LocationInfo[size];
        }
    };

    /**
     * Mirrors writeToParcel step for step; PoiInfo.CREATOR from the Baidu map SDK rebuilds each
     * POI entry.
     */
    protected LocationInfo(Parcel in) {
        AreaCode = in.readString();
        StreetNumber = in.readString();
        Street = in.readString();
        District = in.readString();
        City = in.readString();
        Province = in.readString();
        poiList = in.createTypedArrayList(PoiInfo.CREATOR);
        Address = in.readString();
        Lat = in.readDouble();
        Lng = in.readDouble();
        PoiName = in.readString();
    }

}
