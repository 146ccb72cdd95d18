/*
 * Tests DeviceHelper's device calls against Robolectric's shadows of the system services, after a
 * full game start. It covers local notifications scheduled with AlarmManager, app lookup by
 * package name, the online check and the clipboard.
 */
package com.galnoza.NativeInterface.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galnoza.onetconnect.classic.AppActivity;
import com.galnoza.onetconnect.classic.AppTestBase;
import com.galnoza.onetconnect.classic.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

public class DeviceTest extends AppTestBase {
    @Before
    public void start() {
        startGame();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf(activity.getSystemService(AlarmManager.class));
    }

    private static int notificationId(ScheduledAlarm alarm) {
        // The notification id saved in the alarm's pending intent, or -1 when it has none.
        return shadowOf(alarm.operation).getSavedIntent().getIntExtra("notification_id", -1);
    }

    @Test
    public void scheduledAlarmsPostTheirNotificationsDaily() {
        long now = System.currentTimeMillis();
        // schedule takes the message, a delay in seconds and the notification id.
        DeviceHelper.schedule("Come back", 3600, 7);
        DeviceHelper.schedule("Your gift is ready", 60, 8);
        List<ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
        assertEquals(2, scheduled.size());
        // The order of scheduled alarms is not relied on; the alarm is picked by its id.
        ScheduledAlarm alarm = notificationId(scheduled.get(0)) == 7 ? scheduled.get(0) : scheduled.get(1);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // A delay of 3600 s puts the trigger 3,600,000 ms after now, with a second of slack for
        // the time spent scheduling.
        assertEquals(now + 3600_000L, alarm.getTriggerAtMs(), 1000);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        for (ScheduledAlarm each : scheduled) {
            // Firing an alarm sends its saved intent; idle then runs whatever that queued on the
            // main looper.
            alarms().fireAlarm(each);
        }
        idle();
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        assertEquals(2, shadowOf(notifications).size());
        Notification notification = shadowOf(notifications).getNotification(7);
        // The title is the app name and the text is the scheduled message.
        assertEquals(activity.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come back", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.mipmap.icon, notification.getSmallIcon().getResId());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AppActivity.class.getName(), tap.getComponent().getClassName());
        // A tap brings the existing AppActivity to the front, and no other flag is set.
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, tap.getFlags());
    }

    @Test
    public void unScheduleCancelsOnlyThatAlarm() {
        DeviceHelper.schedule("Come back", 3600, 7);
        DeviceHelper.schedule("Your gift is ready", 60, 8);
        // Cancels only the alarm with id 7; the alarm for 8 stays scheduled.
        DeviceHelper.unSchedule(7);
        List<ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
        assertEquals(1, scheduled.size());
        assertEquals(8, notificationId(scheduled.get(0)));
    }

    @Test
    public void isInstalledAppMatchesThePackageName() {
        assertTrue(DeviceHelper.isInstalledApp(activity.getPackageName()));
        assertFalse(DeviceHelper.isInstalledApp("com.example.missing"));
    }

    @Test
    public void isOnlineOnlyOnAnActiveWifiOrMobileNetwork() {
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        int[] types = {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_ETHERNET};
        // Ethernet counts as offline even when it is connected.
        boolean[] online = {true, true, false};
        for (int i = 0; i < types.length; i++) {
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, types[i], 0, true, NetworkInfo.State.CONNECTED));
            assertEquals(online[i], DeviceHelper.isOnline());
        }
        // Having no active network is offline as well.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(DeviceHelper.isOnline());
    }

    @Test
    public void copyToClipBoardSetsThePrimaryClip() {
        DeviceHelper.copyToClipBoard("friend-code-42");
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("friend-code-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
