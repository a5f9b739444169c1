/*
 * Sends the app's log calls through one gate, so every message is dropped unless the app-wide
 * debug flag is set.
 */
package com.renvitro.mobileticket.utils;

import android.util.Log;

import com.renvitro.mobileticket.mApplication;

/**
 * 日志工具
 * 将项目中的日志集中管理
 */
public class LogUtils {



        /**
         * Each method forwards to the matching android.util.Log level only while
         * mApplication.isDebug is true; otherwise the call does nothing.
         */
        public static void info(String tag,String msg){
            if (mApplication.isDebug){
                Log.i(tag, msg);
            }
        }


        public static  void warn(String tag,String msg){
            if (mApplication.isDebug){
                Log.w(tag, msg);
            }
        }

        public static void error(String tag,String msg){
            if (mApplication.isDebug){
                Log.e(tag, msg);
            }
        }


        public static void debug(String tag,String msg){
            if (mApplication.isDebug){
                Log.d(tag, msg);
            }
        }
}
