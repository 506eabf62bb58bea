package com.cc.clean.etso.cache.ads.poasklwal.engine.manager;

/**
 * AdManager.ClickListener under the name some screens import.
 */
public interface ClickListener extends AdManager.ClickListener {
}
