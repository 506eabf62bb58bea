/*
 * Drives ad loading per position as a waterfall over the keys that AdConfig lists, and records
 * what happens to each ad afterwards. preload fetches the key list on a background thread, then
 * calls loadNext on the main looper. loadNext tries one key at a time and moves to the next on
 * failure, on error, or on a key it cannot load. A successful load is cached through recordLoaded
 * and handed to the position's AdCallback. getAd picks a cached ad for a position, and
 * recordShown, recordClicked and recordClosed update the cache, report statistics and call the
 * listeners registered for the ad's type.
 */
package com.cc.clean.etso.cache.ads.poasklwal.engine.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.cc.clean.etso.cache.ads.calsiusal.prefs.LockScreenSettings;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.Logger;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.StatsConstants;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.StatsReporter;
import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;
import com.cc.clean.etso.cache.ads.poasklwal.config.AdConfig;
import com.cc.clean.etso.cache.ads.poasklwal.loader2.AdFactory;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdItem;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdKey;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdLoadListener;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdLoadTask;
import com.cc.clean.etso.cache.comm.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class AdManager {
    /**
     * Static, so every AdManager instance and the static record methods share one cache and one
     * set of click, close and show listeners; only AdCallbacks are held per instance.
     */
    private static AdCache adCache = new AdCache();
    private static SparseArray<ClosedListener> closedListeners = new SparseArray<>();
    private static SparseArray<ClickedListener> clickedListeners = new SparseArray<>();
    private static SparseArray<ShownListener> shownListeners = new SparseArray<>();

    public interface AdCallback {
        void onAdLoaded(AdItem item);
    }

    public interface ClickedListener {
        void onClicked();
    }

    public interface ShownListener {
        void onShown();
    }

    public interface ClosedListener {
        void onClosed();
    }

    private Context context;

    private AdLoader loader;

    /**
     * Keyed by position; preload's success handler looks the callback up when the load finishes,
     * so it can be set or removed after preload starts.
     */
    private SparseArray<AdCallback> adCallbacks = new SparseArray<>();

    public AdManager(Context context) {
        this.context = context;
        loader = new AdLoader(context);
    }

    public static void recordLoaded(int position, AdItem item) {
        StatsReporter.reportAdShown(item);
        // The load time is set before adding, and addAd trims the key's list right away.
        item.setLoadTime(System.currentTimeMillis());
        adCache.addAd(item);

        // 加载时的统计
        StatsReporter.reportEvent(position, item.getKey().getPlatform(), item.getKey().getStyle());
    }

    public static void recordLoadError(int position, AdItem item, String message) {
        StatsReporter.reportAdWithValue(item, message);
        // 加载失败时的统计
        StatsReporter.reportEventWithValue(position, item.getKey().getPlatform(), item.getKey().getStyle(), message);
    }

    private void loadNext(final int position, final ArrayList<AdKey> keys, final AtomicInteger index, AdLoadListener listener) {
        // When the shared index has passed the last key, the waterfall ends with only a statistic
        // and no caller callback fires.
        if (keys.size() <= index.get()) {
            StatsReporter.reportMessageWithValue(StatsConstants.EVENT_KEYS_EXHAUSTED, StatsReporter.getEventName(position));
        } else {
            // Stops when any listed key already has an unshown cached ad, so preloading a position
            // that can already be served starts no load.
            if (adCache.hasAvailable(keys)) {
                Logger.warn(StringDecoder.decode(""), StringDecoder.decode("") + StatsReporter.getEventName(position) + StringDecoder.decode(""));
                return;
            }
            // getAndIncrement advances the shared index, so retries from the load callbacks
            // continue with the next key rather than repeating this one.
            AdKey key = keys.get(index.getAndIncrement());
            // A skipped key recurses straight into the next one, so recursion depth grows with the
            // number of keys skipped in a row.
            if (key.getPlatform() == 0) {
                // 平台为0的广告不加载
                loadNext(position, keys, index, listener);
                return;
            }
            // If the key is already loading for any position, this position just waits on that
            // load, and its result arrives through the same listener.
            if (loader.isLoading(key)) {
                loader.addListener(key, position, listener);
                Logger.warn(StringDecoder.decode(""), StringDecoder.decode("") + StatsReporter.getEventName(position) + StringDecoder.decode(""));
            } else {
                // A null task and a task without an ad id are both reported and skipped without
                // waiting for a callback.
                AdLoadTask task = AdFactory.create(key);
                if (task == null) {
                    // 异常统计
                    HashMap<String, String> map = new HashMap<>();
                    PackageManager packageManager = context.getPackageManager();
                    // If reading the package info throws, the map stays empty and the event is
                    // still sent.
                    try {
                        PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                        String versionName = packageInfo.versionName;
                        map.put(StringDecoder.decode(""),
                                versionName + StringDecoder.decode("") + StatsReporter.getSourceName(key.getPlatform()));
                    } catch (Exception e) {
                    }
                    MobclickAgent.onEvent(context, StringDecoder.decode(""), map);
                    loadNext(position, keys, index, listener);
                } else if (!task.hasAdId()) {
                    // 异常统计
                    HashMap<String, String> map = new HashMap<>();
                    map.put(StringDecoder.decode(""), position + StringDecoder.decode("") + key.toString());
                    MobclickAgent.onEvent(context, StringDecoder.decode(""), map);
                    loadNext(position, keys, index, listener);
                } else {
                    task.setPosition(position);
                    // The listener is registered before load because AdLoader drains the queue in
                    // its callbacks, and load can call them before it returns.
                    loader.addListener(key, position, listener);
                    loader.load(task);
                }
            }
        }
    }

    public static void recordClicked(AdItem ad) {
        StatsReporter.reportAdClick(ad);
        StatsReporter.reportSourceEvent(ad.getType(), ad.getKey().getPlatform(), ad.getKey().getStyle());
        adCache.removeAd(ad);
        // The listener is looked up by the ad's type, which AdLoader sets to the loading position
        // and getBuilder resets to the display position.
        ClickedListener listener = clickedListeners.get(ad.getType());
        if (listener != null) {
            listener.onClicked();
        }
    }

    public static void recordShown(AdItem ad) {
        StatsReporter.reportAdFilled(ad);
        // The previous shown time is reported before it is overwritten, so a first showing reports
        // 0.
        StatsReporter.reportEventWithFlag(ad.getType(), ad.getKey().getPlatform(), ad.getKey().getStyle(), ad.getShownTime());
        // A nonzero shown time makes isOpen false, so this ad no longer satisfies hasAvailable and
        // trim may discard it.
        ad.setShownTime(System.currentTimeMillis());

        // 展示
        ShownListener shownListener = shownListeners.get(ad.getType());
        if (shownListener != null) {
            shownListener.onShown();
        }
        int platform = ad.getKey().getPlatform();
        // Ads with platform 2, 8 or 12 are dropped from the cache after one showing and count
        // toward daily counter 2; platforms 3 and 9 stay cached and count toward counter 3.
        if (platform == 2 || platform == 8 || platform == 12) {
            adCache.removeAd(ad);
            LockScreenSettings.incrementDailyCount(2);
        } else if (platform == 3 || platform == 9) {
            LockScreenSettings.incrementDailyCount(3);
        }

        // Style 4 ads are dropped after one showing, whatever their platform.
        if (ad.getKey().getStyle() == 4) {
            adCache.removeAd(ad);
        }
    }

    public static void recordClosed(AdItem ad) {
        // 关闭
        StatsReporter.logEvent(ad.getType(), ad.getKey().getPlatform(), ad.getKey().getStyle());
        ClosedListener listener = closedListeners.get(ad.getType());
        if (listener != null) {
            listener.onClosed();
        }
    }

    public void preload(final int position) {
        // Without a network connection nothing is loaded and no callback fires.
        if (!AppUtils.isNetworkAvailable(context)) {
            return;
        }
        // Trim runs on the calling thread before the background work starts.
        adCache.trim();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Logger.warnIfDebug(StringDecoder.decode(""), StringDecoder.decode("") + StatsReporter.getEventName(position));

                // The key list is read off the calling thread; a null or empty list ends the
                // preload with no callback.
                final ArrayList<AdKey> list = AdConfig.loadAds(position);

                if (list != null && list.size() > 0) {
                    // One counter per preload is shared by every retry of this waterfall.
                    final AtomicInteger index = new AtomicInteger(0);
                    // The waterfall starts on the main looper, not on this worker thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            loadNext(position, list, index, new AdLoadListener() {
                                @Override
                                public void onLoadSuccess(AdLoadTask adTask, AdItem ad) {
                                    AdCallback cb = adCallbacks.get(position);
                                    if (cb != null) {
                                        cb.onAdLoaded(ad);
                                    }
                                }

                                @Override
                                public void onLoadFailed(AdLoadTask adTask) {
                                    // Failure and error both advance to the next key with the same
                                    // listener object; success stops the chain.
                                    loadNext(position, list, index, this);
                                }

                                @Override
                                public void onLoadError(AdLoadTask adTask, AdItem ad, String tag) {
                                    loadNext(position, list, index, this);
                                }
                            });
                        }
                    });
                }
            }
        }).start();
    }

    public void setClickedListener(int position, ClickedListener clickedListener) {
        clickedListeners.put(position, clickedListener);
    }

    public void setClosedListener(int position, ClosedListener closedListener) {
        closedListeners.put(position, closedListener);
    }

    public void setAdCallback(int position, AdCallback adCallback) {
        adCallbacks.put(position, adCallback);
    }

    public AdItem getAd(int position) {
        // Reads the same config as preload but only looks in the cache; it never starts a load.
        ArrayList<AdKey> list = AdConfig.loadAds(position);
        if (list == null) {
            return null;
        }
        ArrayList<AdItem> items = new ArrayList<>();
        for (AdKey key : list) {
            // Each getAds call trims the whole cache first.
            ArrayList<AdItem> ads = adCache.getAds(key);
            if (ads != null) {
                items.addAll(ads);
            }
        }

        if (items.size() == 0) {
            return null;
        }
        // Ascending shown time puts never-shown ads first; if every ad was shown, the one shown
        // earliest is returned. The ad stays in the cache.
        Collections.sort(items, AdItem.PRIORITY_ORDER);
        return items.get(0);
    }

    public void removeAdCallback(int position) {
        adCallbacks.remove(position);
    }

    public void removeClosedListener(int position) {
        closedListeners.remove(position);
    }

    public void removeShownListener(int position) {
        shownListeners.remove(position);
    }

    public void removeClickedListener(int position) {
        clickedListeners.remove(position);
    }
}
