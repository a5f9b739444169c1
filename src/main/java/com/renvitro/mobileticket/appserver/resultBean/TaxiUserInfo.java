/*
 * Serializable pair of telephone and name, both filled once in the constructor and read-only
 * afterwards.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import android.content.Context;

import com.renvitro.mobileticket.utils.UserInfoPrefs;

import java.io.Serializable;

public class TaxiUserInfo implements Serializable {

    private String telphone;
    private String name;

    public TaxiUserInfo(Context context, UserInfo userInfo) {
        // The phone number comes from UserInfoPrefs for the given context, not from userInfo.
        telphone = UserInfoPrefs.getMobile(context);
        // A null userInfo gives an empty name rather than null.
        name = userInfo == null ? "" : userInfo.getUserName();
    }

    public String getTelphone() {
        return telphone;
    }

    public String getName() {
        return name;
    }
}
