/*
 * Version-check response that can cross Android component boundaries as a Parcelable: an int code,
 * a message, and a DataBean with the update tip, latest and discard flags as ints, download URL,
 * version name and version code. Each class writes its fields to a Parcel in one fixed order and
 * rebuilds itself through its protected Parcel constructor, which CREATOR calls. The outer object
 * nests the DataBean with writeParcelable, so reading the outer one pulls the inner one back
 * through DataBean's own CREATOR.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckVersionBean implements Parcelable {

    /**
     * It does not extend BaseResultData, so it has no maintUrl, and code is an int instead of a
     * string.
     */
    private int code;
    private String msg;
    private DataBean data;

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

    public static class DataBean implements Parcelable {

        private String updateTip;
        private int isLatest;
        private int isDiscard;
        private String downloadUrl;
        private String verName;
        private int verCode;

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public int getIsDiscard() {
            return isDiscard;
        }

        public int getIsLatest() {
            return isLatest;
        }

        public String getUpdateTip() {
            return updateTip;
        }

        public int getVerCode() {
            return verCode;
        }

        public String getVerName() {
            return verName;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public void setIsDiscard(int isDiscard) {
            this.isDiscard = isDiscard;
        }

        public void setIsLatest(int isLatest) {
            this.isLatest = isLatest;
        }

        public void setUpdateTip(String updateTip) {
            this.updateTip = updateTip;
        }

        public void setVerCode(int verCode) {
            this.verCode = verCode;
        }

        public void setVerName(String verName) {
            this.verName = verName;
        }

        @Override
        public int describeContents() {
            // 0 means no file descriptors are among the written contents.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order must match the reads in DataBean(Parcel); isLatest and isDiscard are
            // both ints, so swapping one side would silently exchange their values with no error.
            dest.writeString(this.updateTip);
            dest.writeInt(this.isLatest);
            dest.writeInt(this.isDiscard);
            dest.writeString(this.downloadUrl);
            dest.writeString(this.verName);
            dest.writeInt(this.verCode);
        }

        public DataBean() {
        }

        /**
         * Reads in exactly the order writeToParcel writes; a field added to one side must be added
         * at the same place in the other.
         */
        protected DataBean(Parcel in) {
            this.updateTip = in.readString();
            this.isLatest = in.readInt();
            this.isDiscard = in.readInt();
            this.downloadUrl = in.readString();
            this.verName = in.readString();
            this.verCode = in.readInt();
        }

        /**
         * Parcelable requires this static CREATOR; readParcelable in the outer constructor reaches
         * it to rebuild the nested object.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                // The new array holds only nulls; the framework fills it.
                return new DataBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.msg);
        // writeParcelable stores the class name before the contents, or a null marker when data is
        // null, which readParcelable turns back into null.
        dest.writeParcelable(this.data, flags);
    }

    public CheckVersionBean() {
    }

    protected CheckVersionBean(Parcel in) {
        this.code = in.readInt();
        this.msg = in.readString();
        // DataBean's class loader is passed so the class name written by writeParcelable can be
        // resolved to this nested class.
        this.data = in.readParcelable(DataBean.class.getClassLoader());
    }

    public static final Creator<CheckVersionBean> CREATOR = new Creator<CheckVersionBean>() {
        @Override
        public CheckVersionBean createFromParcel(Parcel source) {
            return new CheckVersionBean(source);
        }

        @Override
        public CheckVersionBean[] newArray(int size) {
            return new CheckVersionBean[size];
        }
    };
}
