// Stand-in for the Baidu search SDK (com.baidu.mapapi.search): one place: name, address, city and position.
package com.baidu.mapapi.search.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo implements Parcelable {
    public String name;
    public String uid;
    public String address;
    public String province;
    public String city;
    public String area;
    public String phoneNum;
    public LatLng location;

    public PoiInfo() {
    }

    protected PoiInfo(Parcel in) {
        name = in.readString();
        uid = in.readString();
        address = in.readString();
        province = in.readString();
        city = in.readString();
        area = in.readString();
        phoneNum = in.readString();
        if (in.readInt() == 1) location = new LatLng(in.readDouble(), in.readDouble());
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public LatLng getLocation() {
        return location;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(uid);
        dest.writeString(address);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(area);
        dest.writeString(phoneNum);
        dest.writeInt(location == null ? 0 : 1);
        if (location != null) {
            dest.writeDouble(location.latitude);
            dest.writeDouble(location.longitude);
        }
    }

    public static final Creator<PoiInfo> CREATOR = new Creator<PoiInfo>() {
        @Override
        public PoiInfo createFromParcel(Parcel in) {
            return new PoiInfo(in);
        }

        @Override
        public PoiInfo[] newArray(int size) {
            return new PoiInfo[size];
        }
    };
}
