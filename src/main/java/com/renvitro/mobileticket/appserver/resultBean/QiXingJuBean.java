/*
 * Parcelable response model holding an int code, a message and a DataBean with an ad picture URL
 * and a list of LineListBean routes, each with departure and destination codes plus display names.
 * writeToParcel writes code, msg and then data, and the Parcel constructor must read them in
 * exactly that order because a Parcel stores no field names. DataBean is itself Parcelable and is
 * nested through writeParcelable and readParcelable. LineListBean is only Serializable, so the
 * line list goes through writeList, which serializes each element. The static CREATOR fields are
 * what the Android framework uses to rebuild instances from a Parcel.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QiXingJuBean implements Parcelable {

    private int code;
    private DataBean data;
    private String msg;

    /**
     * No-arg constructor for building instances outside a Parcel; code starts at 0 and msg and
     * data at null.
     */
    public QiXingJuBean() {
    }

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order code, msg, data must match the reads in the Parcel constructor; swapping two
        // writes would misalign every later read.
        dest.writeInt(this.code);
        dest.writeString(this.msg);
        // writeParcelable records the class name before the object, so a null data is written as a
        // null marker and reads back as null.
        dest.writeParcelable(this.data, flags);
    }

    protected QiXingJuBean(Parcel in) {
        this.code = in.readInt();
        this.msg = in.readString();
        // DataBean's class loader lets readParcelable resolve the recorded class name and find
        // that class's CREATOR.
        this.data = in.readParcelable(DataBean.class.getClassLoader());
    }

    /**
     * Parcelable requires a static CREATOR; createFromParcel delegates to the protected
     * constructor, and newArray sizes arrays for typed array reads.
     */
    public static final Parcelable.Creator<QiXingJuBean> CREATOR = new Parcelable.Creator<QiXingJuBean>() {
        @Override
        public QiXingJuBean createFromParcel(Parcel source) {
            return new QiXingJuBean(source);
        }

        @Override
        public QiXingJuBean[] newArray(int size) {
            return new QiXingJuBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    public static class DataBean implements Parcelable {

        private String adPicUrl;
        private List<LineListBean> lineList;

        public DataBean() {
        }

        public String getAdPicUrl() {
            return adPicUrl;
        }

        public List<LineListBean> getLineList() {
            return lineList;
        }

        public void setAdPicUrl(String adPicUrl) {
            this.adPicUrl = adPicUrl;
        }

        public void setLineList(List<LineListBean> lineList) {
            this.lineList = lineList;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.adPicUrl);
            // writeList writes the size and then each element; LineListBean items go as
            // Serializable values, and a null list is written as size -1.
            dest.writeList(this.lineList);
        }

        protected DataBean(Parcel in) {
            this.adPicUrl = in.readString();
            // readList only adds into an existing list, so a fresh ArrayList is made first; a list
            // written as null therefore reads back empty, not null.
            this.lineList = new ArrayList<LineListBean>();
            in.readList(this.lineList, LineListBean.class.getClassLoader());
        }

        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Only Serializable, not Parcelable, so inside a Parcel each route item is written with
         * Java serialization.
         */
        public static class LineListBean implements Serializable {

            private String departure;
            private String departureDisplayName;
            private String destination;
            private String destinationDisplayName;

            public String getDeparture() {
                return departure;
            }

            public String getDepartureDisplayName() {
                return departureDisplayName;
            }

            public String getDestination() {
                return destination;
            }

            public String getDestinationDisplayName() {
                return destinationDisplayName;
            }

            public void setDeparture(String departure) {
                this.departure = departure;
            }

            public void setDepartureDisplayName(String departureDisplayName) {
                this.departureDisplayName = departureDisplayName;
            }

            public void setDestination(String destination) {
                this.destination = destination;
            }

            public void setDestinationDisplayName(String destinationDisplayName) {
                this.destinationDisplayName = destinationDisplayName;
            }
        }
    }
}
