/*
 * Holds a user's profile text, age, a Baidu map LatLng position, an icon bitmap, an honesty level
 * and a blacklist flag, and passes them between components as a Parcelable. Text fields start
 * empty, Age at 0, HonestyLevel at 3.0f and InBlacklist at false; getHonestyLevel also falls back
 * to 3.0f when the stored value is null. writeToParcel and the protected Parcel constructor must
 * keep one order, including the two nested Parcelables, the bitmap and the position.
 */
package com.renvitro.mobileticket.nettaxi.entity;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

public class UserInfo implements Parcelable {
    private String Phone = "";
    private String NickName = "";
    private String Name = "";
    private String Icon = "";
    private String Sex = "";
    private int Age = 0;
    private String Birthday = "";
    private String Address = "";
    private String IDCard = "";
    private String Email = "";

    /**
     * Stays null until setLatLng. writeParcelable writes a null marker and readParcelable gives
     * null back, so the round trip keeps it null.
     */
    private LatLng latLng = null; // 位置

    private String Industry = "";
    private String Job = "";
    private String Company = "";
    private String Nation = "";
    /**
     * Boxed Float, so setHonestyLevel(null) is possible; getHonestyLevel covers that case with
     * 3.0f.
     */
    private Float HonestyLevel = 3.0f; // 诚信度
    private Boolean InBlacklist = false; // 是否在黑名单

    private Bitmap IconBitMap;

    public UserInfo() {
    }

    public String getAddress() {
        return Address;
    }

    public int getAge() {
        return Age;
    }

    public String getBirthday() {
        return Birthday;
    }

    public String getCompany() {
        return Company;
    }

    public String getEmail() {
        return Email;
    }

    /**
     * With a stored 4.5f this returns 4.5f; after setHonestyLevel(null) it returns 3.0f, which
     * writeToParcel depends on.
     */
    public Float getHonestyLevel() {
        return (HonestyLevel == null ? 3.0f : HonestyLevel);
    }

    public String getIDCard() {
        return IDCard;
    }

    public String getIcon() {
        return Icon;
    }

    public Bitmap getIconBitMap() {
        return IconBitMap;
    }

    public String getIndustry() {
        return Industry;
    }

    public String getJob() {
        return Job;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public String getName() {
        return Name;
    }

    public String getNation() {
        return Nation;
    }

    public String getNickName() {
        return NickName;
    }

    public String getPhone() {
        return Phone;
    }

    public String getSex() {
        return Sex;
    }

    /**
     * Returns the stored Boolean as is, with no default like getHonestyLevel's; it is null only
     * after setInBlacklist(null).
     */
    public Boolean isInBlacklist() {
        return InBlacklist;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setAge(int age) {
        Age = age;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public void setCompany(String company) {
        Company = company;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setHonestyLevel(Float honestyLevel) {
        HonestyLevel = honestyLevel;
    }

    public void setIDCard(String IDCard) {
        this.IDCard = IDCard;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public void setIconBitMap(Bitmap iconBitMap) {
        IconBitMap = iconBitMap;
    }

    public void setInBlacklist(Boolean inBlacklist) {
        InBlacklist = inBlacklist;
    }

    public void setIndustry(String industry) {
        Industry = industry;
    }

    public void setJob(String job) {
        Job = job;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setNation(String nation) {
        Nation = nation;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    /**
     * Android finds this field by the name CREATOR; createFromParcel delegates to the protected
     * constructor.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.Phone);
        parcel.writeString(this.NickName);
        parcel.writeString(this.Name);
        parcel.writeString(this.Icon);
        // The bitmap sits between Icon and Sex, and the constructor reads it at the same spot
        // using Bitmap's class loader.
        parcel.writeParcelable(this.IconBitMap,i);
        parcel.writeString(this.Sex);
        parcel.writeInt(this.Age);
        parcel.writeString(this.Birthday);
        parcel.writeString(this.Address);
        parcel.writeString(this.IDCard);
        parcel.writeString(this.Email);
        parcel.writeParcelable(this.latLng,i);
        parcel.writeString(this.Industry);
        parcel.writeString(this.Job);
        parcel.writeString(this.Company);
        parcel.writeString(this.Nation);
        // Goes through getHonestyLevel rather than the field, since writeFloat takes a primitive
        // and unboxing a null Float would throw NullPointerException.
        parcel.writeFloat(getHonestyLevel());
    }

    protected UserInfo(Parcel in) {
        Phone = in.readString();
        NickName = in.readString();
        Name = in.readString();
        Icon = in.readString();
        // readParcelable needs a class loader able to find the nested class, hence Bitmap's own
        // loader here and LatLng's below.
        IconBitMap = in.readParcelable(Bitmap.class.getClassLoader());
        Sex = in.readString();
        Age = in.readInt();
        Birthday = in.readString();
        Address = in.readString();
        IDCard = in.readString();
        Email = in.readString();
        latLng = in.readParcelable(LatLng.class.getClassLoader());
        Industry = in.readString();
        Job = in.readString();
        Company = in.readString();
        Nation = in.readString();
        // readFloat returns a primitive that is boxed into the field, so a rebuilt user never
        // holds a null level.
        HonestyLevel = in.readFloat();
    }
}
