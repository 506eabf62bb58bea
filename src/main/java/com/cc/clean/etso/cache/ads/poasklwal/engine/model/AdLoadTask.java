/*
 * Base for loading one ad key; AdManager sets the position, and AdLoader calls load and reads
 * getCacheDuration.
 */
package com.cc.clean.etso.cache.ads.poasklwal.engine.model;

import android.content.Context;

import com.cc.clean.etso.cache.comm.util.FormatUtils;

public abstract class AdLoadTask {
    protected AdKey key;
    protected int position;

    public AdLoadTask(AdKey key) {
        this.key = key;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void load(Context context, AdLoadListener listener) {
        // When shouldLoad returns false, this method makes no callback.
        if (shouldLoad()) {
            doLoad(context, listener);
        }
    }

    public AdKey getKey() {
        return key;
    }

    public abstract void doLoad(Context context, AdLoadListener listener);

    public boolean hasAdId() {
        return !FormatUtils.isEmpty(key.getAdId());
    }

    /**
     * @return 广告缓存间隔
     */
    public long getCacheDuration() {
        // A value of 0 means AdLoader records no expiry, so the key can be loaded again at once.
        return 0;
    }

    public boolean shouldLoad() {
        return true;
    }
}
