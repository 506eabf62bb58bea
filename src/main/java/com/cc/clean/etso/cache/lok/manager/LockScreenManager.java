/*
 * Registers ScreenLockMonitor with the given context through an eagerly created singleton.
 * LockManager.show is the caller here and passes its activity.
 */
package com.cc.clean.etso.cache.lok.manager;

import android.content.Context;

import com.cc.clean.etso.cache.lock.ScreenLockMonitor;

/**
 * Starts the screen monitor behind the lock screen and the unlock tip.
 */
public class LockScreenManager {

	private static final LockScreenManager instance = new LockScreenManager();

	public static LockScreenManager getInstance() {
		return instance;
	}

	public void start(Context context) {
		ScreenLockMonitor.register(context);
	}
}
