/*
 * Drives junk scanning and cleaning end to end under Robolectric. Files are written to external
 * storage, the scan service is created by hand, and the junk screen's main looper is idled until
 * its result box shows. Rows, headers and tick boxes are then read from the sticky-header list and
 * clicked. The cleaning tests follow the started intents from the junk screen to the cleaning page
 * and on to the finish page, checking which files are gone. newProcess clears the engine's
 * singletons and the event bus before each test, and RealSleepClock makes worker-thread sleeps
 * take real time. The last two tests build the merging collection and the scan fragment directly,
 * without the screen.
 */
package com.cc.clean.etso.cache.junk;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cc.clean.etso.cache.R;
import com.cc.clean.etso.cache.boost.RunningApps;
import com.cc.clean.etso.cache.comm.SoCanLalService;
import com.cc.clean.etso.cache.comm.util.AppUtils;
import com.cc.clean.etso.cache.comm.util.FormatUtils;
import com.cc.clean.etso.cache.junk.model.BaseJunk;
import com.cc.clean.etso.cache.junk.model.JunkItem;
import com.cc.clean.etso.cache.junk.model.JunkStats;
import com.cc.clean.etso.cache.junk.model.MergingJunkCollection;
import com.cc.clean.etso.cache.junk.model.PictureGroup;
import com.cc.clean.etso.cache.junk.model.SimpleJunk;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;
import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.WrapperView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Junk scan and clean through the junk screen, the scan service and the cleaning and finish pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp", shadows = {JunkCleanTest.RealSleepClock.class, RunningApps.class})
public class JunkCleanTest {

    /** A device's SystemClock.sleep really waits on worker threads, so the screen's 200 ms polling can't outrun its 15 s fallback. */
    @Implements(value = SystemClock.class, isInAndroidSdk = false)
    public static class RealSleepClock extends ShadowPausedSystemClock {
        @Implementation
        protected static void sleep(long millis) {
            // On the main looper only the shadow clock moves; on any other thread the call also
            // really waits, so polling threads run at a device's pace.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                try {
                    Thread.sleep(millis);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag, so code above the sleep can still see the
                    // interruption.
                    Thread.currentThread().interrupt();
                }
            }
            // Runs for both kinds of thread, so the shadow uptime always advances by the requested
            // amount.
            ShadowPausedSystemClock.sleep(millis);
        }
    }

    private File root;

    /** A new process: the engine's singletons and the event bus from an earlier test in this JVM are gone. */
    @Before
    public void newProcess() throws Exception {
        // Each name is prefixed with the app's package below; the static field called instance in
        // each class is set to null.
        for (String c : new String[]{"juk.scan.JunkCleaner", "juk.scan.ScanInitializer", "juk.scan.ProgressTracker",
                "juk.scan.JunkWhitelistManager", "bst.bean.ProcessCleaner"}) {
            setStatic(Class.forName("com.cc.clean.etso.cache." + c), "instance", null);
        }
        setStatic(EventBus.class, "defaultInstance", null);
        com.cc.clean.etso.cache.comm.util.StoragePaths.ready = false;
        // The root is read afresh for each test and used by put and by every path lookup.
        root = Environment.getExternalStorageDirectory();
    }

    @Test
    public void scanListsFilesOfExternalStorageWithTheirSize() throws Exception {
        // 5000 + 7000 bytes give the 12000 that the row's size must equal below.
        put("a.log", 5000);
        put("b.tmp", 7000);
        SoJkCanActivity screen = scan();

        // one row holds both files with their size (the row's text shows no number: its format string is hidden)
        View row = rowOf(screen, new File(root, "a.log"));
        assertTrue(row.isShown());
        // The row view is the map key, so this yields the JunkItem that row displays.
        JunkItem item = rows(screen).get(row);
        assertTrue(item.folderPaths.contains(new File(root, "b.tmp").getPath()));
        assertEquals(12000, item.size);
        assertEquals("11", ((TextView) screen.findViewById(R.id.junk_size_text)).getText().toString());
        // The clean button must be visible once results have arrived.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.junk_clear_bottom_button).getVisibility());
    }

    @Test
    public void headerTapCollapsesAndExpandsAndTicksChangeSelectedSize() throws Exception {
        put("a.log", 5000);
        put("b.tmp", 7000);
        SoJkCanActivity screen = scan();
        ExpandableStickyListHeadersListView list = (ExpandableStickyListHeadersListView) screen.findViewById(R.id.list);
        TextView selected = (TextView) screen.findViewById(R.id.junk_size_text);
        assertEquals("11", selected.getText().toString());

        // headerOf returns the laid-out header view whose adapter header id is 1; two clicks must
        // collapse and then expand it.
        View header = headerOf(list, 1);
        header.performClick();
        assertTrue(list.isHeaderCollapsed(1));
        header.performClick();
        assertFalse(list.isHeaderCollapsed(1));

        rowOf(screen, new File(root, "a.log")).findViewById(R.id.check).performClick();
        // Idling lets the click's posted update of the selected-size text run.
        idle();
        // After unticking the row that holds a.log, the selected size reads 0, so that row carried
        // the whole selection.
        assertEquals("0", selected.getText().toString());
    }

    @Test
    public void aGroupOfMoreThanTwoGigabytesShowsItsSizeInGigabytes() throws Exception {
        File log = new File(root, "big.log");
        try (RandomAccessFile out = new RandomAccessFile(log, "rw")) {
            // setLength makes a file of 3 GiB without writing data; the L suffix matters, since
            // the int shift 3 << 30 overflows to a negative number.
            out.setLength(3L << 30);
        }
        SoJkCanActivity screen = scan();
        ExpandableStickyListHeadersListView list = (ExpandableStickyListHeadersListView) screen.findViewById(R.id.list);
        // Maps the row of big.log to its list position and asks the adapter for that position's
        // header id, which is the group whose header is read below.
        long group = ((StickyListHeadersAdapter) list.getAdapter()).getHeaderId(list.getPositionForView(rowOf(screen, log)));

        // the number's format is hidden, so the header shows the unit alone
        assertEquals("GB", ((TextView) headerOf(list, (int) group).findViewById(R.id.size)).getText().toString());
    }

    @Test
    public void cleanDeletesTickedFilesKeepsUntickedAndEndsOnFinishPage() throws Exception {
        File log = put("a.log", 5000);
        File tmp = put("b.tmp", 7000);
        // This file is placed in a subfolder and must survive the clean, because its row stays
        // unticked.
        File kept = put("keep/c.txt", 9000);
        SoJkCanActivity screen = scan();

        // with the hidden names empty several rows stand for the storage root itself: tick only the row of a.log and b.tmp
        View ours = rowOf(screen, log);
        for (View row : rows(screen).keySet()) {
            CheckBox check = (CheckBox) row.findViewById(R.id.check);
            // A box is clicked only when its state differs from the wanted one, so afterwards the
            // row of a.log is ticked and every other row is unticked.
            if (check.isChecked() != (row == ours)) check.performClick();
        }
        screen.findViewById(R.id.junk_clear_bottom_button).performClick();
        idle();
        // The clean button must have started the cleaning page; its intent is kept to build that
        // page later.
        Intent cleaning = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SoCanigActivity.class.getName(), cleaning.getComponent().getClassName());
        // Deletion runs off the main thread, so the test polls up to 100 times at 50 ms, about 5
        // s, for both files to disappear.
        for (int i = 0; i < 100 && (log.exists() || tmp.exists()); i++) Thread.sleep(50);
        assertFalse(log.exists());
        assertFalse(tmp.exists());
        assertTrue(kept.exists());

        Robolectric.buildActivity(SoCanigActivity.class, cleaning).setup();
        // Advancing the main looper by 10 s lets the cleaning page's timed steps run until it
        // starts the finish page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent finish = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SoCnFinishActivity.class.getName(), finish.getComponent().getClassName());
        SoCnFinishActivity page = Robolectric.buildActivity(SoCnFinishActivity.class, finish).setup().get();
        assertEquals(page.getString(R.string.junk_clean), ((TextView) page.findViewById(R.id.txtTitle)).getText().toString());
    }

    @Test
    public void newVisitSoonAfterCleaningEveryGroupOpensTheFinishPage() throws Exception {
        // No files are written, so the clean click acts on whatever the scan found, with the
        // default ticks.
        SoJkCanActivity screen = scan();
        screen.findViewById(R.id.junk_clear_bottom_button).performClick();
        idle();
        assertEquals(SoCanigActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // Opening the junk screen again right after that clean must start the finish page and
        // close itself instead of scanning.
        SoJkCanActivity again = Robolectric.buildActivity(SoJkCanActivity.class, junkIntent()).setup().get();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SoCnFinishActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void visitSoonAfterTheStoredTimeWithNoStoredTicksScans() throws Exception {
        // Clears the stored selection and stores the current time, so the visit falls soon after
        // the stored time but has no stored ticks.
        JCRetFragment.selectedGroups = null;
        AppUtils.putLongPreference(RuntimeEnvironment.getApplication(), System.currentTimeMillis());
        SoJkCanActivity screen = scan();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.junk_clear_bottom_button).getVisibility());
    }

    @Test
    public void pictureGroupsOfOnePackageKeepEachPictureOnceAndCountItsSize() {
        MergingJunkCollection cache = new MergingJunkCollection();
        cache.setData(new JunkStats());
        // Three picture groups of one package, each 1000 bytes; b.jpg appears twice.
        for (String key : new String[]{"a.jpg", "b.jpg", "b.jpg"}) {
            PictureGroup group = new PictureGroup();
            group.setData(new JunkItem(2, null, 1000, "pkg", 2, true, "", "pkg", key, null));
            cache.addGroup(group);
        }
        // All three merge into one stored group, because they share the package.
        assertEquals(1, cache.getJunks().size());
        PictureGroup stored = (PictureGroup) cache.getJunks().get(0);
        // The duplicate b.jpg is kept once, so 2 pictures remain and both the group size and the
        // total are 2000, not 3000.
        assertEquals(2, stored.getItems().size());
        assertEquals(2000, ((JunkItem) stored.getData()).size);
        assertEquals(2000, ((JunkStats) cache.getData()).totalSize);
    }

    @Test
    public void scanFragmentShowsTheSizeOfEachGroup() {
        ArrayList<MergingJunkCollection> groups = new ArrayList<>();
        // Five empty groups, each with its own stats; only group index 3 receives a 5000-byte
        // item.
        for (int i = 0; i < 5; i++) {
            MergingJunkCollection group = new MergingJunkCollection();
            group.setData(new JunkStats());
            groups.add(group);
        }
        SimpleJunk log = new SimpleJunk();
        log.setData(new JunkItem(10, null, 5000, null, 2, true, null, null, null, null));
        groups.get(3).add(log);
        JCSnFragment fragment = new JCSnFragment();
        fragment.setData(groups);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // commitNow attaches the fragment at once, so getView below is not null.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // The refresh is posted, so the main looper is idled before the text is read.
        JCSnFragment.postSizeRefresh();
        idle();
        TextView ads = (TextView) fragment.getView().findViewById(R.id.ad_files_size);
        // The expected text is built with the same FormatUtils call, so the test does not depend
        // on the size format.
        assertEquals(FormatUtils.formatSize(host, 5000), ads.getText().toString());
    }

    /** The host creates the service the screen starts (Robolectric's startService creates none), then opens the junk screen. */
    private SoJkCanActivity scan() throws Exception {
        Robolectric.buildService(SoCanLalService.class).create();
        SoJkCanActivity screen = Robolectric.buildActivity(SoJkCanActivity.class, junkIntent()).setup().get();
        View resultBox = screen.findViewById(R.id.jc_result_box);
        // The deadline is 20 s of wall time; each pass idles the main looper and runs whatever the
        // scan has posted to it by then.
        long end = System.currentTimeMillis() + 20000;
        while (resultBox.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("results shown before the 15 s fallback", View.VISIBLE, resultBox.getVisibility());
        // One more idle lets the list lay out the rows posted along with the results.
        idle();
        return screen;
    }

    private static Intent junkIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), SoJkCanActivity.class);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private File put(String name, int length) throws Exception {
        File file = new File(root, name);
        // Creates parent folders for names such as keep/c.txt.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes length zero bytes, so the file's size equals length.
            out.write(new byte[length]);
        }
        return file;
    }

    /** The rows of the list as laid out, each with the result it shows. */
    private static Map<View, JunkItem> rows(SoJkCanActivity screen) {
        ExpandableStickyListHeadersListView list = (ExpandableStickyListHeadersListView) screen.findViewById(R.id.list);
        // Every row must be laid out at once; the h1200dp qualifier in @Config gives a screen tall
        // enough for that.
        assertEquals("every row laid out", list.getCount(), list.getListChildCount());
        Map<View, JunkItem> rows = new LinkedHashMap<>();
        for (int i = 0; i < list.getListChildCount(); i++) {
            // Child i of the list corresponds to adapter position firstVisiblePosition + i.
            BaseJunk junk = (BaseJunk) list.getItemAtPosition(list.getFirstVisiblePosition() + i);
            // WrapperView.getItem is the row view inside the wrapper, which may also hold a
            // header; that inner view is the map key.
            rows.put(((WrapperView) list.getListChildAt(i)).getItem(), (JunkItem) junk.getData());
        }
        return rows;
    }

    /** The row whose result would delete the file. */
    private static View rowOf(SoJkCanActivity screen, File file) {
        for (Map.Entry<View, JunkItem> row : rows(screen).entrySet()) {
            // Rows with no folder paths are skipped; the first row whose paths contain the file
            // wins.
            if (row.getValue().folderPaths != null && row.getValue().folderPaths.contains(file.getPath())) return row.getKey();
        }
        throw new AssertionError("no row for " + file);
    }

    private static View headerOf(ExpandableStickyListHeadersListView list, int group) {
        for (int i = 0; i < list.getListChildCount(); i++) {
            WrapperView child = (WrapperView) list.getListChildAt(i);
            // Only wrappers that carry a header are checked; the header id comes from the adapter
            // at the wrapper's list position.
            if (child.hasHeader() && ((StickyListHeadersAdapter) list.getAdapter()).getHeaderId(list.getFirstVisiblePosition() + i) == group) return child.getHeader();
        }
        throw new AssertionError("no header " + group);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        // getDeclaredField plus setAccessible reaches private static fields; passing null as the
        // target works only for static fields.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
