/*
 * Serializable passenger profile with public mutable fields, which toString renders on one line.
 */
package com.renvitro.mobileticket.entity;

import java.io.Serializable;

public class PassengerInfo implements Serializable{

    public String uid;         //用户uid
    public String sid;         //乘客sid
    public String mobile;      //乘客手机号
    public String name;        //乘客姓名
    public String nickname;    //昵称
    public int sex;            //性别
    public long birthday;      //出生日期
    public String email;       //邮箱
    public int creditScore;    //信用分

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numeric ones are not, so a null email
        // prints as email='null'. Sex, birthday and creditScore appear as their raw numbers.
        return "PassengerInfo{" +
                "uid='" + uid + '\'' +
                ", sid='" + sid + '\'' +
                ", mobile='" + mobile + '\'' +
                ", name='" + name + '\'' +
                ", nickname='" + nickname + '\'' +
                ", sex=" + sex +
                ", birthday=" + birthday +
                ", email='" + email + '\'' +
                ", creditScore=" + creditScore +
                '}';
    }
}
