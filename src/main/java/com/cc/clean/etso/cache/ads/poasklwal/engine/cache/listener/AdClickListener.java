package com.cc.clean.etso.cache.ads.poasklwal.engine.cache.listener;

import com.cc.clean.etso.cache.ads.poasklwal.engine.manager.AdManager;

/**
 * AdManager.ClickListener under the name some screens import.
 */
public interface AdClickListener extends AdManager.ClickListener {
}
