/*
 * Opens the boost and junk-clean finish pages with a given result and checks what each shows and
 * where its buttons lead. open() builds a page and idles two seconds, and text() reads a TextView.
 * nextScreen() pops the next activity the application started, so the checks read screens in the
 * order they were opened.
 */
package com.cc.clean.etso.cache.man;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cc.clean.etso.cache.Launch;
import com.cc.clean.etso.cache.R;
import com.cc.clean.etso.cache.boost.SoBtActivity;
import com.cc.clean.etso.cache.boost.SoBtFshActivity;
import com.cc.clean.etso.cache.junk.SoCnFinishActivity;
import com.cc.clean.etso.cache.junk.SoJkCanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FinishPageTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // 4L << 30 is 4,294,967,296 and 1L << 30 is 1,073,741,824, that is 4 GiB and 1 GiB read as
        // bytes, set before every test.
        Launch.deviceMemory(4L << 30, 1L << 30);
    }

    @Test
    public void theBoostFinishPageShowsItsResultAndOffersJunkCleanAndHome() {
        // the pages read their result under the one (hidden) extra key
        Intent given = new Intent(app, SoBtFshActivity.class).putExtra("", "120 MB");
        SoBtFshActivity page = open(SoBtFshActivity.class, given);
        assertEquals(app.getString(R.string.memory_speed), text(page, R.id.txtTitle));
        assertEquals("120 MB", text(page, R.id.scan_junk_size));
        // The boost page hides the offer to boost again and shows the recommend block.
        assertEquals(View.GONE, page.findViewById(R.id.phone_boost_layout).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_recommend).getVisibility());

        page.findViewById(R.id.junk_clean_finish_layout).performClick();
        assertEquals(SoJkCanActivity.class.getName(), nextScreen());
        // A fresh page takes the back press, so where back leads is checked apart from the earlier
        // click.
        open(SoBtFshActivity.class, given).onBackPressed();
        assertEquals(SoMnActivity.class.getName(), nextScreen());
    }

    @Test
    public void aJustCleanedPageShowsTheTipInsteadOfASizeAndOffersBoostAndHome() {
        Intent given = new Intent(app, SoCnFinishActivity.class).putExtra("", true);
        SoCnFinishActivity page = open(SoCnFinishActivity.class, given);
        assertEquals(app.getString(R.string.justcleaned_tip), text(page, R.id.scan_junk_size_description));
        // With the just-cleaned flag, the size is hidden and the junk-clean offer is dropped,
        // which leaves boost and home.
        assertEquals(View.GONE, page.findViewById(R.id.scan_junk_size).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.junk_clean_finish_layout).getVisibility());

        page.findViewById(R.id.phone_boost_layout).performClick();
        assertEquals(SoBtActivity.class.getName(), nextScreen());
        open(SoCnFinishActivity.class, given).findViewById(R.id.return_home_page).performClick();
        assertEquals(SoMnActivity.class.getName(), nextScreen());
    }

    private static <T extends BaseFinishActivity> T open(Class<T> page, Intent given) {
        T activity = Robolectric.buildActivity(page, given).setup().get();
        // Two seconds of main-looper time let work the page posts with a delay run before its
        // views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    private static String text(BaseFinishActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private String nextScreen() {
        // Throws if nothing was started, so a click that opens nothing fails the test.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }
}
