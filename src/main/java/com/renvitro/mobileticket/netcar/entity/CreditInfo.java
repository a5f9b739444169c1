/*
 * A Parcelable record of one credit entry with an id, time text, score description, score, appeal
 * description and status. CREATOR lets it travel in Bundles and Intents.
 */
package com.renvitro.mobileticket.netcar.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CreditInfo implements Parcelable {
    private int ID;
    private String Time;
    private String ScoreDESC;
    private int Score;
    private String AppealDESC;
    private int Status;

    public int getID() {
        return ID;
    }

    public String getTime() {
        return Time;
    }

    public String getScoreDESC() {
        return ScoreDESC;
    }

    public int getScore() {
        return Score;
    }

    public String getAppealDESC() {
        return AppealDESC;
    }

    public int getStatus() {
        return Status;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setTime(String time) {
        Time = time;
    }

    public void setScoreDESC(String scoreDESC) {
        ScoreDESC = scoreDESC;
    }

    public void setScore(int score) {
        Score = score;
    }

    public void setAppealDESC(String appealDESC) {
        AppealDESC = appealDESC;
    }

    public void setStatus(int status) {
        Status = status;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ID);
        dest.writeString(this.Time);
        dest.writeString(this.ScoreDESC);
        dest.writeInt(this.Score);
        dest.writeString(this.AppealDESC);
        dest.writeInt(this.Status);
    }

    /**
     * The empty constructor leaves the ints at 0 and the strings null until the setters run.
     */
    public CreditInfo() {
    }

    protected CreditInfo(Parcel in) {
        this.ID = in.readInt();
        this.Time = in.readString();
        this.ScoreDESC = in.readString();
        this.Score = in.readInt();
        this.AppealDESC = in.readString();
        this.Status = in.readInt();
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to allocate arrays of them.
     */
    public static final Parcelable.Creator<CreditInfo> CREATOR = new Parcelable.Creator<CreditInfo>() {
        @Override
        public CreditInfo createFromParcel(Parcel source) {
            return new CreditInfo(source);
        }

        @Override
        public CreditInfo[] newArray(int size) {
            return new CreditInfo[size];
        }
    };
}
