/*
 * Reports whether the charging lock screen is up by reading LockScreenWindow's static visible
 * flag, through a singleton created eagerly at class load.
 */
package com.cc.clean.etso.cache.lok.control;

import android.content.Context;

import com.cc.clean.etso.cache.lock.LockScreenWindow;

/**
 * Tells whether the charging lock screen is showing.
 */
public class LockScreenController {

	private static final LockScreenController instance = new LockScreenController();

	public static LockScreenController getInstance() {
		return instance;
	}

	public boolean isActive(Context context) {
		return LockScreenWindow.visible;
	}
}
