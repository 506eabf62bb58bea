/*
 * Passes a slot position straight to AdLoader.loadAds and returns its list as given, adding no
 * caching or filtering of its own.
 */
package com.cc.clean.etso.cache.ads.poasklwal.config;

import com.cc.clean.etso.cache.ads.poasklwal.engine.model.AdKey;
import com.cc.clean.etso.cache.ads.poasklwal.loader.AdLoader;

import java.util.ArrayList;

/**
 * A slot's placement list: the keys loader/AdLoader builds from AdCacheDb or the built-in defaults.
 */
public class AdConfig {

    public static ArrayList<AdKey> loadAds(int position) {
        return AdLoader.loadAds(position);
    }
}
