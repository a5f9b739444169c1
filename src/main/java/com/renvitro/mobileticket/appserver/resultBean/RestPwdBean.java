/*
 * Parcelable holder of an int code, a message and a captchaFlag string, with plain accessors.
 * writeToParcel writes code, msg and captchaFlag in that order, and the Parcel constructor reads
 * them back in the same order. CREATOR lets the Android framework rebuild an instance from a
 * Parcel.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import android.os.Parcel;
import android.os.Parcelable;

public class RestPwdBean implements Parcelable {

    private int code;
    private String msg;
    private String captchaFlag;

    /**
     * No-arg constructor for building instances outside a Parcel; code starts at 0 and both
     * strings at null.
     */
    public RestPwdBean() {
    }

    public String getCaptchaFlag() {
        return captchaFlag;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setCaptchaFlag(String captchaFlag) {
        this.captchaFlag = captchaFlag;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.msg);
        dest.writeString(this.captchaFlag);
    }

    /**
     * Reads must mirror the order in writeToParcel; adding a field means adding it at the same
     * position in both methods.
     */
    protected RestPwdBean(Parcel in) {
        this.code = in.readInt();
        this.msg = in.readString();
        this.captchaFlag = in.readString();
    }

    public static final Parcelable.Creator<RestPwdBean> CREATOR = new Parcelable.Creator<RestPwdBean>() {
        @Override
        public RestPwdBean createFromParcel(Parcel source) {
            return new RestPwdBean(source);
        }

        @Override
        public RestPwdBean[] newArray(int size) {
            return new RestPwdBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }
}
