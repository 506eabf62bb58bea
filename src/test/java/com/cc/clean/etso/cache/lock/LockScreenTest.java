/*
 * Tests the lock-screen overlay by sending system broadcasts to the app and advancing the main
 * looper after each one. Windows are found through Overlays.window by the id of a view they
 * contain. The long first test follows one window through showing, a swipe, the charging shortcut
 * and finally turning the feature off. The second checks that nothing shows while the feature was
 * never enabled. The third checks that the turn-off screen changes the setting only on disable.
 */
package com.cc.clean.etso.cache.lock;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.TextView;

import com.cc.clean.etso.cache.R;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.LockScreenSettings;
import com.cc.clean.etso.cache.lok.manager.LockScreenManager;
import com.cc.clean.etso.cache.man.SoSrtActivity;
import com.cc.clean.etso.cache.setting.SoSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.cc.clean.etso.cache.lock.Overlays.drag;
import static com.cc.clean.etso.cache.lock.Overlays.idle;
import static com.cc.clean.etso.cache.lock.Overlays.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private void send(String action) {
        app.sendBroadcast(new Intent(action));
        // Each broadcast is followed by 1 s of main looper time, so the receivers and the work
        // they post have run before any check.
        idle(1000);
    }

    // The lock window keeps its views for the life of the process, so its whole story is told in this one test.
    @Test
    public void screenOffShowsTheLockWindowASwipeClosesItAndDisableTurnsItOff() {
        // A sticky battery intent, charging at 80 % on AC, is in place before the lock window
        // reads the battery state.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
        SoSettingActivity settings = Robolectric.buildActivity(SoSettingActivity.class).setup().get();
        // The settings switch is clicked, and unlock handling is enabled as well, before the
        // screen goes off.
        settings.findViewById(R.id.img_off_on).performClick();
        LockScreenSettings.setUnlockEnabled(app, true);

        send(Intent.ACTION_SCREEN_OFF);
        assertNotNull(window(R.id.container));
        // 20 % to go on AC at 90 s a percent: 30 minutes
        assertEquals("Charging time 30", ((TextView) window(R.id.container).findViewById(R.id.lock_charging_lefttime)).getText().toString());
        send(Intent.ACTION_USER_PRESENT);
        assertNull("no unlock tip over the lock window", window(R.id.tip_view));

        // A drag from x 20 to 300 across the lock window must close it.
        drag(window(R.id.container), 20, 300);
        idle(1000);
        assertNull(window(R.id.container));
        assertNotNull("leaving the lock window counts as unlocking", window(R.id.tip_view));
        // 6 s more of looper time lets the tip leave on its own.
        idle(6000);
        assertNull("the tip slides away by itself", window(R.id.tip_view));

        // Plugging in power shows the lock window again, and its speed button closes it and starts
        // SoSrtActivity.
        send(Intent.ACTION_POWER_CONNECTED);
        window(R.id.container).findViewById(R.id.speed).performClick();
        assertNull(window(R.id.container));
        assertEquals(SoSrtActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        send(Intent.ACTION_SCREEN_OFF);
        // The hiding action, turn off and disable are clicked in this order, each on the same lock
        // window.
        window(R.id.container).findViewById(R.id.hiding_action).performClick();
        window(R.id.container).findViewById(R.id.tv_turnoff).performClick();
        window(R.id.container).findViewById(R.id.tv_disable).performClick();
        idle(6000);
        assertNull(window(R.id.container));
        assertFalse(LockScreenSettings.isLockScreenEnabled(app));
        // With the feature off, a later screen-off no longer shows the window.
        send(Intent.ACTION_SCREEN_OFF);
        assertNull(window(R.id.container));
    }

    @Test
    public void withTheFeatureOffNothingShows() {
        // The manager is started without enabling the feature, so every broadcast below must leave
        // both windows absent.
        LockScreenManager.getInstance().start(app);
        send(Intent.ACTION_SCREEN_OFF);
        send(Intent.ACTION_POWER_CONNECTED);
        send(Intent.ACTION_USER_PRESENT);
        assertNull(window(R.id.container));
        assertNull(window(R.id.tip_view));
    }

    @Test
    public void theTurnOffScreenDisablesTheLockScreenOnlyOnDisable() {
        LockScreenSettings.setLockScreenEnabled(app, true);
        ActivityController<SoLockExitActivity> notNow = Robolectric.buildActivity(SoLockExitActivity.class).setup();
        // Not now finishes the screen and leaves the lock screen enabled.
        notNow.get().findViewById(R.id.ll_not_now).performClick();
        assertTrue(notNow.get().isFinishing());
        assertTrue(LockScreenSettings.isLockScreenEnabled(app));

        SoLockExitActivity disable = Robolectric.buildActivity(SoLockExitActivity.class).setup().get();
        // Disable finishes with result code 2 and turns the lock screen off.
        disable.findViewById(R.id.tv_disable).performClick();
        assertTrue(disable.isFinishing());
        assertEquals(2, shadowOf(disable).getResultCode());
        assertFalse(LockScreenSettings.isLockScreenEnabled(app));
    }
}
