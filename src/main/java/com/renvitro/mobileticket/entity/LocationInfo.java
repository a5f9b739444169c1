/*
 * Carries a resolved location (area code, address parts, nearby PoiInfo list, full address,
 * latitude/longitude and a POI name) and moves it between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, because a
 * Parcel holds values by position and not by name. CREATOR is the object Android uses to rebuild
 * instances, and toString prints every field on one line.
 */
package com.renvitro.mobileticket.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class LocationInfo implements Parcelable {

    private int AreaCode;
    private String StreetNumber;
    private String Street;
    private String District;
    private String City;
    private String Province;
    /**
     * Written with writeTypedList and read back with createTypedArrayList, so a null list comes
     * back as null and a non-null list comes back as a new list of new PoiInfo objects.
     */
    private List<PoiInfo> poiList;
    private String Address;
    private double Lat;
    private double Lng;
    private String PoiName;

    /**
     * Leaves every field at its default: 0 for the numbers and null for the strings and the list.
     */
    public LocationInfo() {
    }

    public String getAddress() {
        return Address;
    }

    public int getAreaCode() {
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

    public void setAreaCode(int areaCode) {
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
     * poiList is printed through the list's own toString, which calls toString on each PoiInfo.
     */
    @Override
    public String toString() {
        return "LocationInfo{" +
                "AreaCode=" + AreaCode +
                ", StreetNumber='" + StreetNumber + '\'' +
                ", Street='" + Street + '\'' +
                ", District='" + District + '\'' +
                ", City='" + City + '\'' +
                ", Province='" + Province + '\'' +
                ", poiList=" + poiList +
                ", Address='" + Address + '\'' +
                ", Lat=" + Lat +
                ", Lng=" + Lng +
                ", PoiName='" + PoiName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order is AreaCode, StreetNumber, Street, District, City, Province, poiList,
        // Address, Lat, Lng, PoiName. The protected constructor reads the same sequence, so adding
        // or moving a field means changing both places together; otherwise every later value is
        // read from the wrong slot.
        parcel.writeInt(this.AreaCode);
        parcel.writeString(this.StreetNumber);
        parcel.writeString(this.Street);
        parcel.writeString(this.District);
        parcel.writeString(this.City);
        parcel.writeString(this.Province);
        parcel.writeTypedList(this.poiList);
        parcel.writeString(this.Address);
        parcel.writeDouble(this.Lat);
        parcel.writeDouble(this.Lng);
        parcel.writeString(this.PoiName);
    }

    /**
     * Android looks this object up by the field name CREATOR when unparceling, so its name and its
     * public static final modifiers must stay.
     */
    public static final Parcelable.Creator<LocationInfo> CREATOR = new Parcelable.Creator<LocationInfo>() {
        // 从Parcel中读出数据并创建对象
        @Override
        public LocationInfo createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which reads the values back in write order.
            return new LocationInfo(source);
        }

        // 供外部类反序列化本类数组使用
        @Override
        public LocationInfo[] newArray(int size) {
            // Returns an array of nulls of the requested length for Parcel's array readers.
            return new LocationInfo[size];
        }
    };

    /**
     * 按writeToParcel的写入顺序从Parcel中读取数据，由CREATOR的createFromParcel方法调用
     *
     * @param in
     */
    protected LocationInfo(Parcel in) {

        // Each read must match the type written at the same position. For example, reading a
        // double where an int was written would shift every following field.
        this.AreaCode = in.readInt();
        this.StreetNumber = in.readString();
        this.Street = in.readString();
        this.District = in.readString();
        this.City = in.readString();
        this.Province = in.readString();
        // PoiInfo.CREATOR rebuilds each list element from the parcel.
        this.poiList = in.createTypedArrayList(PoiInfo.CREATOR);
        this.Address = in.readString();
        this.Lat = in.readDouble();
        this.Lng = in.readDouble();
        this.PoiName = in.readString();
    }
}
