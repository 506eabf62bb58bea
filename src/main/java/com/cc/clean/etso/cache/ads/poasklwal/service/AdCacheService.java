/*
 * Keeps one static AdManager and a per-slot RequestThrottle, and offers static helpers to preload,
 * show and release ads by integer slot. showAd and showAdInto first ask the slot's throttle
 * whether a request may go ahead. They then either use the ad the manager already holds for that
 * slot, or fall back to a preload or a one-shot load callback. As a Service, onCreate preloads two
 * slots, builds the list of slots to refresh from settings, and starts a main-thread task that
 * preloads each listed slot every 5 seconds until onDestroy cancels it.
 */
package com.cc.clean.etso.cache.ads.poasklwal.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.cc.clean.etso.cache.ads.calsiusal.prefs.LockScreenSettings;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.Logger;
import com.cc.clean.etso.cache.ads.calsiusal.core.AppGlobals;
import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;
import com.cc.clean.etso.cache.ads.poasklwal.bean.TimeRule;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdItem;
import com.cc.clean.etso.cache.ads.poasklwal.engine.manager.AdManager;
import com.cc.clean.etso.cache.ads.poasklwal.config.AdLauncher;
import com.cc.clean.etso.cache.ads.poasklwal.request.RequestThrottle;
import com.cc.clean.etso.cache.lock.LockStateUtil;
import com.cc.clean.etso.cache.man.SonicApplication;

import java.util.ArrayList;

public class AdCacheService extends Service {
    /**
     * Bound to the main looper, so refreshTask always runs on the UI thread and onDestroy can
     * cancel it through this same handler.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Shared by all callers: getThrottle fills it lazily per slot and releaseAd drops a slot's
     * entry.
     */
    private static SparseArray<RequestThrottle> throttles = new SparseArray<>();


    public static AdManager getManager() {
        return manager;
    }

    /**
     * Built once when the class initialises, with the application context, so every static helper
     * and every service instance share this manager.
     */
    static AdManager manager = new AdManager(SonicApplication.appContext);

    public static void prepareAd(int slot) {
        manager.preload(slot);
    }


    /**
     * Returns true only when the throttle allows a request and the manager already holds an ad for
     * the slot. If the request is allowed but no ad is held, it asks for a preload and returns
     * false. The closed listener stays registered for the slot until releaseAd removes it.
     */
    public static boolean showAd(int slot, Context context, AdManager.ClosedListener closedListener) {
        boolean result = false;
        if(isReady(slot)) {
            AdItem adItem = manager.getAd(slot);
            if(adItem == null) {
                manager.preload(slot);
            } else {
                assert (context != null);
                manager.setClosedListener(slot, closedListener);
                adItem.fetchData(slot, context);
                result = true;
            }
        }
        return result;
    }

    /**
     * Returns true only when a held ad was shown at once and showIn returned non-null. A throttled
     * slot or a null container gives false. With no ad held, it registers a load callback and
     * returns false, even though the ad may appear in the container later.
     */
    public static boolean showAdInto(final int slot, final ViewGroup container) {
        if(!isReady(slot)) return false;
        if(StringDecoder.decode("").equals(StringDecoder.decode(""))) {
            Logger.log(StringDecoder.decode(""), "" + LockScreenSettings.getSummary());
        }
        boolean result = false;

        if(container == null) return false;
        AdItem ad = manager.getAd(slot);

        // Replaces any earlier click listener for this slot; it captures slot and container so the
        // slot's ad can be put back into the same container after a click.
        manager.setClickedListener(slot, new AdManager.ClickedListener() {
            @Override
            public void onClicked() {
                // 2 seconds after a click, show the slot's ad in the container again
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The ad is looked up again when the delayed task runs, so whatever the
                        // manager holds two seconds later is used; if it holds none, nothing is
                        // shown.
                        AdItem ad = manager.getAd(slot);
                        if(ad != null) {
                            ad.showIn(slot, container);
                        }
                    }
                }, 2000L);
            }
        });

        if(ad == null) {
            // One-shot: the first loaded ad is shown in the container, then the callback removes
            // itself so later loads for the slot do not draw into it again.
            manager.setAdCallback(slot, new AdManager.AdCallback() {
                @Override
                public void onAdLoaded(AdItem adItem) {
                    adItem.showIn(slot, container);
                    manager.removeAdCallback(slot);
                }
            });
        } else {
            if(ad.showIn(slot, container) != null) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Removes every listener and callback that showAd and showAdInto register, and forgets the
     * slot's throttle so the next isReady builds a fresh one.
     */
    public static void releaseAd(int slot) {
        manager.removeClosedListener(slot);
        manager.removeAdCallback(slot);
        manager.removeShownListener(slot);
        manager.removeClickedListener(slot);
        throttles.remove(slot);
        Logger.log(StringDecoder.decode(""), "" + LockScreenSettings.getSummary());
    }

    private static boolean isReady(int slot) {
        RequestThrottle requestThrottle = getThrottle(slot);
        return requestThrottle.shouldRequest();
    }


    /**
     * The first call for a slot creates and stores its throttle; later calls return that same
     * instance until releaseAd removes it.
     */
    private static RequestThrottle getThrottle(int slot) {
        RequestThrottle requestThrottle = throttles.get(slot);
        if(requestThrottle == null) {
            requestThrottle = new RequestThrottle(SonicApplication.appContext, slot);
            throttles.put(slot, requestThrottle);
        }
        return requestThrottle;
    }


    /**
     * Filled once in onCreate and read on every refreshTask run.
     */
    private ArrayList<Integer> refreshIds = new ArrayList<>();
    /**
     * Each run saves the lock state, calls AdLauncher.launch, preloads every slot in refreshIds,
     * then reposts itself 5000 ms later; only onDestroy stops the loop.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            LockStateUtil.saveLockState(getApplicationContext());

            AdLauncher.launch(getApplicationContext());

            // preload every registered slot, then run again in 5 seconds
            for(Integer slot: refreshIds) {
                manager.preload(slot);
            }
            handler.postDelayed(this, 5 * 1000);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Removing the pending run stops the refresh loop; otherwise the handler would keep
        // preloading after the service is gone.
        handler.removeCallbacks(refreshTask);
        super.onDestroy();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Slots 11 and 14 are preloaded once here and are not added to refreshIds, so the loop
        // does not refresh them.
        prepareAd(11);
        prepareAd(14);
        String clock = LockScreenSettings.getLabelM(getApplicationContext());
        TimeRule morningR = new TimeRule(clock);
        clock = LockScreenSettings.getAdTypeOneConfig(getApplicationContext());
        morningR.reset();
        // Slot 7 is added only when the rule parsed from getAdTypeOneConfig has a non-zero
        // startHour, so a start hour of 0 leaves it out; slot 9 follows the same test on
        // getLabelL.
        TimeRule noonR = new TimeRule(clock);
        if(noonR.startHour != 0 ) {
            refreshIds.add(7);
        }
        clock = LockScreenSettings.getLabelL(getApplicationContext());
        noonR.reset();
        if(new TimeRule(clock).startHour != 0) {
            refreshIds.add(9);
        }
        // Slots 1, 10 and 28 to 32 are added on every create, whatever the settings say.
        refreshIds.add(1);
        refreshIds.add(10);

        refreshIds.add(28);
        refreshIds.add(29);
        refreshIds.add(30);
        refreshIds.add(31);
        refreshIds.add(32);

        synchronized (this) {
            Logger.log(StringDecoder.decode(""), "" + LockScreenSettings.getSummary());
        }


        // Each enabled setting adds its slots; the first adds both 23 and 24, and each of the
        // others adds a single slot.
        if(LockScreenSettings.isSlotOneEnabled(getApplicationContext())) {
            refreshIds.add(23);
            refreshIds.add(24);
        }
        if(LockScreenSettings.isSlotThreeEnabled(getApplicationContext())) {
            refreshIds.add(21);
        }
        if(LockScreenSettings.isSlotFourEnabled(getApplicationContext())) {
            refreshIds.add(20);
        }
        if(LockScreenSettings.isSlotSevenEnabled(getApplicationContext())) {
            refreshIds.add(22);
        }
        if(LockScreenSettings.isSlotSixEnabled(getApplicationContext())) {
            refreshIds.add(26);
        }
        if(LockScreenSettings.isSlotFiveEnabled(getApplicationContext())) {
            refreshIds.add(25);
        }
        if(LockScreenSettings.isSlotEightEnabled(getApplicationContext())) {
            refreshIds.add(27);
        }
        if (LockScreenSettings.isSlotNineEnabled(getApplicationContext())) {
            refreshIds.add(46);
        }
        if (LockScreenSettings.isSlotTenEnabled(getApplicationContext())) {
            refreshIds.add(47);
        }
        // Starts the loop; the first refresh runs as soon as the main thread is free after
        // onCreate.
        handler.post(refreshTask);
    }
}
