/*
 * Tests the hourly reminder. The reminder service is created and started as the application would
 * start it. The test checks that it sets a wakeup alarm about an hour ahead, then fires that
 * alarm. With notifications enabled, the alarm posts a reminder whose tap opens the unlock-clean
 * screen. In both cases, firing the alarm starts the service again.
 */
package com.cc.clean.etso.cache.lock;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.cc.clean.etso.cache.ads.calsiusal.prefs.LockScreenSettings;
import com.cc.clean.etso.cache.desktp.SoNotyBandService;
import com.cc.clean.etso.cache.lok.unlock.SoUnLockCleanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import static com.cc.clean.etso.cache.lock.Overlays.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The alarm manager's shadow lists scheduled alarms and can fire them.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    /** Starts the reminder service as the application does, then fires the alarm it set. */
    private void fireHourlyAlarm() {
        // The service is created, then given a start command with flags 0 and start id 1.
        Robolectric.buildService(SoNotyBandService.class).create().startCommand(0, 1);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        long inAnHour = SystemClock.elapsedRealtime() + 60 * 60 * 1000;
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
        // The alarm must wake the device on elapsed realtime, within 1 s of one hour from now.
        assertTrue(Math.abs(alarm.triggerAtTime - inAnHour) < 1000);
        // Clearing the recorded services means the next started service seen afterwards comes from
        // firing the alarm, not from this setup.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        alarms.fireAlarm(alarm);
        // 100 ms of looper time lets the work posted by the alarm run.
        idle(100);
    }

    private Notification reminder() {
        // Looks up the notification with id 12250; the result is null when none was posted.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(12250);
    }

    @Test
    public void theAlarmPostsTheReminderWhoseTapOpensTheUnlockClean() {
        LockScreenSettings.setNotificationEnabled(app, true);
        fireHourlyAlarm();

        // The saved intent of the notification's PendingIntent shows which activity a tap opens.
        Intent tap = shadowOf(reminder().contentIntent).getSavedIntent();
        assertEquals(SoUnLockCleanActivity.class.getName(), tap.getComponent().getClassName());
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SoNotyBandService.class.getName(), again.getComponent().getClassName());
    }

    @Test
    public void withTheFeatureOffTheAlarmOnlyRearms() {
        fireHourlyAlarm();

        // With notifications not enabled, no reminder is posted, yet the service is still started
        // again.
        assertNull(reminder());
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SoNotyBandService.class.getName(), again.getComponent().getClassName());
    }
}
