/*
 * Tests the notification toolbar that SoClnSortService shows with id 10002. The service is created
 * before each test and destroyed after it. The tests toggle the toolbar through the settings
 * switch, the LockScreenSettings flag and SonicApplication.postEvent, and read the notification
 * back from the shadow notification manager. The toolbar's RemoteViews are applied into a real
 * view tree, so its buttons can be clicked.
 */
package com.cc.clean.etso.cache.lock;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.cc.clean.etso.cache.R;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.LockScreenSettings;
import com.cc.clean.etso.cache.comm.SoClnSortService;
import com.cc.clean.etso.cache.man.SoSrtActivity;
import com.cc.clean.etso.cache.man.SonicApplication;
import com.cc.clean.etso.cache.setting.SoSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import static com.cc.clean.etso.cache.lock.Overlays.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ToolbarTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private ServiceController<SoClnSortService> service;

    @Before
    public void startService() {
        service = Robolectric.buildService(SoClnSortService.class).create();
    }

    @After
    public void stopService() {
        // Destroying the service after each test keeps it from reacting to a later test's events.
        service.destroy();
    }

    private Notification toolbar() {
        ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // Returns null when no toolbar notification is posted.
        return nm.getNotification(10002);
    }

    @Test
    public void settingsSwitchShowsAndRemovesTheToolbar() {
        idle(1000);
        // Before the switch is clicked, no toolbar is shown.
        assertNull(toolbar());
        SoSettingActivity settings = Robolectric.buildActivity(SoSettingActivity.class).setup().get();
        View toolbarSwitch = settings.findViewById(R.id.img_notification_off_on);

        toolbarSwitch.performClick();
        idle(1000);
        assertNotNull(toolbar());
        // The toolbar is posted as an ongoing notification.
        assertTrue((toolbar().flags & Notification.FLAG_ONGOING_EVENT) != 0);

        toolbarSwitch.performClick();
        idle(1000);
        assertNull(toolbar());
    }

    @Test
    public void buttonsOpenTheSplashAndCloseTurnsTheFeatureOff() {
        LockScreenSettings.setNotificationEnabled(app, true);
        SonicApplication.postEvent();
        idle(1000);
        // Applying the RemoteViews into a FrameLayout builds real views, so the buttons' click
        // handlers can be performed.
        View bar = toolbar().contentView.apply(app, new FrameLayout(app));

        bar.findViewById(R.id.liner_rubbish_clean).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SoSrtActivity.class.getName(), opened.getComponent().getClassName());

        bar.findViewById(R.id.fl_close).performClick();
        idle(1000);
        // Close removes the toolbar and turns the notification setting off.
        assertNull(toolbar());
        assertFalse(LockScreenSettings.isNotificationEnabled(app));
    }

    @Test
    public void aCleanRefreshesTheToolbarOnlyWhenItIsOn() {
        SonicApplication.postEvent();
        idle(1000);
        // While the setting is off, the refresh event posts nothing.
        assertNull(toolbar());

        LockScreenSettings.setNotificationEnabled(app, true);
        SonicApplication.postEvent();
        // With the setting on, the toolbar is present right after postEvent, without idling the
        // looper.
        assertNotNull(toolbar());
    }
}
