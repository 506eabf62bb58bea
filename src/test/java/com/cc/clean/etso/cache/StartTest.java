/*
 * Checks the launch path and the main screen. The splash opened from the launcher intent must hand
 * over to the main screen and finish, and the main screen's score and feature buttons must behave.
 * Each test sets device memory first, because the expected score depends on it.
 */
package com.cc.clean.etso.cache;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cc.clean.etso.cache.boost.SoBtActivity;
import com.cc.clean.etso.cache.junk.SoJkCanActivity;
import com.cc.clean.etso.cache.man.SoMnActivity;
import com.cc.clean.etso.cache.man.SoSrtActivity;
import com.cc.clean.etso.cache.setting.SoSettingActivity;
import com.cc.clean.etso.cache.swmanage.SoApMagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherIntentEndsOnMainScreenWithScore() {
        Launch.deviceMemory(4L << 30, 1L << 30);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SoSrtActivity.class);
        SoSrtActivity splash = Robolectric.buildActivity(SoSrtActivity.class, launcher).setup().get();
        // Three simulated seconds give the splash's posted work time to start the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Only the first started activity is checked, and it must be the main screen.
        assertEquals(SoMnActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The main screen is built from the very intent the splash started, so any extras the
        // splash passed are present.
        SoMnActivity main = Robolectric.buildActivity(SoMnActivity.class, next).setup().get();
        // 3 GiB of 4 GiB in use: 100 - 75 + 10
        assertEquals("35", ((TextView) main.findViewById(R.id.tv_score)).getText().toString());
    }

    @Test
    public void mainScreenButtonsOpenTheirScreens() {
        Launch.deviceMemory(4L << 30, 1L << 30);
        SoMnActivity main = Robolectric.buildActivity(SoMnActivity.class).setup().get();
        // buttons and screens are parallel arrays. Both the animated view and the junk card are
        // expected to open SoJkCanActivity.
        int[] buttons = {R.id.main_ani_view, R.id.fl_junk_clean_upper, R.id.fl_phone_boost, R.id.fl_app_manager, R.id.setting_entry};
        Class<?>[] screens = {SoJkCanActivity.class, SoJkCanActivity.class, SoBtActivity.class, SoApMagerActivity.class, SoSettingActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // Reading the queue consumes its entry, so each click is checked against the start it
            // caused and nothing else.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
