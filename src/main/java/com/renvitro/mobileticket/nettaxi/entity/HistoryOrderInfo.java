/*
 * Holds one response of past orders, with a result code, counters, a data string and a list of
 * OrderInfo, and implements Parcelable so it can be passed through a Parcel. writeToParcel and the
 * Parcel constructor must handle the fields in the same order: five ints, then the string, then
 * the typed list.
 */
package com.renvitro.mobileticket.nettaxi.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HistoryOrderInfo implements Parcelable{

    private int result = 0;
    private int subCount = 0;
    private int subType = 0;
    private int allCount = 0;
    private int readCount = 0;
    private String data = "";
    /**
     * Null until set; a null list is written to the parcel as null and read back as null.
     */
    private List<OrderInfo> orderInfoList;


    public HistoryOrderInfo() {
    }

    public int getAllCount() {
        return allCount;
    }

    public String getData() {
        return data;
    }

    public List<OrderInfo> getOrderInfoList() {
        return orderInfoList;
    }

    public int getReadCount() {
        return readCount;
    }

    public int getResult() {
        return result;
    }

    public int getSubCount() {
        return subCount;
    }

    public int getSubType() {
        return subType;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setOrderInfoList(List<OrderInfo> orderInfoList) {
        this.orderInfoList = orderInfoList;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setSubCount(int subCount) {
        this.subCount = subCount;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(result);
        parcel.writeInt(subCount);
        parcel.writeInt(subType);
        parcel.writeInt(allCount);
        parcel.writeInt(readCount);
        parcel.writeString(data);
        // Each order goes through OrderInfo's own parcel code, so OrderInfo's write and read must
        // match as well.
        parcel.writeTypedList(orderInfoList);
    }

    /**
     * Android rebuilds instances from a parcel through this field, which must keep this exact
     * name.
     */
    public static final Parcelable.Creator<HistoryOrderInfo> CREATOR = new Parcelable.Creator<HistoryOrderInfo>() {
        @Override
        public HistoryOrderInfo createFromParcel(Parcel in) {
            return new HistoryOrderInfo(in);
        }

        @Override
        public HistoryOrderInfo[] newArray(int size) {
            return new HistoryOrderInfo[size];
        }
    };

    /**
     * Reads in exactly the order of writeToParcel; a new field has to be added at the same
     * position in both methods.
     */
    protected HistoryOrderInfo(Parcel in) {
        result = in.readInt();
        subCount = in.readInt();
        subType = in.readInt();
        allCount = in.readInt();
        readCount = in.readInt();
        data = in.readString();
        orderInfoList = in.createTypedArrayList(OrderInfo.CREATOR);
    }
}
