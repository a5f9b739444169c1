/*
 * Carries a fare quote: base and lowest price, distance and duration, unit prices and units for
 * the excess, surcharges, a description, a starting-price text and an order number. The fields are
 * public and assigned directly. writeToParcel and the protected Parcel constructor move all
 * fourteen in one fixed order, so both must change together.
 */
package com.renvitro.mobileticket.netcar.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PriceInfo implements Parcelable {

    public float money;// 价格

    public float money_low;// 最低价格

    public float mileage;// 公里数

    /**
     * The only long field; it is written with writeLong, so reading it any other way would shift
     * every later value.
     */
    public long time;// 时长，秒

    public float mileage_money;// 超出公里单价，元/公里

    public float mileage_unit;// 超出公里单位

    public float time_unit;// 超出时长单位

    public float time_money;// 超出时长单价，元/分钟

    /**
     * The three surcharge values are ints, unlike the float prices, and travel with writeInt.
     */
    public int mileage_add;// 公里数加价

    public int time_add;// 时长加价

    public int money_add;// 价格加价


    public String DESC;// 描述

    /**
     * startingPrice and orderNum are Strings with no initializer, so they stay null until assigned
     * and come back null through the parcel.
     */
    public String startingPrice;

    public String orderNum;

    public PriceInfo() {

    }

    public static final Creator<PriceInfo> CREATOR = new Creator<PriceInfo>() {
        @Override
        public PriceInfo createFromParcel(Parcel in) {
            return new PriceInfo(in);
        }

        @Override
        public PriceInfo[] newArray(int size) {
            return new PriceInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Ignores the flags argument i and writes the fields in declaration order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeFloat(money);
        parcel.writeFloat(money_low);
        parcel.writeFloat(mileage);
        parcel.writeLong(time);
        parcel.writeFloat(mileage_money);
        parcel.writeFloat(mileage_unit);
        parcel.writeFloat(time_unit);
        parcel.writeFloat(time_money);
        parcel.writeInt(mileage_add);
        parcel.writeInt(time_add);
        parcel.writeInt(money_add);
        parcel.writeString(DESC);
        parcel.writeString(startingPrice);
        parcel.writeString(orderNum);

    }

    /**
     * Reads in the write order: seven floats with the long time as the fourth value, then three
     * ints, then three strings.
     */
    protected PriceInfo(Parcel in){
        money = in.readFloat();
        money_low = in.readFloat();
        mileage = in.readFloat();
        time = in.readLong();
        mileage_money = in.readFloat();
        mileage_unit = in.readFloat();
        time_unit = in.readFloat();
        time_money = in.readFloat();
        mileage_add = in.readInt();
        time_add=in.readInt();
        money_add=in.readInt();
        DESC=in.readString();
        startingPrice=in.readString();
        orderNum=in.readString();
    }

}
