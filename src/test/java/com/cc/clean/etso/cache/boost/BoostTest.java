/*
 * Drives the phone boost screen from the main screen's card, with RunningApps supplying the
 * installed and running apps. It checks the memory-sorted list, ticking and unticking rows,
 * stopping ticked apps, list events, and leaving during the animation. The test creates the scan
 * service that boost starts and destroys it after each test. Waits mix simulated looper time with
 * real sleeps because the scan works on other threads.
 */
package com.cc.clean.etso.cache.boost;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cc.clean.etso.cache.Launch;
import com.cc.clean.etso.cache.R;
import com.cc.clean.etso.cache.comm.SoCanLalService;
import com.cc.clean.etso.cache.comm.bean.RunningProcessBean;
import com.cc.clean.etso.cache.comm.data.Caption;
import com.cc.clean.etso.cache.comm.data.IntValue;
import com.cc.clean.etso.cache.man.SoMnActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Makes RunningApps the ActivityManager shadow for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunningApps.class)
public class BoostTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Created at most once per test in openBoost, from the first SoCanLalService start it sees.
     */
    private ServiceController<SoCanLalService> scanService;
    /**
     * Kept so a test can walk the boost screen through pause, stop and destroy.
     */
    private ActivityController<SoBtActivity> boostController;

    @Before
    public void setUp() {
        // The same 4 GiB total and 1 GiB free that the launch tests use.
        Launch.deviceMemory(4L << 30, 1L << 30);
        // a scan service an earlier test left running hands its singletons on; the system's destroy drops them
        Robolectric.buildService(SoCanLalService.class).create().destroy();
    }

    @After
    public void tearDown() {
        // Null when the test never opened boost or boost never started the scan service.
        if (scanService != null) scanService.destroy();
    }

    @Test
    public void boostListsRunningAppsByMemoryAndStopsTheTickedOnes() throws Exception {
        // The apps get pids 2000, 2001 and 2002 with 10, 20 and 30 MB, so the list reads largest
        // first.
        RunningApps.run("com.example.music", "com.example.chat", "com.example.maps");
        SoBtActivity boost = openBoost();
        assertEquals("App maps 30.0, App chat 20.0, App music 10.0", rows(boost));

        // Unticking chat leaves maps and music ticked.
        clickRow(boost, "App chat");
        boost.findViewById(R.id.speedupBoost).performClick();
        // Waits up to 60 rounds of 100 ms, simulated plus real, for boost to finish its screen.
        for (int i = 0; i < 60 && !boost.isFinishing(); i++) idle(100);

        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(SoBtFshActivity.class.getName(), result.getComponent().getClassName());
        // Stopping happens in the background, so this waits up to 4 s more for maps' pid 2002 to
        // be killed.
        for (int i = 0; i < 40 && !ShadowProcess.wasKilled(2002); i++) idle(100);
        // Music is pid 2000 and maps is pid 2002, both ticked; chat's pid 2001 must survive.
        assertTrue(ShadowProcess.wasKilled(2000) && ShadowProcess.wasKilled(2002));
        assertFalse(ShadowProcess.wasKilled(2001));
        // RunningApps records each package passed to killBackgroundProcesses, so this checks stops
        // by name.
        assertTrue(RunningApps.stopped.contains("com.example.maps"));
        assertFalse(RunningApps.stopped.contains("com.example.chat"));
    }

    @Test
    public void untickIsKeptForTheNextScanAndSystemAppsStartUnticked() throws Exception {
        // notes and sync are user apps, and phone is a system app.
        RunningApps.install("com.example.notes", false);
        RunningApps.install("com.example.phone", true);
        RunningApps.install("com.example.sync", false);
        // an app of the cleaner itself is never listed; a service of an uninstalled package does not end the scan
        RunningApps.run(Arrays.asList("com.example.notes", "com.example.phone", app.getPackageName()),
                RunningApps.service("com.example.gone", 3000), RunningApps.service("com.example.sync", 3001));
        SoBtActivity boost = openBoost();
        // Ticked rows come first, then unticked ones, each group by size. sync's 5 MB comes from
        // its extra service, phone is unticked as a system app, and the uninstalled package gets
        // no row.
        assertEquals("App notes 10.0, App sync 5.0, [App phone 20.0]", rows(boost));

        clickRow(boost, "App notes");
        // 300 ms for the untick to be stored before leaving the screen.
        idle(300);
        boost.onBackPressed();
        // A second opening runs a new scan but still shows notes unticked, now after phone because
        // it is smaller.
        assertEquals("App sync 5.0, [App phone 20.0], [App notes 10.0]", rows(openBoost()));
    }

    @Test
    public void listEventsThatChangeTheRowsShowOnTheList() throws Exception {
        RunningApps.run("com.example.music", "com.example.chat");
        SoBtActivity boost = openBoost();
        // shown reads the rows actually laid out rather than the adapter, so it reflects what
        // events did to the screen.
        assertEquals("App chat, App music", shown(boost));

        EventBus.getDefault().post(new IntValue(1));
        idle(100);
        assertEquals("", shown(boost));

        // a caption carries copied words; the event has no setter, so its field is set here
        Caption caption = new Caption();
        Field text = Caption.class.getDeclaredField("text");
        text.setAccessible(true);
        text.set(caption, "copied words");
        EventBus.getDefault().post(caption);
        idle(100);
        // After a caption with text, the list shows a single Clipboard row.
        assertEquals("Clipboard", shown(boost));
    }

    @Test
    public void leavingDuringTheBoostAnimationOpensNoResult() throws Exception {
        RunningApps.run("com.example.music", "com.example.chat");
        SoBtActivity boost = openBoost();
        boost.findViewById(R.id.speedupBoost).performClick();
        // Half a second in, while the boost animation is still running.
        idle(500);
        boost.onBackPressed();
        // Takes the screen through the rest of its lifecycle, so any step left pending must run
        // against a destroyed screen.
        boostController.pause().stop().destroy();
        // Five seconds of combined waiting, enough for an uncancelled boost to open its result.
        for (int i = 0; i < 50; i++) idle(100);

        // Drains every start; none of them may be the boost result screen.
        for (Intent start; (start = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertFalse(start.getComponent().getClassName().equals(SoBtFshActivity.class.getName()));
        }
    }

    /** Opens boost from the main screen's card; the system creates the scan service that boost starts. */
    private SoBtActivity openBoost() throws InterruptedException {
        SoMnActivity main = Robolectric.buildActivity(SoMnActivity.class).setup().get();
        main.findViewById(R.id.fl_phone_boost).performClick();
        // Builds boost from the intent that the card click started.
        boostController = Robolectric.buildActivity(SoBtActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        SoBtActivity boost = boostController.get();
        // Waits until the header view goes GONE, for at most 100 rounds of 100 ms.
        for (int i = 0; i < 100 && boost.findViewById(R.id.ly_headerWaver).getVisibility() != View.GONE; i++) {
            for (Intent start; (start = shadowOf(app).getNextStartedService()) != null; ) {
                if (scanService == null && start.getComponent().getClassName().equals(SoCanLalService.class.getName())) {
                    // Robolectric does not run started services by itself, so the first
                    // SoCanLalService start is created here with start id 1.
                    scanService = Robolectric.buildService(SoCanLalService.class, start).create().startCommand(0, 1);
                }
            }
            idle(100);
        }
        return boost;
    }

    /** The listed apps in order: label and size, unticked ones in brackets. */
    private static String rows(SoBtActivity boost) {
        ListAdapter adapter = ((ListView) boost.findViewById(R.id.swipProcessList)).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof RunningProcessBean) {
                RunningProcessBean bean = (RunningProcessBean) adapter.getItem(i);
                String row = bean.getPackageName() + " " + bean.getIconPath();
                // Unticked rows are wrapped in brackets.
                rows.add(bean.checked ? row : "[" + row + "]");
            }
        }
        return String.join(", ", rows);
    }

    /** The labels of the rows the list shows on screen, in order. */
    private static String shown(SoBtActivity boost) {
        ListView list = boost.findViewById(R.id.swipProcessList);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_processname);
            // Children without a tv_processname view are left out.
            if (name != null) labels.add(name.getText().toString());
        }
        return String.join(", ", labels);
    }

    private static void clickRow(SoBtActivity boost, String label) {
        ListView list = boost.findViewById(R.id.swipProcessList);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_processname);
            if (name != null && name.getText().toString().equals(label)) {
                // Clicks the row's check_layout rather than the row itself.
                list.getChildAt(i).findViewById(R.id.check_layout).performClick();
                return;
            }
        }
        // Only rows currently laid out on screen are searched, so a label scrolled out of view
        // fails here.
        throw new AssertionError(label + " not shown");
    }

    /** Lets the main looper and the app's background threads run for a while. */
    private static void idle(int millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // idleFor advances simulated time, and the sleep gives background threads the same span of
        // real time. Each call costs millis of wall time.
        Thread.sleep(millis);
    }
}
