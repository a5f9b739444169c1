/*
 * A Parcelable page of history orders: a result code, counters, a data string and a list of
 * OrderInfo. The whole page can be passed between Android components in one Parcel.
 */
package com.renvitro.mobileticket.netcar.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HistoryOrderInfo implements Parcelable {

    /**
     * The defaults give counts of 0 and an empty data string; the order list stays null until it
     * is set.
     */
    private int result = 0;
    private int subCount = 0;
    private int subType = 0;
    private int allCount = 0;
    private int readCount = 0;
    private String data = "";
    private List<OrderInfo> orderInfoList;

    public int getAllCount() {
        return allCount;
    }

    public String getData() {
        return data;
    }

    public List<OrderInfo> getOrderInfoList() {
        return orderInfoList;
    }

    public int getSubType() {
        return subType;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.result);
        dest.writeInt(this.subCount);
        dest.writeInt(this.subType);
        dest.writeInt(this.allCount);
        dest.writeInt(this.readCount);
        dest.writeString(this.data);
        // writeTypedList stores a length and then each OrderInfo through its own writeToParcel. A
        // null list is recorded so that reading it back yields null again.
        dest.writeTypedList(this.orderInfoList);
    }

    public HistoryOrderInfo() {
    }

    protected HistoryOrderInfo(Parcel in) {
        this.result = in.readInt();
        this.subCount = in.readInt();
        this.subType = in.readInt();
        this.allCount = in.readInt();
        this.readCount = in.readInt();
        this.data = in.readString();
        // OrderInfo.CREATOR rebuilds each element, so OrderInfo's own write and read orders must
        // match as well.
        this.orderInfoList = in.createTypedArrayList(OrderInfo.CREATOR);
    }

    public static final Parcelable.Creator<HistoryOrderInfo> CREATOR = new Parcelable.Creator<HistoryOrderInfo>() {
        @Override
        public HistoryOrderInfo createFromParcel(Parcel source) {
            return new HistoryOrderInfo(source);
        }

        @Override
        public HistoryOrderInfo[] newArray(int size) {
            return new HistoryOrderInfo[size];
        }
    };
}
