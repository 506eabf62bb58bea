/*
 * Exercises the unlock tip and the unlock-clean screen under Robolectric. Tip tests go through
 * unlock(), which fires ACTION_USER_PRESENT at the manager started before each test and returns
 * the tip window or null. Each tip test then checks that window and the queue of started
 * activities. Clean-screen tests build SoUnLockCleanActivity directly and read which package the
 * activity manager shadow saw killed. LockScreenSettings.setTimestampD feeds both halves: a fresh
 * stamp holds back the tip and makes the clean screen close at once.
 */
package com.cc.clean.etso.cache.lock;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerImpl;
import android.widget.TextView;

import com.cc.clean.etso.cache.R;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.LockScreenSettings;
import com.cc.clean.etso.cache.boost.RunningApps;
import com.cc.clean.etso.cache.lok.manager.LockScreenManager;
import com.cc.clean.etso.cache.lok.unlock.SoUnLockCleanActivity;
import com.cc.clean.etso.cache.man.SoSrtActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Arrays;

import static com.cc.clean.etso.cache.lock.Overlays.drag;
import static com.cc.clean.etso.cache.lock.Overlays.frames;
import static com.cc.clean.etso.cache.lock.Overlays.idle;
import static com.cc.clean.etso.cache.lock.Overlays.tap;
import static com.cc.clean.etso.cache.lock.Overlays.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunningApps.class)
public class UnlockTipTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Records each activity the application starts. getNextStartedActivity returns them oldest
     * first and null when none is left, which is how the tests prove that nothing opened.
     */
    private final ShadowApplication started = shadowOf(RuntimeEnvironment.getApplication());

    @Before
    public void unlockFeatureOn() {
        LockScreenSettings.setUnlockEnabled(app, true);
        LockScreenManager.getInstance().start(app);
    }

    /**
     * Returns the tip's root view, or null when no tip window is up; the 600 ms idle first runs
     * what the broadcast queued on the main looper.
     */
    private View unlock() {
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle(600);
        return window(R.id.tip_view);
    }

    @Test
    public void unlockShowsTheTipAndItsTapOpensTheUnlockClean() {
        View tip = unlock();
        // the tips take turns for the life of the process
        String text = ((TextView) tip.findViewById(R.id.tv_tip_content)).getText().toString();
        // Tips rotate, so the test checks only that the text is one of the unlock_clean_tip
        // entries; the text is also the failure message.
        assertTrue(text, Arrays.asList(app.getResources().getStringArray(R.array.unlock_clean_tip)).contains(text));

        tap(tip.findViewById(R.id.tip_view));
        assertNull(window(R.id.tip_view));
        Intent opened = started.getNextStartedActivity();
        assertEquals(SoUnLockCleanActivity.class.getName(), opened.getComponent().getClassName());
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // activity.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void aSwipeDismissesTheTip() {
        View tip = unlock();
        drag(tip.findViewById(R.id.tip_view), 10, 250);
        frames(tip);
        assertNull(window(R.id.tip_view));
        // Unlike a tap, a swipe must start nothing.
        assertNull(started.getNextStartedActivity());
    }

    @Test
    public void noTipWithinTenSecondsOfALockActionNorWhileLocked() {
        LockScreenSettings.setTimestampD(app, System.currentTimeMillis());
        assertNull(unlock());

        // A stamp 10000 ms back already clears the ten-second window, as the last step shows, so
        // here only the locked keyguard holds the tip back.
        LockScreenSettings.setTimestampD(app, System.currentTimeMillis() - 10000);
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        assertNull(unlock());

        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(false);
        // A null from unlock() throws here and fails the test.
        tap(unlock().findViewById(R.id.tip_view));
    }

    /** The host's part for a user who took back the app's right to draw over other apps: the system refuses its overlays. */
    @Implements(WindowManagerImpl.class)
    public static class RefusedOverlays extends ShadowWindowManagerImpl {
        /**
         * Every add fails the way the window manager fails a refused overlay; the test passes only
         * if this exception does not escape the unlock handling.
         */
        @Implementation
        @Override
        public void addView(View view, ViewGroup.LayoutParams params) {
            throw new WindowManager.BadTokenException("Unable to add window -- permission denied for window type 2010");
        }
    }

    @Test
    @Config(shadows = RefusedOverlays.class)
    public void withOverlaysRefusedAnUnlockShowsNoTipAndStopsNothing() {
        assertNull(unlock());
    }

    @Test
    public void theUnlockCleanKillsBackgroundAppsThenGoesToTheSplash() {
        RunningApps.run("com.example.game");
        SoUnLockCleanActivity clean = Robolectric.buildActivity(SoUnLockCleanActivity.class).setup().get();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // getBackgroundPackage gives the last package passed to killBackgroundProcesses, so setup
        // alone killed the running game.
        assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());

        idle(3000);
        assertTrue(clean.isFinishing());
        Intent next = started.getNextStartedActivity();
        assertEquals(SoSrtActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void closingTheUnlockCleanDuringItsScanOpensNothing() {
        // a display's frames come with the clock, so the scan is still turning when the screen closes
        ShadowChoreographer.setPaused(true);
        ActivityController<SoUnLockCleanActivity> clean = Robolectric.buildActivity(SoUnLockCleanActivity.class).setup();
        idle(100);
        clean.get().finish();
        // The screen is finished and destroyed after 100 ms, then idled for the 3000 ms that led
        // to the splash in the test above; nothing may start once the screen is gone.
        clean.pause().stop().destroy();
        idle(3000);
        assertNull(started.getNextStartedActivity());
    }

    @Test
    public void theUnlockCleanRightAfterAnotherClosesAtOnce() {
        RunningApps.run("com.example.game");
        LockScreenSettings.setTimestampD(app, System.currentTimeMillis());
        SoUnLockCleanActivity clean = Robolectric.buildActivity(SoUnLockCleanActivity.class).setup().get();
        // A fresh stamp makes the screen finish during setup, and the null package shows
        // killBackgroundProcesses was never called.
        assertTrue(clean.isFinishing());
        assertNull(shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
    }
}
