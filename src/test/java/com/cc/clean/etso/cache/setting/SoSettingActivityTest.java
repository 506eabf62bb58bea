/*
 * Checks the settings screen's switches and rows. Each switch press must change the switch's art
 * and persist, so that a new activity shows it, and must show up in AdSwitchHelper. Some presses
 * also post a SwitchState on the default EventBus or send a broadcast. The last test walks the
 * rows that open other screens or intents and the title that closes the screen.
 */
package com.cc.clean.etso.cache.setting;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cc.clean.etso.cache.R;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.LockScreenSettings;
import com.cc.clean.etso.cache.comm.data.SwitchState;
import com.cc.clean.etso.cache.lock.ScreenLockMonitor;
import com.cc.clean.etso.cache.man.AdSwitchHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SoSettingActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A subscriber that records the enabled value of every SwitchState posted; its method must be
     * public for EventBus to find it.
     */
    public static class Toolbar {
        final List<Boolean> states = new ArrayList<>();

        @Subscribe
        public void on(SwitchState state) {
            states.add(state.getEnabled());
        }
    }

    @Test
    public void toolbarAndShortcutSwitchesAreKeptAcrossARestartAndReadByAdSwitchHelper() {
        SoSettingActivity settings = Robolectric.buildActivity(SoSettingActivity.class).setup().get();
        // All five switches start visible and off in a fresh run.
        for (int id : new int[]{R.id.img_off_on, R.id.img_notification_off_on, R.id.img_short_off_on,
                R.id.img_unlock_off_on, R.id.f1_appclean_img_off_on}) {
            assertTrue(settings.findViewById(id).isShown());
            assertEquals(R.drawable.switch_off, switchArt(settings, id));
        }
        Toolbar toolbar = new Toolbar();
        EventBus.getDefault().register(toolbar);
        // Broadcasts are counted from a baseline, since setup may already have sent some.
        int broadcasts = shadowOf(app).getBroadcastIntents().size();
        try {
            settings.findViewById(R.id.img_notification_off_on).performClick();
            settings.findViewById(R.id.img_short_off_on).performClick();
        } finally {
            // Unregistering in finally keeps a failed click from leaving this subscriber on the
            // process-wide default bus.
            EventBus.getDefault().unregister(toolbar);
        }
        // Of the two presses, only one posts a SwitchState, with true, and only one sends a
        // broadcast.
        assertEquals(1, toolbar.states.size());
        assertTrue(toolbar.states.get(0));
        assertEquals(broadcasts + 1, shadowOf(app).getBroadcastIntents().size());

        SoSettingActivity again = Robolectric.buildActivity(SoSettingActivity.class).setup().get();
        assertEquals(R.drawable.switch_on, switchArt(again, R.id.img_notification_off_on));
        assertEquals(R.drawable.switch_on, switchArt(again, R.id.img_short_off_on));
        assertEquals(R.drawable.switch_off, switchArt(again, R.id.img_unlock_off_on));
        // Type two is the shortcut, as turning it off below shows. So type four is the
        // notification switch, and the untouched unlock switch reads as type three.
        assertTrue(AdSwitchHelper.isAdTypeFourEnabled(app));
        assertTrue(AdSwitchHelper.isAdTypeTwoEnabled(app));
        assertFalse(AdSwitchHelper.isAdTypeThreeEnabled(app));

        // Turning the shortcut off sends one more broadcast and clears type two.
        again.findViewById(R.id.img_short_off_on).performClick();
        assertEquals(broadcasts + 2, shadowOf(app).getBroadcastIntents().size());
        assertFalse(AdSwitchHelper.isAdTypeTwoEnabled(app));
    }

    @Test
    public void lockScreenSwitchIsTheLockScreensOwnFlagAndStartsTheScreenMonitor() {
        SoSettingActivity settings = Robolectric.buildActivity(SoSettingActivity.class).setup().get();
        settings.findViewById(R.id.img_off_on).performClick();
        assertEquals(R.drawable.switch_on, switchArt(settings, R.id.img_off_on));
        assertTrue(AdSwitchHelper.isAdTypeOneEnabled(app));
        boolean registered = false;
        // Any registered ScreenLockMonitor counts, whatever order the receivers are in.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            registered |= wrapper.getBroadcastReceiver() instanceof ScreenLockMonitor;
        }
        assertTrue(registered);

        // the lock screen's "turn off" writes the same setting
        LockScreenSettings.setLockScreenEnabled(app, false);
        // A new screen built after the flag is cleared outside settings shows off, so the switch
        // reads that flag rather than a copy of its own.
        settings = Robolectric.buildActivity(SoSettingActivity.class).setup().get();
        assertEquals(R.drawable.switch_off, switchArt(settings, R.id.img_off_on));
        settings.findViewById(R.id.f1_appclean_img_off_on).performClick();
        assertEquals(R.drawable.switch_on, switchArt(settings, R.id.f1_appclean_img_off_on));
        assertTrue(AdSwitchHelper.isAdTypeFiveEnabled(app));
    }

    @Test
    public void otherRowsOpenAboutSendTheirIntentsWithoutACrashAndTitleCloses() {
        // With checkActivities on, starting an intent that no activity resolves throws, so the
        // rate and privacy presses pass only if they cope with that.
        shadowOf(app).checkActivities(true);
        // the system's chooser exists on every device; no app takes the mail, rate or privacy intents
        ComponentName chooser = new ComponentName("android", "com.android.internal.app.ChooserActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(chooser);
        IntentFilter choose = new IntentFilter(Intent.ACTION_CHOOSER);
        choose.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(chooser, choose);
        SoSettingActivity settings = Robolectric.buildActivity(SoSettingActivity.class).setup().get();
        assertEquals("1.0", ((TextView) settings.findViewById(R.id.tv_version)).getText().toString());

        settings.findViewById(R.id.rl_mark).performClick();
        settings.findViewById(R.id.rl_privacy).performClick();
        // Neither press may start anything.
        assertNull(shadowOf(app).getNextStartedActivity());
        settings.findViewById(R.id.rl_feedback).performClick();
        // Feedback goes through the chooser registered above.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());

        settings.findViewById(R.id.rl_about).performClick();
        Intent about = shadowOf(app).getNextStartedActivity();
        // The about screen is built from the very intent settings started, and both screens show
        // the version 1.0.
        SoAboutActivity aboutScreen = Robolectric.buildActivity(SoAboutActivity.class, about).setup().get();
        assertEquals("1.0", ((TextView) aboutScreen.findViewById(R.id.tv_version_name)).getText().toString());
        aboutScreen.findViewById(R.id.ll_title).performClick();
        assertTrue(aboutScreen.isFinishing());

        settings.findViewById(R.id.ll_title).performClick();
        assertTrue(settings.isFinishing());
    }

    /**
     * Returns the resource id that the ImageView's drawable was created from.
     */
    private static int switchArt(SoSettingActivity settings, int id) {
        return shadowOf(((ImageView) settings.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
