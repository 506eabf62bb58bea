/*
 * Identifies an ad slot by ad id, platform and style, and serves as the hash key in the cache and
 * loader maps.
 */
package com.cc.clean.etso.cache.ads.poasklwal.engine.model;

import android.text.TextUtils;

import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;

public class AdKey {
    String adId; // 广告ID
    int platform; // 广告平台
    int style; // 广告样式

    public String getAdId() {
        return adId;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setAdId(String mAdId) {
        this.adId = mAdId;
    }

    public int getPlatform() {
        return platform;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getStyle() {
        return style;
    }

    /**
     * Alias of style; getNetworkType and getSourceId below are aliases of platform.
     */
    public int getScreenType() {
        return style;
    }

    public int getNetworkType() {
        return platform;
    }

    public int getSourceId() {
        return platform;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof AdKey) {
            AdKey another = (AdKey) o;
            // TextUtils.equals treats two null ids as equal.
            return this.platform == another.platform && this.style == another.style && TextUtils.equals(adId, another.adId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Built from the same three fields as equals, so equal keys hash equally; the fields must
        // not change while the key sits in a HashMap.
        return (adId + StringDecoder.decode("") + platform + StringDecoder.decode("") + style).hashCode();
    }

    @Override
    public String toString() {
        return hashCode() + StringDecoder.decode("") + adId + StringDecoder.decode("") + platform + StringDecoder.decode("") + style + StringDecoder.decode("");
    }
}
