/*
 * Stores a UserInfo as separate key/value entries in one preferences file through UserInfoPrefs,
 * and rebuilds it from those entries later. The file name and every key come from string
 * resources, so saveUserInfo and loadUserInfo must keep using the same resource ids. The phone
 * entry marks that a user is stored: saving is skipped when the phone is empty, and loading
 * returns null when there is no phone key. Both methods turn any exception into a failure result,
 * false or null, instead of throwing.
 */
package com.renvitro.mobileticket.net;

import android.content.Context;
import android.util.Log;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.netcar.entity.UserInfo;
import com.renvitro.mobileticket.utils.UserInfoPrefs;

/**
 * 用户信息保存类
 *
 */
public class UserInfoStore {
	private static String logTag="Taxi95128";
	/**
	 * 保存用户信息
	 * 
	 * @param userInfo 要保存的用户信息，手机号为空时不保存
	 * @return 是否保存成功
	 */
	public static boolean saveUserInfo(UserInfo userInfo, Context context) {
		try {
			// A null userInfo or a null phone throws here, and the catch below turns that into
			// false.
			if(userInfo.getPhone().isEmpty()){
				return false;
			}
			String userFile=context.getResources().getString(R.string.SH_FILE_USERINFO);
			// Each field is written with its own put. If a later put throws, the method returns
			// false even though the earlier puts have already run.
			UserInfoPrefs.putValue(context, userFile,context.getResources().getString(R.string.SH_FILE_KEY_PHONE), userInfo.getPhone());	
			UserInfoPrefs.putValue(context, userFile,context.getResources().getString(R.string.SH_FILE_KEY_NAME), userInfo.getName());
			UserInfoPrefs.putValue(context, userFile,context.getResources().getString(R.string.SH_FILE_KEY_NICKNAME), userInfo.getNickName());
			UserInfoPrefs.putValue(context, userFile,context.getResources().getString(R.string.SH_FILE_KEY_SEX), userInfo.getSex());
			UserInfoPrefs.putValue(context, userFile,context.getResources().getString(R.string.SH_FILE_KEY_AGE), userInfo.getAge());
			UserInfoPrefs.putValue(context, userFile,context.getResources().getString(R.string.SH_FILE_KEY_BIRTHDAY), userInfo.getBirthday());
			UserInfoPrefs.putValue(context, userFile,context.getResources().getString(R.string.SH_FILE_KEY_ICON), userInfo.getIcon());
			UserInfoPrefs.putValue(context, userFile,context.getResources().getString(R.string.SH_FILE_KEY_ADDRESS), userInfo.getAddress());
			UserInfoPrefs.putValue(context, userFile,context.getResources().getString(R.string.SH_FILE_KEY_EMAIL), userInfo.getEmail());
			UserInfoPrefs.putValue(context, userFile,context.getResources().getString(R.string.SH_FILE_KEY_IDCARD), userInfo.getIDCard());
			// loadUserInfo casts age, honesty level and blacklist back to Integer, Float and
			// Boolean. If a getter's type changes, the cast throws a ClassCastException, which
			// loading reports as null.
			UserInfoPrefs.putValue(context, userFile,context.getResources().getString(R.string.SH_FILE_KEY_HONESTYLEVEL), userInfo.getHonestyLevel());
			UserInfoPrefs.putValue(context, userFile,context.getResources().getString(R.string.SH_FILE_KEY_ISBLACK), userInfo.isInBlacklist());
			return true;
		} catch (Exception ex) {
			return false;
		}
	}
	/**
	 * 读取本地保存的用户信息，未保存过手机号或读取出错时返回null
	 */
	public static UserInfo loadUserInfo(Context context){
		UserInfo userInfo=new UserInfo();
		String userFile="";
		try{
			userFile=context.getResources().getString(R.string.SH_FILE_USERINFO);
			// Only the phone key is checked. Any other key that is missing falls back to the
			// default passed to its getValue call below.
			if(UserInfoPrefs.containsKey(context, userFile,context.getResources().getString(R.string.SH_FILE_KEY_PHONE)) ==false){
				return null;
			}else{
				userInfo.setPhone((String)UserInfoPrefs.getValue(context,userFile,context.getResources().getString(R.string.SH_FILE_KEY_PHONE), ""));
				userInfo.setNickName((String)UserInfoPrefs.getValue(context,userFile,context.getResources().getString(R.string.SH_FILE_KEY_NICKNAME), ""));
				userInfo.setName((String)UserInfoPrefs.getValue(context,userFile,context.getResources().getString(R.string.SH_FILE_KEY_NAME), ""));
				userInfo.setSex((String)UserInfoPrefs.getValue(context,userFile,context.getResources().getString(R.string.SH_FILE_KEY_SEX), ""));
				// The numeric defaults are age 0 and honesty level 5f, and blacklist defaults to
				// false.
				userInfo.setAge((Integer)UserInfoPrefs.getValue(context,userFile,context.getResources().getString(R.string.SH_FILE_KEY_AGE), 0));
				userInfo.setBirthday((String)UserInfoPrefs.getValue(context,userFile,context.getResources().getString(R.string.SH_FILE_KEY_BIRTHDAY), ""));
				userInfo.setIcon((String)UserInfoPrefs.getValue(context,userFile,context.getResources().getString(R.string.SH_FILE_KEY_ICON), ""));
				userInfo.setAddress((String)UserInfoPrefs.getValue(context,userFile,context.getResources().getString(R.string.SH_FILE_KEY_ADDRESS), ""));
				userInfo.setEmail((String)UserInfoPrefs.getValue(context,userFile,context.getResources().getString(R.string.SH_FILE_KEY_EMAIL), ""));
				userInfo.setIDCard((String)UserInfoPrefs.getValue(context,userFile,context.getResources().getString(R.string.SH_FILE_KEY_IDCARD), ""));
				userInfo.setHonestyLevel((Float)UserInfoPrefs.getValue(context,userFile,context.getResources().getString(R.string.SH_FILE_KEY_HONESTYLEVEL), 5f));
				userInfo.setInBlacklist((Boolean)UserInfoPrefs.getValue(context,userFile,context.getResources().getString(R.string.SH_FILE_KEY_ISBLACK), false));
			}
		}catch(Exception ex){
			// The error is only logged at info level. The caller gets null, which is the same
			// result as when no user is saved.
			Log.i(logTag, "获取本地用户信息错误..." + ex.getMessage());
			return null;
		}
		return userInfo;
	}
}
