/*
 * Saves a user profile into a store named by a string resource and reads it back, through the
 * UserInfoPrefs helper. Every key also comes from string resources, so saving and loading stay
 * paired only while both methods use the same resource IDs and value types. The phone number marks
 * that a profile is stored: saving refuses an empty phone, and loading returns null when the phone
 * key is absent. Neither method lets an exception escape; failures become false or null.
 */
package com.renvitro.mobileticket.network2;

import android.content.Context;
import android.util.Log;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.nettaxi.entity.UserInfo;
import com.renvitro.mobileticket.utils.UserInfoPrefs;

public class UserInfoStore {

    private static String TAG = "Taxi95128";

    /**
     * 保存用户本地用户信息
     */
    public static boolean saveUserInfo(UserInfo mUserInfo, Context mContext) {

        // Writes each field with its own call, phone first, and returns true after all twelve
        // writes. Any exception, including one from a null phone, gives false. A failure partway
        // through leaves the earlier fields already written, since nothing is rolled back.
        try {

            // Checked before the store name is looked up, so an empty phone leaves any stored
            // profile untouched.
            if (mUserInfo.getPhone().isEmpty()) {
                return false;
            }
            String fileName = mContext.getResources().getString(
                    R.string.SH_FILE_USERINFO);
            UserInfoPrefs.putValue(
                    mContext,
                    fileName,
                    mContext.getResources().getString(R.string.SH_FILE_KEY_PHONE),
                    mUserInfo.getPhone());
            UserInfoPrefs
                    .putValue(mContext, fileName, mContext.getResources()
                            .getString(R.string.SH_FILE_KEY_NAME), mUserInfo.getName());
            UserInfoPrefs.putValue(mContext, fileName, mContext.getResources()
                    .getString(R.string.SH_FILE_KEY_NICKNAME), mUserInfo
                    .getNickName());
            UserInfoPrefs.putValue(mContext, fileName, mContext.getResources()
                    .getString(R.string.SH_FILE_KEY_SEX), mUserInfo.getSex());
            UserInfoPrefs.putValue(mContext, fileName, mContext.getResources()
                    .getString(R.string.SH_FILE_KEY_AGE), mUserInfo.getAge());
            UserInfoPrefs.putValue(mContext, fileName, mContext.getResources()
                    .getString(R.string.SH_FILE_KEY_BIRTHDAY),
                    mUserInfo.getBirthday());
            UserInfoPrefs.putValue(mContext, fileName, mContext.getResources()
                            .getString(R.string.SH_FILE_KEY_ICON),
                    mUserInfo.getIcon());
            UserInfoPrefs.putValue(mContext, fileName, mContext.getResources()
                            .getString(R.string.SH_FILE_KEY_ADDRESS),
                    mUserInfo.getAddress());
            UserInfoPrefs.putValue(mContext, fileName, mContext.getResources()
                            .getString(R.string.SH_FILE_KEY_EMAIL),
                    mUserInfo.getEmail());
            UserInfoPrefs.putValue(mContext, fileName, mContext.getResources()
                            .getString(R.string.SH_FILE_KEY_IDCARD),
                    mUserInfo.getIDCard());
            UserInfoPrefs.putValue(mContext, fileName, mContext.getResources()
                            .getString(R.string.SH_FILE_KEY_HONESTYLEVEL),
                    mUserInfo.getHonestyLevel());
            UserInfoPrefs.putValue(mContext, fileName, mContext.getResources()
                            .getString(R.string.SH_FILE_KEY_ISBLACK),
                    mUserInfo.isInBlacklist());
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Returns null when no phone key is stored or when any read fails. Otherwise it returns a
     * UserInfo filled from the stored values, with a default for each missing key.
     */
    public static UserInfo loadUserInfo(Context context) {
        UserInfo mUserInfo = new UserInfo();
        try {
            // saveUserInfo writes this key only for a non-empty phone, so its presence is taken to
            // mean that a profile was saved.
            if (!UserInfoPrefs.containsKey(context, context.getResources()
                    .getString(R.string.SH_FILE_USERINFO), context
                    .getResources().getString(R.string.SH_FILE_KEY_PHONE))) {
                return null;
            }
            String fileName = context.getResources().getString(
                    R.string.SH_FILE_USERINFO);
            mUserInfo.setPhone((String) UserInfoPrefs.getValue(context,
                    fileName, context.getResources().getString(
                            R.string.SH_FILE_KEY_PHONE), ""));
            mUserInfo.setNickName((String) UserInfoPrefs.getValue(context,
                    fileName, context.getResources().getString(
                            R.string.SH_FILE_KEY_NICKNAME), ""));
            mUserInfo.setName((String) UserInfoPrefs.getValue(context,
                    fileName, context.getResources().getString(
                            R.string.SH_FILE_KEY_NAME), ""));
            mUserInfo.setSex((String) UserInfoPrefs.getValue(context, fileName,
                    context.getResources().getString(R.string.SH_FILE_KEY_SEX),
                    ""));
            // The cast requires getValue to return an Integer here. Any other type fails the cast,
            // and the catch below turns that into a null result.
            mUserInfo
                    .setAge((Integer) UserInfoPrefs.getValue(context, fileName,
                            context.getResources().getString(
                                    R.string.SH_FILE_KEY_AGE), 0));
            mUserInfo.setBirthday((String) UserInfoPrefs.getValue(context,
                    fileName, context.getResources().getString(
                            R.string.SH_FILE_KEY_BIRTHDAY), ""));
            mUserInfo.setIcon((String) UserInfoPrefs.getValue(context, fileName,
                    context.getResources().getString(
                            R.string.SH_FILE_KEY_ICON), ""));
            mUserInfo.setAddress((String) UserInfoPrefs.getValue(context,
                    fileName, context.getResources().getString(
                            R.string.SH_FILE_KEY_ADDRESS), ""));
            mUserInfo.setEmail((String) UserInfoPrefs.getValue(context,
                    fileName, context.getResources().getString(
                            R.string.SH_FILE_KEY_EMAIL), ""));
            mUserInfo.setIDCard((String) UserInfoPrefs.getValue(context,
                    fileName, context.getResources().getString(
                            R.string.SH_FILE_KEY_IDCARD), ""));
            // A missing honesty level defaults to 5f and a missing blacklist flag to false. As
            // with age, these casts must match the types written by saveUserInfo.
            mUserInfo.setHonestyLevel((Float) UserInfoPrefs.getValue(context,
                    fileName, context.getResources().getString(
                            R.string.SH_FILE_KEY_HONESTYLEVEL), 5f));
            mUserInfo.setInBlacklist((Boolean) UserInfoPrefs.getValue(context,
                    fileName, context.getResources().getString(
                            R.string.SH_FILE_KEY_ISBLACK), Boolean.FALSE));
        } catch (Exception e) {
            // Callers get the same null as when no profile is stored, so only this log line tells
            // the two cases apart.
            Log.i(TAG, "获取本地用户信息错误..." + e.getMessage());
            return null;
        }
        return mUserInfo;
    }

}
