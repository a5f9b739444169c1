/*
 * Posts one app notification that opens a given activity when tapped. showNotification gets the
 * system notification service, registers the "default" channel on Android O and later, decodes the
 * large icon from its resource id and posts with id 0, so each call replaces the notification
 * already shown instead of adding another. createPendingIntent wraps the launch of the page
 * activity for the content intent.
 */
package com.renvitro.mobileticket.baseview.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class NotificationHelper {
    
    /**
     * Supplies the system services, resources and intents for every call, and is held for the
     * helper's whole lifetime.
     */
    private Context context;
    
    public NotificationHelper(Context context) {
        this.context = context;
    }
    
    /**
     * @param title         通知栏标题
     * @param text          通知栏内容
     * @param topText       通知栏顶部显示的提示内容
     * @param bitmapIcon    通知栏大图标
     * @param smallIcon     通知栏小图标
     * @param number        通知栏数字
     * @param page          点击通知后打开的页面
     */
    public void showNotification(String title, String text, String topText, int bitmapIcon ,
                                 int smallIcon, int number, Class page) {
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; creating a channel whose id is already registered does
        // not duplicate it, so doing this on every call is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(
                    "default", "通知", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "default");
        Bitmap bmp = BitmapFactory.decodeResource( context.getResources(), bitmapIcon ) ;
        // Tapping launches page and then removes the notification through auto-cancel.
        // DEFAULT_VIBRATE makes vibration the only system default used.
        builder.setContentTitle(title).setContentText(text)
                .setContentIntent(createPendingIntent(PendingIntent.FLAG_IMMUTABLE,page))
                .setTicker(topText).setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setOngoing(false).setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                .setSmallIcon(smallIcon)
                .setLargeIcon(bmp)
                .setNumber(number);
        notificationManager.notify(0, builder.build());
    }
    
    
    /**
     * With the fixed request code 1, repeated calls for the same page resolve to the same
     * PendingIntent, and the flags decide how an existing one is treated.
     */
    public PendingIntent createPendingIntent(int flags,Class page) {
        Intent intent = new Intent(context, page);
        return PendingIntent.getActivity(context, 1, intent, flags);
    }
}
