/*
 * Static helpers over Android SharedPreferences. They offer typed get and put for any named file,
 * Java-serialized objects stored as Base64 strings, and fixed-key reads and writes of the login
 * and merchant fields. The login and merchant fields are kept together in the "userInfo" file. The
 * generic put, remove and clear helpers write through EditorCompat.apply, while putObject and the
 * userInfo helpers call commit() directly. Login and merchant data share the "userName" key, so
 * whichever was saved last wins. clearAll chains the clear helpers in a fixed order.
 */
package com.renvitro.mobileticket.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.renvitro.mobileticket.appserver.resultBean.LoginByVerficationCodeBean;
import com.renvitro.mobileticket.appserver.resultBean.UserInfo;
import com.renvitro.mobileticket.mApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;

public class UserInfoPrefs {

    public static final String PASSENGER_INFO = "passenger_info";

    /**
     * Throws on construction so the class serves only as a holder of static helpers.
     */
    public UserInfoPrefs() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 通过反射调用apply()，不可用时退回commit()
     */
    private static class EditorCompat {
        /**
         * Looked up once, when EditorCompat is first used. Null means the Editor type has no
         * public apply().
         */
        private static final Method applyMethod = findApplyMethod();
        /**
         * Tries apply() first, which writes to disk asynchronously. If the method is missing or
         * reflection throws one of the caught exceptions, it falls back to the synchronous
         * commit().
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
                // Fall through
            } catch (IllegalAccessException e) {
                // Fall through
            } catch (InvocationTargetException e) {
                // Fall through
            }
            // Reached both when apply() is absent and when invoking it threw.
            editor.commit();
        }

        private static Method findApplyMethod() {
            try {
                Class<SharedPreferences.Editor> cls = SharedPreferences.Editor.class;
                // getMethod finds only public methods; if apply() is absent, NoSuchMethodException
                // leads to a null return.
                return cls.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                // fall through
            }
            return null;
        }
    }


    /**
     * 清除文件内保存的所有信息
     *
     * @param FILE_NAME:preference名字
     */
    public static void clearPrefs(Context context, String FILE_NAME) {
        // Removes every key in the named file, not only keys written through this class.
        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        EditorCompat.apply(editor);
    }

    /**
     * 查找preference中的某个key是否存在
     *
     * @param FILE_NAME:preference名字
     * @param Key:       查询的关键字
     */
    public static boolean containsKey(Context context, String FILE_NAME,
                                      String Key) {
        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Checks presence only, so a key holding an empty string still counts as present.
        return preferences.contains(Key);
    }

    /**
     * The runtime type of the default object picks the typed getter. For example, getValue(ctx,
     * "f", "k", 0) takes the Integer branch and calls getInt("k", 0). A null default, or one of
     * any other type, matches no branch and returns null. If the key holds a different type than
     * the default, the getter's ClassCastException is caught and null is returned instead of the
     * stored value.
     */
    public static synchronized Object getValue(Context context,
                                               String FILE_NAME, String Key, Object object) {
        Object obj = null;

        try {

            SharedPreferences preferences = context.getSharedPreferences(
                    FILE_NAME, Context.MODE_PRIVATE);
            if (object instanceof String) {
                String value = (String) object;
                obj = preferences.getString(Key, value);
            } else if (object instanceof Integer) {
                Integer interger = (Integer) object;
                obj = preferences.getInt(Key, interger);
            } else if (object instanceof Boolean) {
                Boolean boo = (Boolean) object;
                obj = preferences.getBoolean(Key, boo);
            } else if (object instanceof Float) {
                Float f = (Float) object;
                obj = preferences.getFloat(Key, f);
            } else if (object instanceof Long) {
                Long l = (Long) object;
                obj = preferences.getLong(Key, l);

            } else if (object instanceof Set) {
                // Only Set<String> is supported. The cast is unchecked, so the element types are
                // not verified here.
                @SuppressWarnings("unchecked")
                Set<String> strings = (Set<String>) object;
                obj = preferences.getStringSet(Key, strings);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Returns every key in the file together with its stored value, of whatever type it was
     * written as.
     */
    public static Map<String, ?> getAllValues(Context context, String FILE_NAME) {
        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return preferences.getAll();
    }

    /**
     * A null value returns before anything is written, so null cannot delete a key; removeValue
     * does that. Otherwise the runtime type picks the typed putter, mirroring getValue.
     */
    public static synchronized void putValue(Context context, String FILE_NAME, String Key, Object object) {
        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        if (null == object)
            return;

        if (object instanceof String) {
            String value = (String) object;
            editor.putString(Key, value);
        } else if (object instanceof Integer) {
            Integer interger = (Integer) object;
            editor.putInt(Key, interger);
        } else if (object instanceof Boolean) {
            Boolean boo = (Boolean) object;
            editor.putBoolean(Key, boo);
        } else if (object instanceof Float) {
            Float f = (Float) object;
            editor.putFloat(Key, f);
        } else if (object instanceof Long) {
            Long l = (Long) object;
            editor.putLong(Key, l);
        } else if (object instanceof Set) {
            @SuppressWarnings("unchecked")
            Set<String> strings = (Set<String>) object;
            editor.putStringSet(Key, strings);
        } else {
            // Types outside the six handled ones are stored as their toString() text. getValue can
            // then read them back only with a String default.
            editor.putString(Key, object.toString());
        }
        // Nothing is saved until this call hands the editor to apply() or commit().
        EditorCompat.apply(editor);
    }

    /**
     * Deletes one key. Afterwards containsKey reports false and getValue returns the default it is
     * given.
     */
    public static void removeValue(Context context, String FILE_NAME, String Key) {
        SharedPreferences preferences = context.getSharedPreferences(
                FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(Key);
        EditorCompat.apply(editor);
    }

    /**
     * Logs the user out locally. It resets the merchant and login fields in "userInfo" and
     * overwrites the session ids and certificate data in "ykxUserInfo" with blank values rather
     * than removing them. It then sets the application's taxi user info to null. The application
     * context must be an mApplication, or the cast fails.
     */
    public static synchronized void clearAll(Context context) {
        clearBusInfo(context);
        // Blanking with "" keeps the keys present, so containsKey still reports true after logout.
        putValue(context, "ykxUserInfo", "uid", "");
        putValue(context, "ykxUserInfo", "sid", "");
        putValue(context, "ykxUserInfo", "ykx_uid", "");
        putValue(context, "ykxUserInfo", "ykx_sid", "");
        clearLoginInfo(context);
        // login_time is stored as the String "0", so it must be read with a String default. An
        // Integer default would hit the ClassCastException that getValue catches, and would yield
        // null.
        putValue(context, "ykxUserInfo", "login_time", "0");
        putValue(context, "ykxUserInfo", "certificateno", "");
        // certificatetype is the only Integer written in this sequence, so it must be read back
        // with an Integer default.
        putValue(context, "ykxUserInfo", "certificatetype", 0);
        ((mApplication) context.getApplicationContext()).setTaxiUserInfo(null);
    }

    /**
     * 将对象序列化后以Base64字符串保存
     */
    public static void putObject(Context context, String FILE_NAME, String key,
                                 Object object) {
        ByteArrayOutputStream baos = null;
        ObjectOutputStream oos = null;
        // The object and everything it references must be Serializable. Otherwise writeObject
        // throws NotSerializableException, an IOException, which is printed, and nothing is
        // stored.
        try {
            //定义SharedPreferences对象
            SharedPreferences preferences = context.getSharedPreferences(FILE_NAME,
                    Context.MODE_PRIVATE);
            //创建字节输出流
            baos = new ByteArrayOutputStream();
            //创建对象输出流，并封装字节流
            oos = new ObjectOutputStream(baos);
            //将对象写入字节流
            oos.writeObject(object);
            //将字节流编码成base64的字符串
            String info = new String(Base64.encode(baos.toByteArray(),
                    Base64.DEFAULT));
            // Base64.DEFAULT inserts line breaks. getObject decodes with the same flag, so the two
            // methods must keep matching flags.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, info);
            // commit() blocks until the write finishes, so the value is stored by the time this
            // method returns.
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
                if (oos != null) {
                    oos.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 读取以Base64字符串保存的序列化对象
     */
    public static <T> T getObject(Context context, String FILE_NAME, String key,
                                  Class<T> t) {
        // Returns null when the key is absent, or when reading the stream or resolving the class
        // fails.
        T t1 = null;
        ByteArrayInputStream bais = null;
        ObjectInputStream ois = null;
        try {
            // 定义SharedPreferences对象
            SharedPreferences preferences = context.getSharedPreferences(FILE_NAME,
                    Context.MODE_PRIVATE);
            // Checked first so that a missing key yields null without building any stream.
            boolean hasObject = preferences.contains(key);

            // The stored string is decoded back to bytes and deserialized. The cast to T is
            // unchecked because T is erased, so an object of another class is not caught here; it
            // fails only where the caller uses it as T.
            if (hasObject) {
                //将base64格式字符串还原成byte数组
                byte[] objBytes = Base64.decode(preferences.getString(key, null),
                        Base64.DEFAULT);
                //创建字节输入流
                bais = new ByteArrayInputStream(objBytes);
                //创建对象输入流
                ois = new ObjectInputStream(bais);
                //将流读取成对象
                t1 = (T) ois.readObject();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bais != null) {
                    bais.close();
                }
                if (ois != null) {
                    ois.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return t1;
    }


    /**
     * 清除登录信息
     *
     */
    public static synchronized void clearLoginInfo(Context context) {
        // Overwrites the login keys with the same defaults that getUserInfo falls back to: empty
        // strings, pwdFlag 0 and captchaFlag "1". After clearing, a read gives the same result as
        // for a user who never logged in.
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit();
            editor.putString("mobile", "");
            editor.putString("token", "");
            editor.putString("nickName", "");
            editor.putInt("pwdFlag", 0);
            editor.putString("captchaFlag", "1");
            // userName is shared with the merchant fields, so this also blanks the name that
            // getBusUserInfo returns.
            editor.putString("userName", "");
            editor.commit();
        } catch (Exception e) {
        }
    }

    /**
     * 保存用户登录信息
     */
    public static synchronized void saveUserInfo(final Context context, final LoginByVerficationCodeBean.UserInfo userInfo) {
        // A null userInfo writes nothing. Null string fields are skipped and keep their previous
        // values, while pwdFlag is an int and is always written. For example, saving a user whose
        // token is null after an earlier login leaves the old token in place.
        SharedPreferences.Editor editor = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit();
        if (userInfo != null) {
            try {
                if (userInfo.getMobile() != null) {
                    editor.putString("mobile", userInfo.getMobile());
                }
                if (userInfo.getToken() != null) {
                    editor.putString("token", userInfo.getToken());
                }
                if (userInfo.getNickName() != null) {
                    editor.putString("nickName", userInfo.getNickName());
                }
                editor.putInt("pwdFlag", userInfo.getPwdFlag());
                if (userInfo.getCaptchaFlag() != null) {
                    editor.putString("captchaFlag", userInfo.getCaptchaFlag());
                }
                if (userInfo.getUserName() != null) {
                    editor.putString("userName", userInfo.getUserName());
                }

                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Falls back to "" when no token is stored.
     */
    public static synchronized String getToken(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        return preferences.getString("token", "");
    }

    /**
     * Reads the same key that both saveUserInfo and saveMobile write.
     */
    public static synchronized String getMobile(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        return preferences.getString("mobile", "");
    }
    /**
     * Always returns a fresh object filled from the stored keys. Missing keys fall back to the
     * same defaults clearLoginInfo writes, so an absent login shows as empty strings rather than a
     * null object.
     */
    public static synchronized LoginByVerficationCodeBean.UserInfo getUserInfo(final Context context) {
        LoginByVerficationCodeBean.UserInfo userInfo = null;
        SharedPreferences preferences = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);

        userInfo = new LoginByVerficationCodeBean.UserInfo();
        userInfo.setMobile(preferences.getString("mobile", ""));
        userInfo.setToken(preferences.getString("token", ""));
        userInfo.setNickName(preferences.getString("nickName", ""));
        userInfo.setPwdFlag(preferences.getInt("pwdFlag", 0));
        userInfo.setCaptchaFlag(preferences.getString("captchaFlag", "1"));
        userInfo.setUserName(preferences.getString("userName", ""));
        return userInfo;
    }

    /**
     * Updates only the mobile key and leaves the token and the other login fields untouched.
     */
    public static synchronized void saveMobile(final Context context, final String mobile) {
        SharedPreferences.Editor editor = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit();
        editor.putString("mobile", mobile);
        editor.commit();
    }

    /**
     * 清除商家信息
     *
     */
    public static synchronized void clearBusInfo(Context context) {
        // Resets every merchant key to "" and letterCount to 0, matching the fallbacks in
        // getBusUserInfo. userName is cleared too, because the login data shares that key.
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit();
            editor.putString("busRole", "");
            editor.putString("hasDispatcher", "");
            editor.putString("busCenter", "");
            editor.putString("hasDrivermanage", "");
            editor.putString("hasAirDrivermanage", "");
            editor.putInt("letterCount", 0);
            editor.putString("hasJieBoOrder", "");
            editor.putString("hasDaigouSell", "");
            editor.putString("hasAirDispatcher", "");
            editor.putString("userName", "");
            editor.commit();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存商家用户信息
     */
    public static synchronized void saveBusUserInfo(final Context context, final UserInfo businessUserInfo) {
        // Follows the same rules as saveUserInfo: null string fields keep their stored values, and
        // letterCount, an int, is always overwritten.
        SharedPreferences.Editor editor = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit();
        if (businessUserInfo != null) {
            try {
                if (businessUserInfo.getBusRole() != null) {
                    editor.putString("busRole", businessUserInfo.getBusRole());
                }

                if (businessUserInfo.getHasDispatcher() != null) {
                    editor.putString("hasDispatcher", businessUserInfo.getHasDispatcher());
                }
                if (businessUserInfo.getBusCenter() != null) {
                    editor.putString("busCenter", businessUserInfo.getBusCenter());
                }

                if (businessUserInfo.getHasDrivermanage() != null) {
                    editor.putString("hasDrivermanage", businessUserInfo.getHasDrivermanage());
                }
                if (businessUserInfo.getHasAirDrivermanage() != null) {
                    editor.putString("hasAirDrivermanage", businessUserInfo.getHasAirDrivermanage());
                }
                editor.putInt("letterCount", businessUserInfo.getLetterCount());
                if (businessUserInfo.getHasJieBoOrder() != null) {
                    editor.putString("hasJieBoOrder", businessUserInfo.getHasJieBoOrder());
                }
                if (businessUserInfo.getHasDaigouSell() != null) {
                    editor.putString("hasDaigouSell", businessUserInfo.getHasDaigouSell());
                }
                if (businessUserInfo.getHasAirDispatcher() != null) {
                    editor.putString("hasAirDispatcher", businessUserInfo.getHasAirDispatcher());
                }
                // Writing userName here replaces the name saved by saveUserInfo, since both use
                // the same key.
                if (businessUserInfo.getUserName() != null) {
                    editor.putString("userName", businessUserInfo.getUserName());
                }
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * Returns a new object on every call; missing keys read as "" and letterCount reads as 0.
     */
    public static synchronized UserInfo getBusUserInfo(final Context context) {
        SharedPreferences preferences = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        UserInfo businessUserInfo = new UserInfo();
        businessUserInfo.setBusRole(preferences.getString("busRole", ""));
        businessUserInfo.setHasDispatcher(preferences.getString("hasDispatcher", ""));
        businessUserInfo.setBusCenter(preferences.getString("busCenter", ""));
        businessUserInfo.setHasDrivermanage(preferences.getString("hasDrivermanage", ""));
        businessUserInfo.setHasAirDrivermanage(preferences.getString("hasAirDrivermanage", ""));
        businessUserInfo.setLetterCount(preferences.getInt("letterCount", 0));
        businessUserInfo.setHasJieBoOrder(preferences.getString("hasJieBoOrder", ""));
        businessUserInfo.setHasDaigouSell(preferences.getString("hasDaigouSell", ""));
        businessUserInfo.setHasAirDispatcher(preferences.getString("hasAirDispatcher", ""));
        businessUserInfo.setUserName(preferences.getString("userName", ""));
        return businessUserInfo;
    }

    /**
     * Picks the getter by creating an instance of cls with newInstance() and testing its type. If
     * instantiation throws, or the instance matches none of the five types, the problem is logged
     * and null is returned.
     */
    private <T> T getTypedValue(String key, Class<T> cls, SharedPreferences pref) {

        T t = null;
        try {
            t = cls.newInstance();
            if (t instanceof Integer) {
                return (T) new Integer(pref.getInt(key, 0));
            } else if (t instanceof String) {
                return (T) pref.getString(key, "");
            } else if (t instanceof Boolean) {
                return (T) new Boolean(pref.getBoolean(key, false));
            } else if (t instanceof Long) {
                return (T) new Long(pref.getLong(key, 0L));
            } else if (t instanceof Float) {
                return (T) new Float(pref.getFloat(key, 0.0F));
            }

        } catch (InstantiationException e) {
            e.printStackTrace();
            Log.e("system", "类型输入错误或者复杂类型无法解析["
                    + e.getMessage() + "]");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Log.e("system", "类型输入错误或者复杂类型无法解析["
                    + e.getMessage() + "]");

        }

        Log.e("system", "无法找到" + key + "对应的值");

        return null;
    }

}
