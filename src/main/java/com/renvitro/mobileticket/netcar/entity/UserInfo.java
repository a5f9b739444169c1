/*
 * Holds a user's profile and moves it between Android components as a Parcel. The profile has
 * contact and personal text fields, an icon both as a string and as a Bitmap, a map LatLng, an
 * honesty level, a blacklist flag and a minutes threshold. writeToParcel and the protected Parcel
 * constructor must keep the same field order. The nested Bitmap and LatLng go through
 * writeParcelable/readParcelable, and the nullable Boolean goes through writeValue/readValue. Text
 * fields default to "", so a fresh object returns empty strings rather than null until set.
 */
package com.renvitro.mobileticket.netcar.entity;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

/**
 * 用户信息
 */

public class UserInfo implements Parcelable{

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
    private LatLng latLng =null;
    private String Industry = "";
    private String Job = "";
    private String Company = "";
    private String Nation = "";
    /**
     * Defaults to 3.0f, and getHonestyLevel also reports 3.0f when it has been set to null.
     */
    private Float HonestyLevel =3.0f;
    private Bitmap IconBitMap;
    /**
     * A Boolean rather than a boolean, so it can be set to null; writeValue and readValue carry
     * that null through the Parcel.
     */
    private Boolean InBlacklist =false;

    public Boolean isInBlacklist() {
        return InBlacklist;
    }

    public void setInBlacklist(Boolean inBlacklist) {
        InBlacklist = inBlacklist;
    }
    public void setMoreThenTime(int moreThenTime) {
        this.moreThenTime = moreThenTime;
    }
    public int getMoreThenTime() {
        return moreThenTime;
    }
    private int moreThenTime = 30;//超过多少分钟后才开始提示信息


    public Float getHonestyLevel() {
        // This null check matters for writeToParcel, which calls this getter: writeFloat takes a
        // primitive float, and unboxing a null Float would throw NullPointerException.
        if (HonestyLevel== null){
            return 3.0f;
        }
        return HonestyLevel;
    }

    /**
     * The no-arg constructor keeps the field defaults: empty strings, Age 0, latLng null, honesty
     * 3.0f, not blacklisted and a 30-minute threshold.
     */
    public UserInfo() {
    }

    public void setHonestyLevel(Float honestyLevel) {
        HonestyLevel = honestyLevel;
    }


    public Bitmap getIconBitMap() {
        return IconBitMap;
    }

    public void setIconBitMap(Bitmap iconBitMap) {
        IconBitMap = iconBitMap;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String Icon) {
        this.Icon = Icon;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String Sex) {
        this.Sex = Sex;
    }

    public int getAge() {
        return Age;
    }

    public void setAge(int Age) {
        this.Age = Age;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String Birthday) {
        this.Birthday = Birthday;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getIDCard() {
        return IDCard;
    }

    public void setIDCard(String IDCard) {
        this.IDCard = IDCard;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getIndustry() {
        return Industry;
    }

    public void setIndustry(String Industry) {
        this.Industry = Industry;
    }

    public String getJob() {
        return Job;
    }

    public void setJob(String Job) {
        this.Job = Job;
    }

    public String getCompany() {
        return Company;
    }

    public void setCompany(String Company) {
        this.Company = Company;
    }

    public String getNation() {
        return Nation;
    }

    public void setNation(String Nation) {
        this.Nation = Nation;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(Phone);
        parcel.writeString(NickName);
        parcel.writeString(Name);
        parcel.writeString(Icon);
        // writeParcelable records the object's class name before its data, or a null marker, so
        // readParcelable can rebuild it or return null.
        parcel.writeParcelable(IconBitMap, i);
        parcel.writeString(Sex);
        parcel.writeInt(Age);
        parcel.writeString(Birthday);
        parcel.writeString(Address);
        parcel.writeString(IDCard);
        parcel.writeString(Email);
        parcel.writeParcelable(latLng, i);
        parcel.writeString(Industry);
        parcel.writeString(Job);
        parcel.writeString(Company);
        parcel.writeString(Nation);
        // Goes through the getter instead of the field, so a null HonestyLevel is written as 3.0f.
        parcel.writeFloat(getHonestyLevel());
        parcel.writeInt(moreThenTime);
        parcel.writeValue(InBlacklist);
    }
    public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    /**
     * Must read field for field in the write order above. The class loaders passed to
     * readParcelable let it resolve the Bitmap and LatLng classes named in the parcel.
     */
    protected UserInfo(Parcel in) {
        this.Phone = in.readString();
        this.NickName = in.readString();
        this.Name = in.readString();
        this.Icon = in.readString();
        this.IconBitMap = in.readParcelable(Bitmap.class.getClassLoader());
        this.Sex = in.readString();
        this.Age = in.readInt();
        this.Birthday = in.readString();
        this.Address = in.readString();
        this.IDCard = in.readString();
        this.Email = in.readString();
        this.latLng = in.readParcelable(LatLng.class.getClassLoader());
        this.Industry = in.readString();
        this.Job = in.readString();
        this.Company = in.readString();
        this.Nation = in.readString();
        // readFloat returns a primitive that is autoboxed into the Float field, so after
        // unparcelling HonestyLevel is never null.
        this.HonestyLevel = in.readFloat();
        this.moreThenTime = in.readInt();
        // readValue returns an Object; the cast restores the Boolean, including null if null was
        // written.
        this.InBlacklist = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }
}
