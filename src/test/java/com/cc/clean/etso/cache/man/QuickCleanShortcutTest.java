/*
 * Turns on the shortcut switch in settings and takes the launch intent out of the install
 * broadcast. It then opens the quick clean with that intent and checks which background apps it
 * stopped and that it hands over to the splash.
 */
package com.cc.clean.etso.cache.man;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;

import com.cc.clean.etso.cache.Launch;
import com.cc.clean.etso.cache.R;
import com.cc.clean.etso.cache.boost.RunningApps;
import com.cc.clean.etso.cache.setting.SoSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunningApps.class)
public class QuickCleanShortcutTest {

    @Test
    public void theShortcutSettingInstallsAQuickCleanThatStopsBackgroundAppsThenOpensTheSplash() {
        Application app = RuntimeEnvironment.getApplication();
        Launch.deviceMemory(4L << 30, 1L << 30);
        RunningApps.run("com.example.music", "com.example.chat");
        SoSettingActivity settings = Robolectric.buildActivity(SoSettingActivity.class).setup().get();
        settings.findViewById(R.id.img_short_off_on).performClick();

        // the install broadcast holds its extras under the one (hidden) key; the last is the shortcut's launch intent
        Intent launch = null;
        // The last broadcast carrying an Intent extra wins; if none does, launch stays null and
        // the next line throws.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (sent.getParcelableExtra("") instanceof Intent) launch = sent.getParcelableExtra("");
        }
        assertEquals(SoSrtCtActivity.class.getName(), launch.getComponent().getClassName());

        // A launcher sets source bounds to the tapped icon's rectangle; this one is 100 by 100
        // pixels at (10, 100).
        launch.setSourceBounds(new Rect(10, 100, 110, 200));
        SoSrtCtActivity quickClean = Robolectric.buildActivity(SoSrtCtActivity.class, launch).setup().get();
        // Setup alone has stopped both apps, listed in the order they were given to run.
        assertEquals(Arrays.asList("com.example.music", "com.example.chat"), RunningApps.stopped);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds later the quick clean has finished, and the splash is the first activity it
        // started.
        assertTrue(quickClean.isFinishing());
        assertEquals(SoSrtActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
