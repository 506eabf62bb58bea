/*
 * Installs two user apps and one system app into the package manager shadow, opens the app manager
 * and waits for its list. It then checks the tabs, the removal and update broadcasts, and the
 * uninstall request. rows() always reads user_listview, so a tab press is seen through what that
 * one list's adapter holds.
 */
package com.cc.clean.etso.cache.swmanage;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.cc.clean.etso.cache.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SoApMagerActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private SoApMagerActivity manager;

    @Before
    public void openWithAppsInstalled() throws Exception {
        install("com.example.notes", "Notes", false);
        install("com.example.maps", "Maps", false);
        install("android.system.clock", "Clock", true);
        manager = Robolectric.buildActivity(SoApMagerActivity.class).setup().get();
        // the list is filled by a worker thread, then on the main looper
        for (int i = 0; i < 100 && rows().isEmpty(); i++) {
            // Runs up to 100 rounds of a 20 ms sleep plus 100 ms of looper time, about 2 s of real
            // time at most, and stops at the first non-empty list; if the list stays empty, the
            // assertions fail.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void listsInstalledAppsByTabAndDropsARemovedOneFromBoth() {
        assertEquals(Arrays.asList("Notes", "Maps"), rows());
        manager.findViewById(R.id.system_app).performClick();
        // The system tab refills the same list with only the FLAG_SYSTEM app.
        assertEquals(Arrays.asList("Clock"), rows());
        manager.findViewById(R.id.user_app).performClick();

        // The package is removed before the broadcast, so a reload cannot bring it back either.
        shadowOf(app.getPackageManager()).removePackage("com.example.maps");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", "com.example.maps", null)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Notes"), rows());

        manager.findViewById(R.id.system_app).performClick();
        // Switching tabs away and back still shows one row, so the removal reached the stored list
        // and not just the adapter on screen.
        manager.findViewById(R.id.user_app).performClick();
        assertEquals(Arrays.asList("Notes"), rows());
    }

    @Test
    public void anAppUpdatedWhileTheListIsOpenStaysInIt() {
        // an update sends the removal with EXTRA_REPLACING before the new version is added
        Intent update = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", "com.example.maps", null));
        // Here the package stays installed, and the row must stay too.
        app.sendBroadcast(update.putExtra(Intent.EXTRA_REPLACING, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Notes", "Maps"), rows());
    }

    @Test
    public void uninstallAsksTheSystemToRemoveThatRowsPackage() {
        ListView list = (ListView) manager.findViewById(R.id.user_listview);
        // Position 1 is Maps, by the order the first test checks.
        list.getAdapter().getView(1, null, list).findViewById(R.id.riple_uninstall).performClick();

        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, request.getAction());
        assertEquals("package", request.getData().getScheme());
        assertEquals("com.example.maps", request.getData().getSchemeSpecificPart());
    }

    /**
     * Builds each row through the adapter with no view to reuse and collects its app_name text, in
     * list order.
     */
    private List<String> rows() {
        ListView list = (ListView) manager.findViewById(R.id.user_listview);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.app_name)).getText().toString());
        }
        return names;
    }

    private void install(String packageName, String label, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // loadLabel returns a nonLocalizedLabel as it is, so no string resource is needed.
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(app.getPackageManager()).installPackage(info);
    }
}
