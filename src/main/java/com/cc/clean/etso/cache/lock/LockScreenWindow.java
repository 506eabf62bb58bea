/*
 * Shows a full-screen system overlay that acts as a lock page with a clock, a charging estimate,
 * shortcut buttons and an ad slot, kept as a static singleton. show creates the instance on first
 * use and builds the pager through setupPager and initViews, then addToWindow attaches the pager
 * layout to the WindowManager and onShown registers a broadcast receiver and fills the ad slot.
 * Every way out (swiping to page 0, finishing the slide, a shortcut or ad click, disabling) ends
 * in removeFromWindow, which briefly covers the screen with a non-touchable overlay, detaches the
 * pager, and lets onHidden unregister the receiver. The static visible and enabled flags can be
 * read and changed without holding the instance.
 */
package com.cc.clean.etso.cache.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cc.clean.etso.cache.R;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.LockScreenSettings;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.Logger;
import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;
import com.cc.clean.etso.cache.ads.poasklwal.bean.LocationInfoBean;
import com.cc.clean.etso.cache.ads.poasklwal.engine.manager.AdManager;
import com.cc.clean.etso.cache.ads.poasklwal.service.AdCacheService;
import com.cc.clean.etso.cache.boost.SoBtActivity;
import com.cc.clean.etso.cache.comm.AppConstants;
import com.cc.clean.etso.cache.comm.util.DeviceScoreUtil;
import com.cc.clean.etso.cache.comm.util.TimeUtil;
import com.cc.clean.etso.cache.junk.SoJkCanActivity;
import com.cc.clean.etso.cache.lok.unlock.MyTipSildingLayout;
import com.cc.clean.etso.cache.man.SoSrtActivity;
import com.cc.clean.etso.cache.man.SonicApplication;
import com.cc.clean.etso.cache.swmanage.SoApMagerActivity;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

@SuppressWarnings("deprecation")
public class LockScreenWindow {
	/**
	 * Used as the page name for analytics page start and end and for screen tracking.
	 */
	private static final String TAG = LockScreenWindow.class.getSimpleName();
	private View contentView, lockSpaceView;
	/**
	 * Set only by show; getInstance returns null until the first show call.
	 */
	public static LockScreenWindow instance;
	private Context context;
	/**
	 * Minimum gap before lastActiveTime is refreshed; 120 s unless initViews reads a positive
	 * override from settings.
	 */
	private long delayMillis;
	private TextView hourMinuteView, weekDateView, turnOffView;
	private WindowManager windowManager;
	/**
	 * True from onShown until onHidden; the receiver only refreshes lastActiveTime while this is
	 * true.
	 */
	public static boolean visible = false;
	/**
	 * Starts at 0, so the first onShown always finds the delay elapsed and records its time here.
	 */
	private long lastActiveTime = 0;
	private long currentTime = 0;
	private boolean suppressed = false;
	/**
	 * Set true at the start of every removal and false only after a successful add.
	 */
	private boolean hidden = false;
	private FrameLayout adContainer;
	private MyTipSildingLayout slidingLayout;
	private LinearLayout pagerLayout, chargingLayout;
	private WindowManager.LayoutParams layoutParams;
	/**
	 * Filled by TimeUtil.splitHoursMinutes; updateCharging reads [0] as hours and [1] as minutes.
	 */
	private long[] remainingTime;
	private AnimationDrawable batteryAnimation;
	private ImageView batteryImage, boostImage, junkImage;
	private TextView chargingTimeText;
	/**
	 * When false, show still creates and builds the instance but does not attach it.
	 */
	private static boolean enabled = true;
	
	/**
	 * Builds the window parameters once; every addToWindow reuses them: a full-screen,
	 * non-focusable, translucent window anchored at the top left.
	 */
	public LockScreenWindow(Context context) {
		this.context = context;
		this.layoutParams = new WindowManager.LayoutParams();
		this.layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
		this.layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		this.layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		this.layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
		this.layoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		this.layoutParams.flags |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
		// Translucent status and navigation bar flags exist only from KitKat on, so older releases
		// skip them.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			this.layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			this.layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
		}
		this.layoutParams.flags |= WindowManager.LayoutParams.FLAG_SECURE;
		this.layoutParams.format = PixelFormat.TRANSLUCENT;
		this.layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		this.layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        this.layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
	}
	
	public static LockScreenWindow getInstance() {
		return LockScreenWindow.instance;
	}
	
	/**
	 * Logs a show event with the location, then creates the instance only on the first call, so
	 * the instance keeps that first context and later contexts are used only for the event.
	 */
	public static void show(Context context, String action) {
		HashMap<String,String> eventValues = new HashMap<String,String>();
		eventValues.put(StringDecoder.decode(""), new LocationInfoBean(context).getLocation());
		MobclickAgent.onEvent(context, AppConstants.EVENT_LOCK_SCREEN_SHOW, eventValues);
		if (instance == null) {
			instance = new LockScreenWindow(context);
			instance.setupPager();
		}
		if (enabled) {
			instance.addToWindow();
		}
	}
	
	// Adds an empty overlay for a few seconds while the lock window is being removed.
	private void addTemporaryView(final WindowManager wm) {
		final FrameLayout overlay = new FrameLayout(context);
		wm.addView(overlay, createLayoutParams());
		overlay.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (overlay != null && wm != null) {
					wm.removeView(overlay);
				}
			}
		}, 5 * 1000);
	}
	
	/**
	 * Disabling also removes the current overlay; any exception, such as when show has not yet
	 * created the instance, is swallowed.
	 */
	public static void setEnabled(boolean isEnable) {
		enabled = isEnable;
		if (!enabled) {
			try {
				LockScreenWindow.getInstance().removeFromWindow();
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Stores the root in contentView, which findView searches, so it must run before any findView
	 * call.
	 */
	private View inflateLayout(int layoutId) {
		contentView = LayoutInflater.from(context).inflate(layoutId, null);
		return contentView;
	}
	
	private void inflateLockSpace() {
		lockSpaceView = LayoutInflater.from(context).inflate(R.layout.item_lock_space_page, null);
	}
	
	/**
	 * Same window setup as the constructor, plus not touchable, not touch-modal and
	 * keep-screen-on, for the short-lived cover view.
	 */
	private WindowManager.LayoutParams createLayoutParams() {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
	    params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
	    params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
	    params.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
	    params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
		params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
		params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		params.flags |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
		}
		params.flags |= WindowManager.LayoutParams.FLAG_SECURE;
		params.format = PixelFormat.TRANSLUCENT;
	    params.width = WindowManager.LayoutParams.MATCH_PARENT;
	    params.height = WindowManager.LayoutParams.MATCH_PARENT;
	    params.gravity = Gravity.TOP | Gravity.LEFT;
		return params;
	}
	
	/**
	 * Saves the current time into settings before a shortcut launch or an ad click closes the
	 * overlay.
	 */
	private void recordUserAction() {
		LockScreenSettings.setTimestampD(this.context, System.currentTimeMillis());
	}
	
	/**
	 * Throws NullPointerException if called before initViews has inflated contentView.
	 */
	public View findView(int id) {
		return this.contentView.findViewById(id);
	}
	
	/**
	 * Reads status, level and plug type from a battery broadcast; both charging and full count as
	 * charging and show the charging views.
	 */
	public void updateCharging(android.content.Intent recIntent) {
		int status = recIntent.getIntExtra(android.os.BatteryManager.EXTRA_STATUS, 0);
		int level = recIntent.getIntExtra(android.os.BatteryManager.EXTRA_LEVEL, 0);
		int plugType = recIntent.getIntExtra(android.os.BatteryManager.EXTRA_PLUGGED, 0);
		boolean isBatteryCharging = status == android.os.BatteryManager.BATTERY_STATUS_CHARGING || status == android.os.BatteryManager.BATTERY_STATUS_FULL;
		if (isBatteryCharging) {
			chargingLayout.setVisibility(View.VISIBLE);
			chargingTimeText.setVisibility(View.VISIBLE);
			
			// AC multiplies the AC interval by the percent still missing, so level 60 gives a
			// factor of 40; USB and wireless use the other interval with the same factor.
			if (plugType == android.os.BatteryManager.BATTERY_PLUGGED_AC) {
				remainingTime = TimeUtil.splitHoursMinutes(DeviceScoreUtil.getDefaultInterval(true) * (100 - level));
			} else if ((plugType == android.os.BatteryManager.BATTERY_PLUGGED_USB) || (plugType == android.os.BatteryManager.BATTERY_PLUGGED_WIRELESS)) {
				remainingTime = TimeUtil.splitHoursMinutes((100 - level) * DeviceScoreUtil.getDefaultInterval(false));
			} else {
				remainingTime = TimeUtil.splitHoursMinutes(level * DeviceScoreUtil.getCheckInterval(SonicApplication.instance));
			}
			
			String format = context.getResources().getString(R.string.charging_time);
			String chargingTime = "";
			
			// With zero hours only the minutes go into the format; otherwise hours and minutes are
			// joined.
			if (remainingTime[0] == 0) {
				chargingTime = String.format(format, remainingTime[1]);
			} else if (remainingTime[0] != 0) {
				chargingTime = String.format(format, remainingTime[0] + StringDecoder.decode("") + remainingTime[1]);
			}
			
			chargingTimeText.setText(chargingTime);
		} else {
			chargingLayout.setVisibility(View.GONE);
			chargingTimeText.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Opens SoSrtActivity in a fresh task and names the target screen by simple class name, then
	 * removes the overlay. NEW_TASK is required when starting an activity from a non-activity
	 * context.
	 */
	public void onCleanClick(View view) {
		recordUserAction();
		Intent intent = new Intent(context, SoSrtActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
		intent.putExtra(StringDecoder.decode(""), SoJkCanActivity.class.getSimpleName());
		context.startActivity(intent);
		removeFromWindow();
	}
	
	/**
	 * Must run before addToWindow, which attaches pagerLayout. initViews inflates contentView
	 * before the adapter receives it as the lock page.
	 */
	public void setupPager() {
		pagerLayout = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.layout_viewpagers, null);
		
			final ViewPager pager = (ViewPager) pagerLayout.findViewById(R.id.container);
			
			this.initViews();
			this.inflateLockSpace();
			
			pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrollStateChanged(int state) {
				}
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}
				// Swiping back to page 0 broadcasts the lock action and removes the overlay, then
				// returns the pager to page 1 so the next show opens on the lock page.
				@Override
				public void onPageSelected(int position) {
					if (position == 0) {
						context.sendBroadcast(new Intent(ScreenLockMonitor.lockAction));
						removeFromWindow();
						pager.setCurrentItem(1);
					}
				}
			});
			
			// The adapter takes the lock page first and the space page second, so contentView
			// becomes page 1 and lockSpaceView page 0.
			pager.setAdapter(new LockPagerAdapter(contentView, lockSpaceView));
			pager.setCurrentItem(1);
		
    	try {
    		Logger.error(StringDecoder.decode(""), "" + LockScreenSettings.randomPercent());
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
	}
	
	/**
	 * Ignores its argument and formats the current time, so onShown can pass null.
	 */
	public void updateClock(android.content.Intent recIntent) {
		Locale locale = Locale.getDefault();
		if (locale == null) {
			locale = Locale.ENGLISH;
		}
		
		SimpleDateFormat simpleTimeFormat = new SimpleDateFormat(StringDecoder.decode(""), locale);
		Date date = new Date(System.currentTimeMillis());
		hourMinuteView.setText(simpleTimeFormat.format(date));
		
		SimpleDateFormat simpleWeekDateFormat = new SimpleDateFormat("", locale);
		weekDateView.setText(simpleWeekDateFormat.format(date));
	}
	
	public void onSpeedClick(View view) {
		recordUserAction();
		Intent intent = new Intent(context, SoSrtActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
		intent.putExtra(StringDecoder.decode(""), SoBtActivity.class.getSimpleName());
		context.startActivity(intent);
		removeFromWindow();
	}

	/**
	 * Uses the application context's window manager. If addView or onShown throws, it returns
	 * early, leaving hidden unchanged and logging no shown event.
	 */
	public void addToWindow() {
		windowManager = (WindowManager) context.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		try {
			windowManager.addView(pagerLayout, layoutParams);
			onShown();
		} catch (Exception e) {
			return;
		}
		hidden = false;
		
		LocationInfoBean locationInfo = new LocationInfoBean(SonicApplication.appContext);
		HashMap<String,String> value = new HashMap<String, String>();
		value.put(StringDecoder.decode(""), locationInfo.getLocation());
		MobclickAgent.onEvent(SonicApplication.appContext, AppConstants.EVENT_LOCK_SCREEN_SHOWN, value);
	}
	
	public void onManagerClick(View view) {
		recordUserAction();
		Intent intent = new Intent(context, SoSrtActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
		intent.putExtra(StringDecoder.decode(""), SoApMagerActivity.class.getSimpleName());
		context.startActivity(intent);
		removeFromWindow();
	}
	
	/**
	 * Inflates the lock layout, resolves the unlock delay, binds views and click handlers, starts
	 * the battery animation and prepares ad slot 7.
	 */
	protected void initViews() {
		inflateLayout(R.layout.activity_keyguard);
		delayMillis = 120 * 1000;
		// The stored value is in seconds; zero or less keeps 120 s, while 30 gives 30000 ms.
		long delaySeconds = LockScreenSettings.getLongForIndex(context, 4);
		if (delaySeconds > 0) {
			delayMillis = delaySeconds * 1000;
		}

		hourMinuteView = (TextView) findView(R.id.hour_minute);
		hourMinuteView.post(new Runnable() {
			@Override
			public void run() {
			}
		});
		weekDateView = (TextView) findView(R.id.week_monthday);
		adContainer = (FrameLayout) findView(R.id.advertisement);
		slidingLayout = (MyTipSildingLayout) findView(R.id.background);
		chargingLayout = (LinearLayout) findView(R.id.ll_charging);
		chargingTimeText = (TextView) findView(R.id.lock_charging_lefttime);
		boostImage = (ImageView) findView(R.id.lock_imv_boost);
		junkImage = (ImageView) findView(R.id.lock_imv_junk);

		findView(R.id.clean).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onCleanClick(v);
			}
		});

		findView(R.id.speed).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onSpeedClick(v);
			}
		});

		findView(R.id.ll_manager).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onManagerClick(v);
			}
		});

		// Finishing the slide gesture on the background layout closes the overlay.
		slidingLayout.setOnSildingFinishListener(new MyTipSildingLayout.OnSildingFinishListener() {
             
            @Override
            public void onSildingFinish() {
            	removeFromWindow();
            }
        });
        slidingLayout.setOnTouchListener(slidingLayout);
		findView(R.id.clean).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onCleanClick(v);
			}
		});
		
		findView(R.id.hiding_action).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onHidingActionClick(v);
			}
		});
		
		findView(R.id.tv_turnoff).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onTurnOffClick(v);
			}
		});
		
		// onShown hides this item on every show; the hiding action toggles it.
		turnOffView = (TextView) findView(R.id.tv_turnoff);
		
		batteryImage = (ImageView) findView(R.id.battery_drawable);
		// The cast on the next line requires the battery_charge resource to be an
		// AnimationDrawable.
		batteryImage.setImageResource(R.drawable.battery_charge);
        batteryAnimation = ((AnimationDrawable)batteryImage.getDrawable());
        batteryAnimation.start();


		// Slot number 7 is the same one used by showAdInto, setClickedListener and releaseAd.
		AdCacheService.prepareAd(7);

	}
	
	/**
	 * Adds the temporary cover before detaching the pager so the screen stays covered during
	 * removal. Exceptions are swallowed, so onHidden and the ad release still run when the pager
	 * was not attached.
	 */
	public void removeFromWindow() {
		hidden = true;
		try {
			addTemporaryView(windowManager);
			windowManager.removeView(pagerLayout);
		} catch (Exception e) {
		}
		onHidden();
		
		Logger.error(StringDecoder.decode(""), LockScreenSettings.randomPercent() + "");
		AdCacheService.releaseAd(7);
	}
	
	/**
	 * Starts analytics page tracking, refreshes the clock, hides the turn-off item, marks the
	 * window visible and refreshes lastActiveTime when the delay has passed.
	 */
	protected void onShown() {
		MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(context);
        updateClock(null);
        turnOffView.setVisibility(View.GONE);
        visible = true;
        currentTime = System.currentTimeMillis();
        // With the default delay of 120000 ms, a show 90 s after the last recorded time leaves
        // lastActiveTime unchanged.
        if ((currentTime - lastActiveTime >= delayMillis) && !suppressed) {
        	lastActiveTime = System.currentTimeMillis();
        }
        SonicApplication.instance.trackScreen(TAG);
        
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("");
        intentFilter.addAction("");
        intentFilter.addAction(StringDecoder.decode(""));
        // Registered on each show and unregistered in onHidden; the pairing keeps the receiver
        // from being registered twice.
        context.registerReceiver(screenReceiver, intentFilter);
        
        AdCacheService.showAdInto(7, adContainer);
        // An ad click records the action and closes the overlay like a shortcut button.
        AdCacheService.getManager().setClickedListener(7, new AdManager.ClickedListener(){
			@Override
			public void onClicked() {
				recordUserAction();
				removeFromWindow();
			}
        });
        
        synchronized (this) {
        	Logger.error(StringDecoder.decode(""), LockScreenSettings.randomPercent() + "");
        }
	}
	
	/**
	 * Unregistering a receiver that is not registered throws IllegalArgumentException, as when
	 * removal runs twice, so the call is wrapped.
	 */
	protected void onHidden() {
		MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(context);
        try {
        	context.unregisterReceiver(screenReceiver);
        } catch (Exception e) {
        }
        visible = false;
	}
	
	/**
	 * Dispatches by action: one branch updates the charging views, the other refreshes the clock
	 * and, while visible, moves lastActiveTime forward once the delay has passed.
	 */
	private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent)  {
            String action = intent.getAction();
            if (action.equals("")) {
            	updateCharging(intent);
            } else if (action.equals("")) {
            	updateClock(intent);
            	currentTime = System.currentTimeMillis();
            	if ((currentTime - lastActiveTime >= delayMillis) && visible && !suppressed) {
                	lastActiveTime = currentTime;
                }
            }
        }
    };
    
    /**
     * Toggles the turn-off item between shown and gone.
     */
    public void onHidingActionClick(View v) {
    	if (turnOffView.getVisibility() == View.GONE) { 
    		turnOffView.setVisibility(View.VISIBLE);
    	} else {
    		turnOffView.setVisibility(View.GONE);
		}
    }
    
    /**
     * Toggles the turn-off item hidden again, then fills the warning frame with a fresh copy of
     * the turn-off layout, replacing any earlier copy, and shows the dialog container.
     */
    public void onTurnOffClick(View v) {
    	onHidingActionClick(null);
        final RelativeLayout dialogContainer = (RelativeLayout) findView(R.id.dialog_container);
        FrameLayout turnOffWarnningDialog = (FrameLayout) findView(R.id.turn_off_warnning_dialog);
        turnOffWarnningDialog.removeAllViews();
        View turnOffDialogView = LayoutInflater.from(context).inflate(R.layout.activity_turn_off, null);
        turnOffWarnningDialog.addView(turnOffDialogView);
        
        turnOffDialogView.findViewById(R.id.tv_disable).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Context context = v.getContext();
				// Disabling saves the setting, broadcasts the lock action, closes the overlay and
				// hides the dialog; Not now only hides the dialog.
				LockScreenSettings.setLockScreenEnabled(context, false);
				LockScreenWindow.this.context.sendBroadcast(new Intent(ScreenLockMonitor.lockAction));
				removeFromWindow();
				dialogContainer.setVisibility(View.GONE);
			}
        });

        turnOffDialogView.findViewById(R.id.ll_not_now).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogContainer.setVisibility(View.GONE);
			}
        });
        
        dialogContainer.setVisibility(View.VISIBLE);
    }
}
