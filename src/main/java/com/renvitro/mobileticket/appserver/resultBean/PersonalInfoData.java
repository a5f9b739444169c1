/*
 * Holds a user's profile payload: nickname, user name, mobile, certificate number and certificate
 * type as strings, plus two int flags.
 */
package com.renvitro.mobileticket.appserver.resultBean;

public class PersonalInfoData extends BaseResultData
{
    public  Data data;

    public class Data{
        public String nickName;
        public String userName;
        public String mobile;
        public String certificateNo;
        public String certificateType;
        public int thirdPartyAuthFlag; //0=第三方认证未通过MAIS系统，1=第三方认证通过MAIS系统
        public int pwdFlag; //0=用户未设置登录密码；1=用户已设置登录密码
    }
}
