/*
 * Runs ad load tasks and passes each result to every position waiting on the same key. load marks
 * a key as loading, or fails it at once while the cache window from a previous success or error is
 * still open. addListener queues callers per key and position. The shared listener clears the
 * loading mark, stores the expiry, reports the result to AdManager and hands it to each queued
 * caller. A caller must register with addListener before load, since the callbacks drain and
 * remove the queue.
 */
package com.cc.clean.etso.cache.ads.poasklwal.engine.manager;

import android.content.Context;
import android.util.SparseArray;

import com.cc.clean.etso.cache.ads.calsiusal.prefs.Logger;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.StatsReporter;
import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdItem;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdKey;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdLoadListener;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdLoadTask;

import java.util.HashMap;

public class AdLoader {
    /**
     * Holds a key from load until an outcome callback; isLoading reads it so AdManager can join a
     * running load instead of starting another.
     */
    private HashMap<AdKey, AdLoadTask> loadingTasks = new HashMap<>();
    // 广告缓存
    private HashMap<AdKey, Long> expireTimes = new HashMap<>();
    // 广告加载监听
    private HashMap<AdKey, SparseArray<AdLoadListener>> pendingListeners = new HashMap<>();
    private Context context;

    public AdLoader(Context context) {
        this.context = context;
    }

    void load(AdLoadTask task) {
        // Within the cache window the task is not run, and the failure goes through the shared
        // listener, so queued callers are notified and removed as for a real failure.
        if (expireTimes.containsKey(task.getKey())) {
            if (System.currentTimeMillis() < expireTimes.get(task.getKey())) {
                Logger.warn(StringDecoder.decode(""), StringDecoder.decode("") + StatsReporter.getEventName(task.getPosition()) + StringDecoder.decode(""));
                listener.onLoadFailed(task);
                return;
            }
            // An expired window is dropped so the next check does not see it.
            expireTimes.remove(task.getKey());
        }
        loadingTasks.put(task.getKey(), task);
        task.load(context, listener);
        Logger.warnIfDebug(StringDecoder.decode(""),
                task.getClass().getSimpleName() + StringDecoder.decode("") + task.getKey().toString() + StringDecoder.decode("") + loadingTasks.containsKey(task.getKey()));
    }

    void addListener(AdKey key, int position, AdLoadListener listener) {
        SparseArray<AdLoadListener> listeners = pendingListeners.get(key);
        if (listeners == null) {
            listeners = new SparseArray<>();
            pendingListeners.put(key, listeners);
        }
        // A second listener for the same key and position replaces the first.
        listeners.put(position, listener);
    }

    AdLoadListener listener = new AdLoadListener() {
        private void recordExpireTime(AdLoadTask adTask) {
            loadingTasks.remove(adTask.getKey());
            // Example: a duration of 60000 stored at 1,000,000 ms gives an expiry of 1,060,000,
            // and loads for that key before then fail immediately; a duration of 0 records
            // nothing.
            long expire = adTask.getCacheDuration();
            if (expire != 0) {
                // 记录广告过期时间
                expire += System.currentTimeMillis();
                expireTimes.put(adTask.getKey(), expire);
            }
        }

        @Override
        public void onLoadFailed(AdLoadTask adTask) {
            // 加载失败
            loadingTasks.remove(adTask.getKey());
            // The queue is taken and detached before notifying, so a caller that reacts by
            // registering again for this key lands in a new queue that this call does not clear.
            SparseArray<AdLoadListener> listeners = getListeners(adTask);
            pendingListeners.remove(adTask.getKey());
            for (int i = 0; i < listeners.size(); i++) {
                AdLoadListener tmp = listeners.valueAt(i);
                tmp.onLoadFailed(adTask);
            }
        }

        @Override
        public void onLoadSuccess(AdLoadTask adTask, AdItem ad) {
            recordExpireTime(adTask);
            // 标记展示
            ad.setType(adTask.getPosition());
            // The ad takes this task's position as its type and goes into the shared cache before
            // any caller is told, even when several positions waited on the key.
            AdManager.recordLoaded(adTask.getPosition(), ad);

            // 加载成功
            SparseArray<AdLoadListener> listeners = getListeners(adTask);
            pendingListeners.remove(adTask.getKey());
            for (int i = 0; i < listeners.size(); i++) {
                AdLoadListener tmp = listeners.valueAt(i);
                tmp.onLoadSuccess(adTask, ad);
            }
        }

        @Override
        public void onLoadError(AdLoadTask adTask, AdItem ad, String tag) {
            recordExpireTime(adTask);
            // 标记展示
            ad.setType(adTask.getPosition());
            AdManager.recordLoadError(adTask.getPosition(), ad, tag);

            // 加载失败
            SparseArray<AdLoadListener> listeners = getListeners(adTask);
            pendingListeners.remove(adTask.getKey());
            for (int i = 0; i < listeners.size(); i++) {
                AdLoadListener tmp = listeners.valueAt(i);
                tmp.onLoadError(adTask, ad, tag);
            }
        }

        // Never returns null: a missing queue is created so the loops above can run, and the
        // callers remove it right after.
        SparseArray<AdLoadListener> getListeners(AdLoadTask adTask) {
            SparseArray<AdLoadListener> listeners = pendingListeners.get(adTask.getKey());
            if (listeners == null) {
                listeners = new SparseArray<>();
                pendingListeners.put(adTask.getKey(), listeners);
            }
            return listeners;
        }
    };

    public boolean isLoading(AdKey key) {
        return loadingTasks.containsKey(key);
    }

}
