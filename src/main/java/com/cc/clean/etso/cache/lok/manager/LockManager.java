/*
 * Keeps the activity that asked for the lock screen and hands it to LockScreenManager, which
 * registers the screen monitor. release only drops the stored reference.
 */
package com.cc.clean.etso.cache.lok.manager;

import android.app.Activity;

/**
 * The main screen's handle on the lock screen and unlock tip: starts the screen monitor and lets go of the screen.
 */
public class LockManager {

	private static final LockManager instance = new LockManager();

	private Activity activity;

	public static LockManager getInstance() {
		return instance;
	}

	public void show(Activity activity) {
		this.activity = activity;
		LockScreenManager.getInstance().start(activity);
	}

	public void release() {
		// This does not unregister the monitor that show registered through LockScreenManager.
		activity = null;
	}
}
