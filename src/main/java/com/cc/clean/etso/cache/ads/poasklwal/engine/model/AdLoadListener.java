/*
 * Receives one of three outcomes of an ad load; an error still carries the loaded item and a tag
 * string.
 */
package com.cc.clean.etso.cache.ads.poasklwal.engine.model;

public interface AdLoadListener {
    void onLoadSuccess(AdLoadTask adTask, AdItem ad);

    void onLoadFailed(AdLoadTask adTask);

    void onLoadError(AdLoadTask adTask, AdItem ad, String tag);
}
