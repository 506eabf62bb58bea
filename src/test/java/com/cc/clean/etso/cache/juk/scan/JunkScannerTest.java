/*
 * Tests the storage junk scanner under Robolectric. The first test checks how countPathDepth
 * measures a folder's depth below a storage root. The second runs the residual scan and the file
 * scan on two threads at once and checks the rows each posts over the event bus. The third checks
 * that the scan service registers and drops its battery receiver across destroy and re-create.
 * Static singletons (the default event bus, the progress tracker) are cleared through reflection,
 * so each test starts from new instances.
 */
package com.cc.clean.etso.cache.juk.scan;

import android.content.BroadcastReceiver;
import android.os.Environment;

import com.cc.clean.etso.cache.comm.SoCanLalService;
import com.cc.clean.etso.cache.comm.data.JunkItemHolder;
import com.cc.clean.etso.cache.comm.data.Token;
import com.cc.clean.etso.cache.junk.model.JunkItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JunkScannerTest {

    /** The storage walk stops 6 levels below a storage root, wherever the root itself lies. */
    @Test
    public void pathDepthCountsFromTheStorageRoot() {
        File root = Environment.getExternalStorageDirectory();
        File deep = new File(root, "a/b/c");
        // mkdirs creates a, b and c under the Robolectric external storage, so the walked folders
        // really exist.
        deep.mkdirs();
        // Only the list of storage roots carries data here; every other collection the constructor
        // takes is passed empty.
        JunkScanner scanner = new JunkScanner(RuntimeEnvironment.getApplication(), Collections.singletonList(root.getPath()),
                new HashMap(), new HashSet(), new HashSet(), new HashMap(), new HashMap(), new HashMap());

        // The depth is one more than the number of names below the root: root/a gives 2, and
        // root/a/b/c gives 4.
        assertEquals(2, scanner.countPathDepth(new File(root, "a")));
        assertEquals(4, scanner.countPathDepth(deep));
    }

    /** The file scan lists the game cache folders while the residual scan is listing one of them; each row deletes its own folder alone. */
    @Test
    public void gameCacheRowsOfBothScanThreadsHoldTheirOwnFolders() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        new File(root, "g1/a").mkdirs();
        new File(root, "g2/b").mkdirs();
        // Setting EventBus's static defaultInstance to null makes getDefault build a new bus, so
        // subscribers registered by earlier tests in this JVM get none of this test's events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        JunkScanner scanner = new JunkScanner(RuntimeEnvironment.getApplication(), Collections.singletonList(root.getPath()),
                new HashMap(), new HashSet(), new HashSet(), new HashMap(), new HashMap(), new HashMap());
        // The file scan thread is created here but not started; Results starts it from inside the
        // residual scan's first Token event.
        Results results = new Results(new Thread(scanner::scanTencentCache), new Thread(scanner::scanAllRules));
        EventBus.getDefault().register(results);

        // Only the residual scan is started by the test itself.
        results.residualScan.start();
        results.residualScan.join();
        // join on a thread that was never started returns at once, so if no Token event ever
        // arrives the file scan simply never runs.
        results.fileScan.join();

        int rows = 0;
        for (JunkItem item : results.items) {
            // Rows whose status is not 4 are skipped and not counted.
            if (item.status != 4) continue;
            rows++;
            // Each path in a counted row must be the row's own folder or lie beneath it, so no row
            // carries a folder found by the other thread.
            for (Object path : item.rulePaths) {
                assertTrue(path + " in the row of " + item.name, path.equals(item.name) || ((String) path).startsWith(item.name + File.separator));
            }
        }
        assertEquals(6, rows);
    }

    /** The system destroys the scan service and later creates it again: the old service's battery receiver goes, the new one has its own. */
    @Test
    public void recreatedScanServiceTracksTheBatteryWithItsOwnReceiver() throws Exception {
        // Clearing ProgressTracker's static instance means the services built below get a new
        // tracker, not one left over from an earlier test.
        Field tracker = ProgressTracker.class.getDeclaredField("instance");
        tracker.setAccessible(true);
        tracker.set(null, null);

        // The first service is created and destroyed, so its receiver must be unregistered by the
        // time of the check.
        Robolectric.buildService(SoCanLalService.class).create().destroy();
        assertEquals(0, batteryReceivers());
        // The second service is created and left running; exactly one tracker receiver is
        // expected, its own.
        Robolectric.buildService(SoCanLalService.class).create();
        assertEquals(1, batteryReceivers());
    }

    /**
     * Counts the receivers registered on the application that are ProgressTracker.ActionReceiver
     * instances; receivers of any other type are ignored.
     */
    private static int batteryReceivers() {
        int count = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            BroadcastReceiver receiver = wrapper.getBroadcastReceiver();
            if (receiver instanceof ProgressTracker.ActionReceiver) count++;
        }
        return count;
    }

    /** Collects the results; the file scan runs while the residual scan stands at its first folder. */
    public static class Results {
        /**
         * The list is synchronized because both scan threads post JunkItemHolder events, and
         * EventBus's default mode runs subscribers on the posting thread.
         */
        final List<JunkItem> items = Collections.synchronizedList(new ArrayList<JunkItem>());
        final Thread residualScan;
        final Thread fileScan;

        Results(Thread residualScan, Thread fileScan) {
            this.residualScan = residualScan;
            this.fileScan = fileScan;
        }

        @Subscribe
        public void onEvent(Token token) throws InterruptedException {
            // Only a Token posted from the residual scan thread, and only while the file scan is
            // still NEW, starts the file scan; every later Token finds it already started.
            if (Thread.currentThread() == residualScan && fileScan.getState() == Thread.State.NEW) {
                fileScan.start();
                // The residual thread blocks here for at most 2000 ms while the file scan runs,
                // keeping the residual scan paused at its current folder; after that it continues
                // even if the file scan is unfinished.
                fileScan.join(2000);
            }
        }

        @Subscribe
        public void onEvent(JunkItemHolder holder) {
            // Items from both threads land in the same list, in arrival order.
            items.add(holder.getItem());
        }
    }
}
