/*
 * Static helpers that work through the activity stored by doOnCreate: installed-app lookup,
 * connectivity check, clipboard copy and daily local notifications. Every other method reads
 * mActivity, so doOnCreate must run first. schedule and unSchedule build matching broadcast
 * PendingIntents aimed at LocalNotificationReceiver and keyed by notify_id, which is how
 * unSchedule cancels the alarm that schedule set.
 */
package com.galnoza.NativeInterface.Device;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import e.f.a.Logger;

import java.util.Calendar;
import java.util.List;

public class DeviceHelper {
    private static Activity mActivity;
    public static void doOnCreate(Activity activity){
        mActivity = activity;
    }

    /**
     * packageName is compared with equals against each installed package name, so it must be the
     * exact package name.
     */
    public static boolean isInstalledApp(String packageName){
        PackageManager pm = mActivity.getPackageManager();
        // A linear scan over the basic ApplicationInfo list (flags 0) that stops at the first
        // match; an empty list returns false.
        List<ApplicationInfo> infoList = pm.getInstalledApplications(0);
        for (ApplicationInfo info:infoList){
            String pkName = info.packageName;
            if(pkName.equals(packageName)){
                return true;
            }
        }
        return false;
    }

    public static boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager)mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null) {
            int type=netInfo.getType();
            // Only mobile and Wi-Fi count as online; any other active network type returns false,
            // as does having no active network.
            if(type== ConnectivityManager.TYPE_MOBILE||type==ConnectivityManager.TYPE_WIFI){
                Logger.log("DeviceHelper","NetworkInfo:"+netInfo.getTypeName());
                return true;
            }
            return false;
        }
        return false;
    }

    public static void copyToClipBoard(String str){
        ClipboardManager cmb = (ClipboardManager)mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // When the clipboard service is unavailable the copy is skipped without any signal to the
        // caller.
        if(cmb != null) {
            // "copy" is the clip's label, a description of the clip; str is its content.
            ClipData clipData = ClipData.newPlainText("copy", str);
            cmb.setPrimaryClip(clipData);
        }
    }

    public static void schedule(String message, int delay, int notify_id){
        PendingIntent pendingIntent = getPendingIntent(message, notify_id);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Example: delay 3600 makes the first alarm fire an hour from now, then setRepeating with
        // INTERVAL_DAY repeats it every 24 hours, waking the device because of RTC_WAKEUP.
        calendar.add(Calendar.SECOND, delay);
        AlarmManager alarmManager = (AlarmManager)mActivity.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY,
                pendingIntent);
    }

    public static void unSchedule(int notify_id){
        // Extras are not part of PendingIntent matching, so a null message still matches the
        // intent schedule built for the same notify_id.
        PendingIntent pendingIntent = getPendingIntent(null, notify_id);
        AlarmManager alarmManager = (AlarmManager)mActivity.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    private static PendingIntent getPendingIntent(String message,int notify_id){
        Intent intent = new Intent(mActivity, LocalNotificationReceiver.class);
        intent.putExtra("message", message);
        intent.putExtra("notification_id", notify_id);
        // notify_id is the request code, so each id gets its own PendingIntent;
        // FLAG_UPDATE_CURRENT replaces the extras when the same id is scheduled again.
        return PendingIntent.getBroadcast(mActivity, notify_id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
