/*
 * Runs when an alarm set by DeviceHelper.schedule fires. It reads the message and id extras and
 * posts a notification titled with the app name that brings AppActivity to the front when tapped.
 * The notification id equals the scheduling id, so a later alarm with the same id replaces the
 * shown notification instead of adding another.
 */
package com.galnoza.NativeInterface.Device;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

import com.galnoza.onetconnect.classic.AppActivity;
import com.galnoza.onetconnect.classic.R;

public class LocalNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Defaults to 0 when the extra is absent.
        int notify_id = intent.getIntExtra("notification_id",0);
        String message = intent.getStringExtra("message");
        Intent resultIntent = new Intent(context, AppActivity.class);
        // Brings an existing AppActivity instance forward instead of stacking a new one on top.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Request code 0 is used for every notification, so all share one content PendingIntent,
        // kept current by FLAG_UPDATE_CURRENT.
        PendingIntent contentIntent = PendingIntent.getActivity(context,0, resultIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(context.getString(R.string.app_name));
        builder.setContentText(message);
        builder.setSmallIcon(R.mipmap.icon);
        builder.setLargeIcon(icon);
        builder.setTicker(message);
        // The notification is removed once the user taps it.
        builder.setAutoCancel(true);
        // DEFAULT_ALL turns on the default sound, vibration and lights.
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setContentIntent(contentIntent);
        Notification notification =  builder.build();
        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notify_id, notification);
    }

}
