// Stand-in for the Baidu location SDK (com.baidu.location): one location fix.
package com.baidu.location;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BDLocation implements Parcelable {
    public static final int TypeGpsLocation = 61;
    public static final int TypeServerError = 167;

    /**
     * Unlike the SDK's BDLocation, this stub has no getLocType(), so the fix type set here cannot
     * be read back. A failed fix shows only through its coordinates, which stay at
     * Double.MIN_VALUE.
     */
    int locType = TypeServerError;
    double latitude = Double.MIN_VALUE;
    double longitude = Double.MIN_VALUE;
    float direction = -1;
    float radius;
    Address address = new Address("", "", "", "", "");
    final List<Poi> poiList = new ArrayList<>();

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getDirection() {
        return direction;
    }

    public float getRadius() {
        return radius;
    }

    public Address getAddress() {
        return address;
    }

    public String getAddrStr() {
        return address.address;
    }

    public String getProvince() {
        return address.province;
    }

    public String getCity() {
        return address.city;
    }

    public String getDistrict() {
        return address.district;
    }

    public String getStreet() {
        return address.street;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }

    public BDLocation() {
    }

    protected BDLocation(Parcel in) {
        locType = in.readInt();
        latitude = in.readDouble();
        longitude = in.readDouble();
        direction = in.readFloat();
        radius = in.readFloat();
        address = new Address(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
        for (int n = in.readInt(); n > 0; n--) poiList.add(new Poi(in.readString(), in.readString(), in.readDouble()));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(locType);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeFloat(direction);
        dest.writeFloat(radius);
        dest.writeString(address.province);
        dest.writeString(address.city);
        dest.writeString(address.district);
        dest.writeString(address.street);
        dest.writeString(address.streetNumber);
        dest.writeInt(poiList.size());
        for (Poi p : poiList) {
            dest.writeString(p.getId());
            dest.writeString(p.getName());
            dest.writeDouble(p.getRank());
        }
    }

    public static final Creator<BDLocation> CREATOR = new Creator<BDLocation>() {
        @Override
        public BDLocation createFromParcel(Parcel in) {
            return new BDLocation(in);
        }

        @Override
        public BDLocation[] newArray(int size) {
            return new BDLocation[size];
        }
    };
}
