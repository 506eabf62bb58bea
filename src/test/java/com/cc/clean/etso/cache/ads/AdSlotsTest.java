/*
 * Exercises the ad slots as the screens use them. It covers the main screen banner, the splash
 * interstitial before the main screen, the per-slot show interval, the ad service's refresh after
 * destroy, the interstitial activity's static holder, and the shine button's sweep thread. Loads
 * are awaited by loops that sleep on the test thread and then run the main looper, capped at 100
 * rounds.
 */
package com.cc.clean.etso.cache.ads;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cc.clean.etso.cache.Launch;
import com.cc.clean.etso.cache.R;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.LockScreenSettings;
import com.cc.clean.etso.cache.ads.calsiusal.view.SlideShineButton;
import com.cc.clean.etso.cache.ads.poasklwal.act.InterstitialActivity;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.StaticAdViewBuilder;
import com.cc.clean.etso.cache.ads.poasklwal.service.AdCacheService;
import com.cc.clean.etso.cache.lock.LockStateUtil;
import com.cc.clean.etso.cache.man.SoMnActivity;
import com.cc.clean.etso.cache.man.SoSrtActivity;
import com.google.android.gms.ads.AdView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Ad slots as the screens use them, on the stand-in SDKs. Each test first releases its slot, as a closed
 * screen does, since AdCacheService keeps its throttles and cached ads across tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSlotsTest {

    /**
     * Robolectric's application for the current test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void mainScreenBannerLandsInItsContainer() throws Exception {
        Launch.deviceMemory(4L << 30, 1L << 30);
        AdCacheService.releaseAd(1);
        SoMnActivity main = Robolectric.buildActivity(SoMnActivity.class).setup().get();
        ViewGroup container = (ViewGroup) main.findViewById(R.id.advertisement);
        // the slot's list is read on a worker thread, then the ad loads on the main looper
        for (int i = 0; i < 100 && find(container, AdView.class) == null; i++) {
            // The real sleep lets the worker thread progress, and idleFor then runs what it
            // posted. 100 rounds cost about 2 s of wall time at most.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull(find(container, AdView.class));
        // The container must hold exactly one child, so the banner view was not added twice.
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void splashInterstitialClosesIntoMainScreen() throws Exception {
        Launch.deviceMemory(4L << 30, 1L << 30);
        AdCacheService.releaseAd(10);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SoSrtActivity.class);
        // setup runs create, start and resume, and the splash is expected to start AdCacheService
        // from there.
        Robolectric.buildActivity(SoSrtActivity.class, launcher).setup();
        List<String> services = new ArrayList<>();
        // Drains every started service intent. Their order is not checked, only that
        // AdCacheService is among them.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            services.add(started.getComponent().getClassName());
        }
        assertTrue(services.contains(AdCacheService.class.getName()));
        // idle runs only the tasks due now, without moving the clock, while the sleep gives the
        // load real time to finish.
        for (int i = 0; i < 100 && AdCacheService.getManager().getAd(10) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("the interstitial is ready before the splash asks for it", AdCacheService.getManager().getAd(10));

        // Two simulated seconds let the splash take the interstitial from the cache and move on to
        // the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SoMnActivity.class.getName(), next.getComponent().getClassName());
        // Showing consumes the cached ad, so slot 10 is empty afterwards.
        assertNull("the interstitial was shown and left the cache", AdCacheService.getManager().getAd(10));
    }

    @Test
    public void throttleHoldsRepeatedRequestsForTheSlotInterval() throws Exception {
        // interval_1 = 1 pairs with the 1100 ms sleep below. A second show inside that second is
        // refused, and one after it is allowed.
        LockScreenSettings.saveConfig(app, new JSONObject().put("interval_1", 1));
        AdCacheService.releaseAd(1);
        // Asks for a load with no screen involved; the loop below waits until the ad is cached.
        AdCacheService.prepareAd(1);
        for (int i = 0; i < 100 && AdCacheService.getManager().getAd(1) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        FrameLayout container = new FrameLayout(app);
        try {
            assertTrue(AdCacheService.showAdInto(1, container));
            // The first show above succeeded and started the interval, so an immediate second show
            // must return false.
            assertFalse(AdCacheService.showAdInto(1, container));
            // 1100 ms lands just past the one-second interval, leaving a 100 ms margin for timing.
            Thread.sleep(1100);
            assertTrue(AdCacheService.showAdInto(1, container));
        } finally {
            // Runs even when an assertion fails, so later tests do not inherit this cached ad or
            // its interval.
            AdCacheService.releaseAd(1);
        }
    }

    @Test
    public void destroyedAdServiceStopsItsRefresh() {
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        // A locked keyguard gives the refresh a true value to record in LockStateUtil.locked.
        shadowOf(keyguard).setKeyguardLocked(true);
        ServiceController<AdCacheService> service = Robolectric.buildService(AdCacheService.class).create();
        // Runs the refresh work the service posted while it was being created.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the refresh ran and polled the keyguard", LockStateUtil.locked);
        service.destroy();
        // The keyguard is unlocked only after destroy. A refresh still running would copy false
        // into LockStateUtil.locked and fail the last assertion.
        shadowOf(keyguard).setKeyguardLocked(false);
        // Six simulated seconds leave room for any periodic refresh that was still scheduled to
        // fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue("no refresh after destroy", LockStateUtil.locked);
    }

    @Test
    public void interstitialActivityShowsTheAdItIsGiven() {
        final View adView = new View(app);
        // Only createStaticView returns a view, and the activity is expected to place that exact
        // instance. The holder is static, so every later InterstitialActivity would see it.
        InterstitialActivity.setAdHolder(new StaticAdViewBuilder() {
            @Override
            public View createStaticView() {
                return adView;
            }

            @Override
            public View createView(ViewGroup parent) {
                return null;
            }

            @Override
            public View bindView(Object adData) {
                return null;
            }
        });
        try {
            InterstitialActivity activity = Robolectric.buildActivity(InterstitialActivity.class).setup().get();
            assertFalse(activity.isFinishing());
            // The same view instance must be the first child of ad_container.
            assertSame(adView, ((ViewGroup) activity.findViewById(R.id.ad_container)).getChildAt(0));
        } finally {
            // Clearing the static holder keeps this ad out of other tests.
            InterstitialActivity.setAdHolder(null);
        }
    }

    @Test
    public void shineButtonFromALayoutRunsOneSweepThread() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Threads that existed before inflation are subtracted, so sweep threads left by earlier
        // tests do not count.
        Set<Thread> before = shineThreads();
        // attachToRoot true adds the inflated layout to the activity's content view.
        LayoutInflater.from(activity).inflate(R.layout.kuklu_native_ads, content, true);
        try {
            Set<Thread> started = shineThreads();
            started.removeAll(before);
            assertEquals("one thread moves the shine", 1, started.size());
        } finally {
            content.removeAllViews();
        }
    }

    /**
     * Matches threads whose class is declared directly inside SlideShineButton, such as an inner
     * or anonymous Thread subclass. A plain Thread running a Runnable would not match.
     */
    private static Set<Thread> shineThreads() {
        Set<Thread> threads = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getEnclosingClass() == SlideShineButton.class) threads.add(thread);
        }
        return threads;
    }

    /**
     * Depth-first search that returns the first view of the type, the starting view included. It
     * returns null when there is none.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
