/*
 * Initializes the application process. onCreate stores the static instance and context, runs the
 * config and info sync and related setup only in the main process, initializes the Umeng, Google
 * Analytics and Facebook SDKs, records the first-open time once, and starts SoNotyBandService.
 * Activities use the static fields: SoSrtActivity sets visibleCount and calls
 * instance.trackScreen. The Google Analytics tracker is created lazily and shared by getTracker
 * and trackScreen, both synchronized on this object.
 */
package com.cc.clean.etso.cache.man;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.cc.clean.etso.cache.R;
import com.cc.clean.etso.cache.ads.calsiusal.core.AdSdkInitializer;
import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.LockScreenSettings;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.Logger;
import com.cc.clean.etso.cache.ads.poasklwal.bean.LocationInfoBean;
import com.cc.clean.etso.cache.ads.poasklwal.config.ConfigSyncManager;
import com.cc.clean.etso.cache.ads.poasklwal.config.InfoSyncManager;
import com.cc.clean.etso.cache.comm.data.ToolbarRefreshEvent;
import com.cc.clean.etso.cache.comm.bean.RunningProcessBean;
import com.cc.clean.etso.cache.comm.util.AppUtils;
import com.cc.clean.etso.cache.comm.util.FormatUtils;
import com.cc.clean.etso.cache.comm.util.LocationInitializer;
import com.cc.clean.etso.cache.comm.util.RunningAppDetail;
import com.cc.clean.etso.cache.desktp.SoNotyBandService;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 应用程序类
 * 
 * 此类继承自android.support.multidex.MultiDexApplication，负责应用的全局初始化和资源管理，包括：
 * - 初始化第三方SDK（如友盟统计、Facebook、谷歌分析等）
 * - 管理应用的全局状态
 * - 提供全局访问点
 * - 管理应用的生命周期事件
 * 
 */
public class SonicApplication extends android.support.multidex.MultiDexApplication {
	public static boolean initialized;
	public static ArrayList<RunningProcessBean> runningProcesses;
	private long lastActivityTime;
	public static int visibleCount = 0;
	private Map<String, List<RunningAppDetail>> entryMap = new HashMap<String, List<RunningAppDetail>>();
	public static String cpuFreqPath;

	private long lastCheckTime = 0;
	private HashSet pendingSet;
	private Set resultSet = new HashSet();
	public static final String prefKey = StringDecoder.decode("");
	private long lastSyncTime = 0;
	private long delayMillis = 3000;
	private boolean cleanupPending;
	public static String facebookAppId;
	private Tracker mTracker;
	public static int pendingCount;
	public static int activeCount;
	public static SonicApplication instance;
	public static Context appContext;
	private boolean trackingEnabled;


	/**
	 * 初始化应用状态
	 * 
	 * @param context 应用上下文
	 */
	private static void initAppState(Context context) {
		// Without a stored location code, the config fetch is issued first and the info fetch
		// follows 500 ms later. With a code, only the info fetch runs.
		LocationInfoBean locationInfoBean = new LocationInfoBean(context);
		String loc = locationInfoBean.readLocationCode();
		if (FormatUtils.isEmpty(loc)) {
			// 获取配置信息
			ConfigSyncManager.getInstance(context)
					.fetchConfig();
			// 延迟500毫秒后获取信息
			Handler infoHandler = new Handler();
			// This Handler binds to the calling thread's looper, which is the main thread when
			// onCreate calls this method.
			infoHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					InfoSyncManager manager = InfoSyncManager.getInstance(
							context, context.getApplicationContext().getClass()
									.getSimpleName());
					manager.fetchInfo();
				}
			}, 500);
		} else {
			// 获取信息
			InfoSyncManager manager = InfoSyncManager.getInstance(context, context
					.getApplicationContext().getClass().getSimpleName());
			manager.fetchInfo();
		}
		// The feature flag is switched off on every main-process start.
		LockScreenSettings
				.setFeatureEnabled(context, false);
		AppUtils.cacheInstalledAppLabels(context);
	}

	/**
	 * 发布应用事件
	 */
	public static void postEvent() {
		// Posts a new ToolbarRefreshEvent to the default EventBus, so any subscribers registered
		// there receive it.
		org.greenrobot.eventbus.EventBus.getDefault().post(new ToolbarRefreshEvent());

	}

	/**
	 * 获取应用实例
	 * 
	 * @return 应用实例
	 */
	public static SonicApplication getInstance() {
		// Returns null until onCreate has assigned instance.
		return instance;
	}

	/**
	 * 获取应用上下文
	 * 
	 * @return 应用上下文
	 */
	public static Context getAppContext() {
		return appContext;
	}

	/**
	 * 初始化友盟统计
	 */
	private void initUmeng() {
		try {
			MobclickAgent
					.setScenarioType(appContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
			MobclickAgent.c(false);
			MobclickAgent.a(true);
			MobclickAgent.b(false);

		} catch (NoClassDefFoundError e) {
			e.printStackTrace();
		}
	}


	/**
	 * 获取最后活动时间
	 * 
	 * @return 最后活动时间
	 */
	public long getLastActivityTime() {
		return lastActivityTime;
	}

	/**
	 * 设置最后活动时间
	 * 
	 * @param newValue 新的活动时间
	 */
	public void setLastActivityTime(long newValue) {
		lastActivityTime = newValue;
	}

	/**
	 * 设置进程列表（空实现）
	 * 
	 * @param arr 进程列表
	 */
	public void setProcesses(List arr) {

	}

	/**
	 * 追踪屏幕浏览
	 * 
	 * @param screenName 屏幕名称
	 */
	public synchronized void trackScreen(String screenName) {
		Tracker tracker = getTracker();
		if (tracker != null) {
			tracker.setScreenName(screenName);
			tracker.send(new HitBuilders.ScreenViewBuilder().build());
		}
	}

	/**
	 * 设置清理待处理状态
	 * 
	 * @param pending 是否待处理
	 */
	public void setCleanupPending(boolean pending) {
		this.cleanupPending = pending;
	}

	/**
	 * 获取应用首次安装时间
	 * 
	 * @return 首次安装时间（毫秒）
	 */
	public long getFirstInstallTime() {
		long firstInstallTime = 0;
		try {
			// Returns 0 when the package lookup throws NameNotFoundException.
			PackageInfo packageInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			firstInstallTime = packageInfo.firstInstallTime;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return firstInstallTime;
	}

	/**
	 * 设置追踪状态
	 * 
	 * @param tracking 是否启用追踪
	 */
	public void setTrackingEnabled(boolean tracking) {
		this.trackingEnabled = tracking;
	}

	/**
	 * 获取SharedPreferences实例
	 * 
	 * @return SharedPreferences实例
	 */
	public SharedPreferences getPrefs() {
		// The file name is the package name plus a decoded suffix, and mode 0 is MODE_PRIVATE.
		// This relies on appContext being set in onCreate.
		return getSharedPreferences(getAppContext().getPackageName()
				+ StringDecoder.decode(""), 0);
	}

	/**
	 * 获取进程映射
	 * 
	 * @return 进程映射
	 */
	public Map<String, List<RunningAppDetail>> getEntryMap() {
		return entryMap;
	}

	/**
	 * 获取待处理集合
	 * 
	 * @return 待处理集合
	 */
	public HashSet getPendingSet() {
		// The set is created on first access, so this method never returns null.
		if (pendingSet == null) {
			pendingSet = new HashSet();
		}
		return pendingSet;
	}

	/**
	 * 获取结果集合
	 * 
	 * @return 结果集合
	 */
	public Set getResultSet() {
		return resultSet;
	}

	/**
	 * 获取谷歌分析追踪器
	 * 
	 * @return 追踪器实例
	 */
	synchronized public Tracker getTracker() {
		// The tracker is built only once. Because this method is synchronized, concurrent callers
		// cannot create two trackers.
		if (mTracker == null) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			// Set dispatch period.
			int sec = 10 * 60 * 3;
			analytics.setLocalDispatchPeriod(sec);

			mTracker = analytics
					.newTracker("");

			mTracker.enableAdvertisingIdCollection(true);

			mTracker.enableAutoActivityTracking(true);
			mTracker.enableExceptionReporting(true);
		}
		return mTracker;
	}

	/**
	 * 应用创建时的回调方法
	 * 
	 * 初始化各种SDK和应用状态
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		// instance and appContext are assigned first so that getAppContext and the rest of
		// onCreate can use them.
		instance = this;
		appContext = getApplicationContext();
		facebookAppId = getString(R.string.facebook_app_id);

		String procName = AppUtils.getCurrentProcessName(appContext);
		// Other processes of the app skip the sync and app-label caching done in initAppState.
		if (AppUtils.getMainProcessName().equalsIgnoreCase(procName)) {
			initAppState(appContext);
		}

		// The static scan state is reset on each process start.
		initialized = false;
		runningProcesses = null;

		initUmeng();
		LocationInitializer.init(this);
		getTracker();

		// The value is logged once in the try block and again in finally. An exception from the
		// first call is printed; one thrown in finally propagates out of onCreate.
		try {
			Logger.error(StringDecoder.decode(""),
					"" + LockScreenSettings.randomPercent());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Logger.error(StringDecoder.decode(""),
					"" + LockScreenSettings.randomPercent
							());
		}


		// The Facebook SDK is initialized before activateApp, which needs it.
		FacebookSdk.sdkInitialize(appContext);


		AppEventsLogger.activateApp(this);
		AdSdkInitializer.initialize(this);


		long firstOpenTime = LockScreenSettings.getFirstOpenTime(appContext);
		// A stored value of 0 means no first-open time has been recorded yet, so it is set only
		// once per install.
		if (firstOpenTime == 0) {
			firstOpenTime = System.currentTimeMillis();
			LockScreenSettings.setFirstOpenTime(
					appContext, firstOpenTime);
		}


		startService(new Intent(appContext,
				SoNotyBandService.class));
	}

	/**
	 * 内存不足时的回调方法
	 */
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Only requests a garbage collection; the VM may ignore the request.
		System.gc();
	}


}
