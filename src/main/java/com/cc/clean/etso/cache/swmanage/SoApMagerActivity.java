/*
 * Lists installed apps under two tabs, user and system. onCreate sets up the views, sends a show
 * event, registers a PackageReceiver and calls loadApps. loadApps shows a spinner while a worker
 * thread fills userApps and systemApps through queryPackages, then puts the user list into the
 * adapter on the UI thread. Tab clicks swap which list the one SoftwareAdapter shows, and an
 * uninstall removes that package from the adapter and both lists. fromSource decides whether ad
 * slot 12 is shown after loading, whether Back opens SoMnActivity, and whether the slot is
 * released in onDestroy.
 */
package com.cc.clean.etso.cache.swmanage;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cc.clean.etso.cache.R;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.LockScreenSettings;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.Logger;
import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;
import com.cc.clean.etso.cache.ads.poasklwal.bean.LocationInfoBean;
import com.cc.clean.etso.cache.ads.poasklwal.engine.manager.AdManager.ClosedListener;
import com.cc.clean.etso.cache.ads.poasklwal.service.AdCacheService;
import com.cc.clean.etso.cache.comm.AppConstants;
import com.cc.clean.etso.cache.comm.BaseActivity;
import com.cc.clean.etso.cache.man.SoMnActivity;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SoApMagerActivity extends BaseActivity implements View.OnClickListener {

	// the URI scheme the platform gives package broadcasts and the uninstall screen
	static final String PACKAGE_SCHEME = "package";
	private View userView;
	private View systemView;
	private TextView userAppTab;
	private TextView systemAppTab;
	private ListView listView;
	private SoftwareAdapter adapter;
	/**
	 * Both lists are filled on the worker thread and copied into the adapter on the UI thread; an
	 * uninstall must be removed from both lists and the adapter.
	 */
	private List<AppItem> systemApps;
	private List<AppItem> userApps;
	/**
	 * An extra read in onCreate; it is null when the extra is absent, and TextUtils.equals then
	 * matches neither decoded value.
	 */
	private String fromSource;
	private PackageReceiver packageReceiver;
	/**
	 * Looked up by reflection on each query. If the lookup fails it stays null, each invoke then
	 * throws inside the per-item try, and the sizes stay 0.
	 */
	private Method sizeMethod;
	/**
	 * Set by showProgress and set to null after dismiss, so the load callbacks and onDestroy
	 * dismiss it at most once.
	 */
	private ProgressDialog progressDialog;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_back:
			onBackPressed();
			break;
		// A tab switch clears the adapter and refills it from the cached list; it does not query
		// the packages again.
		case R.id.user_app:
			userView.setVisibility(View.VISIBLE);
			systemView.setVisibility(View.INVISIBLE);
			if (this.adapter != null) {
				adapter.clear();
				adapter.addItems(this.userApps);
				adapter.notifyDataSetInvalidated();
			}
			break;
		case R.id.system_app:
			userView.setVisibility(View.INVISIBLE);
			systemView.setVisibility(View.VISIBLE);
			if (this.adapter != null) {
				adapter.clear();
				adapter.addItems(this.systemApps);
				adapter.notifyDataSetInvalidated();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user);
		// Slot 12 is prepared here, may be shown by preloadAd, and is released in onDestroy unless
		// fromSource matches.
		AdCacheService.prepareAd(12);
		fromSource = getIntent().getStringExtra(StringDecoder.decode(""));
		userApps = new ArrayList<>();
		systemApps = new ArrayList<>();
		userView = findViewById(R.id.view1);
		userView.setVisibility(View.VISIBLE);
		systemView = findViewById(R.id.view2);
		systemView.setVisibility(View.INVISIBLE);
		listView = (ListView) findViewById(R.id.user_listview);
		listView.setVerticalScrollBarEnabled(false);
		listView.setFastScrollEnabled(false);
		userAppTab = (TextView) findViewById(R.id.user_app);
		systemAppTab = (TextView) findViewById(R.id.system_app);
		userAppTab.setOnClickListener(this);
		systemAppTab.setOnClickListener(this);
		findViewById(R.id.user_back).setOnClickListener(this);
        //统计使用应用列表的用户数
        LocationInfoBean bean = new LocationInfoBean(this);
		HashMap<String, String> map = new HashMap<>();
		map.put(StringDecoder.decode(""), bean.getLocation());
		MobclickAgent.onEvent(SoApMagerActivity.this, AppConstants.EVENT_APP_MANAGER_SHOW,map);
		adapter = new SoftwareAdapter(this);
		listView.setAdapter(adapter);
		registerPackageReceiver();
		loadApps();
		try{
			Logger.log(StringDecoder.decode(""), LockScreenSettings.randomPercent()+"");
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * showProgress runs before the thread starts, so progressDialog already exists when the
	 * UI-thread callbacks dismiss it.
	 */
	private void loadApps() {
		showProgress();
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					queryPackages();
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// If the activity is finishing, the result is dropped and the dialog
							// is left for onDestroy to dismiss.
							if (isFinishing()) {
								return;
							}
							if (
									!(TextUtils.equals(fromSource, StringDecoder.decode("")) || TextUtils.equals(fromSource, StringDecoder.decode("")))) {
								preloadAd();
							}
							if (listView == null || adapter == null) {
								return;
							}
							adapter.clear();
							adapter.addItems(userApps);
							adapter.notifyDataSetInvalidated();
							if (progressDialog != null && progressDialog.isShowing()) {
								progressDialog.dismiss();
								progressDialog = null;
							}
						}
					});
				} catch (Exception e) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (progressDialog != null && progressDialog.isShowing()) {
								progressDialog.dismiss();
								progressDialog = null;
							}
						}
					});
				}
			}
		});
		thread.start();
	}

	private void preloadAd() {
		AdCacheService.showAd(12, getApplicationContext(),
				new ClosedListener() {
					@Override
					public void onClosed() {

					}
				});
	}

	private void showProgress() {
		// A new dialog takes the place of any earlier one in the field. When the activity is
		// finishing, it is kept but not shown.
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getResources().getString(R.string.progress_loading));
		progressDialog.setCancelable(false);
		progressDialog.setIndeterminate(false);
		if (!isFinishing()) {
			progressDialog.show();
		}
	}

	private void queryPackages() {
		// Both lists are cleared first, so a repeated query does not add each app twice.
		userApps.clear();
		systemApps.clear();
		PackageManager manager = getPackageManager();
		List<PackageInfo> apps = manager.getInstalledPackages(0);
		try {
			sizeMethod = getPackageManager().getClass().getMethod(StringDecoder.decode(""),
					new Class[] { String.class, IPackageStatsObserver.class });
		} catch (NoSuchMethodException e) {
            e.printStackTrace();
		}
		// This app's own package is skipped, so it never lists itself.
		String localPackageName = getApplicationContext().getPackageName();
		for (PackageInfo app : apps) {
			if (TextUtils.equals(localPackageName, app.packageName)) {
				continue;
			}
			final AppItem item = new AppItem();
			final Drawable icon = app.applicationInfo.loadIcon(manager);
			item.setIcon(icon);
			int flags = app.applicationInfo.flags;
			item.setUid(app.applicationInfo.uid);
			// The FLAG_SYSTEM bit alone decides the tab: flags with that bit set go to systemApps,
			// and all others go to userApps.
			if ((flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
				item.setUserApp(false);
			} else {
				item.setUserApp(true);
			}
			// Apps flagged as installed on external storage are marked not clearable; all others
			// are marked clearable.
			if ((flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
				item.setClearable(false);
			} else {
				item.setClearable(true);
			}
			item.setLabel(app.applicationInfo.loadLabel(manager).toString());
			String packageName = app.packageName;
			item.setPackageName(packageName);
			item.setVersionName(app.versionName);

			try {
				// The stats arrive through the observer, possibly after the item is already in a
				// list, so the size can change while the row is shown. Example: 1 MB cache, 20 MB
				// code and 5 MB data store 26 MB.
				sizeMethod.invoke(getPackageManager(), new Object[] { packageName, new IPackageStatsObserver.Stub() {
					@Override
					public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
						synchronized (item) {
							item.setCacheSize(pStats.cacheSize + pStats.codeSize + pStats.dataSize);
						}
					}
				} });
			} catch (Exception e) {
			}
			// The flag test is repeated here to set the user flag again and choose which list gets
			// the item.
			if ((flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
				item.setUserApp(false);
				systemApps.add(item);
			} else {
				item.setUserApp(true);
				userApps.add(item);
			}
		}

	}

	@Override
	public void onBackPressed() {
		// When fromSource matches, Back first starts SoMnActivity with FLAG_ACTIVITY_CLEAR_TOP and
		// an extra, then runs preloadAd. super is still called, so this screen closes in both
		// cases.
		if (StringDecoder.decode("").equals(fromSource) || StringDecoder.decode("").equals(fromSource)) {
			Intent intent = new Intent(SoApMagerActivity.this, SoMnActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			startActivity(intent);
			preloadAd();
		}
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The field is set to null after unregistering, so this block cannot unregister the same
		// receiver twice.
		if (packageReceiver != null) {
			unregisterReceiver(packageReceiver);
			packageReceiver = null;
		}
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}

		// Uses the same test as the load callback: slot 12 is released only when fromSource
		// matches neither decoded value.
		if (!(TextUtils.equals(fromSource, StringDecoder.decode("")) || TextUtils.equals(fromSource, StringDecoder.decode("")))) {
			AdCacheService.releaseAd(12);
		}
		Logger.log(StringDecoder.decode(""), LockScreenSettings.randomPercent()+"");
	}

	public class PackageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(final Context context, Intent intent) {
			String action = intent.getAction();
			// Only real removals count; a removal with EXTRA_REPLACING true belongs to an update
			// and is ignored.
			if (action.equals(Intent.ACTION_PACKAGE_REMOVED) && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
				String dataString = intent.getDataString();
				if (TextUtils.isEmpty(dataString)) {
					return;
				}
				if (adapter != null) {
					String packageName = dataString;
					// getSchemeSpecificPart drops the uri scheme, so a uri such as
					// package:com.example.app gives com.example.app; otherwise the whole data
					// string is used as the package name.
					if (dataString.contains(StringDecoder.decode(""))) {
						packageName = intent.getData().getSchemeSpecificPart();
					}
					adapter.removeByPackage(packageName);
					removeFromTab(userApps, packageName);
					removeFromTab(systemApps, packageName);
					// Both cached lists are pruned as well, so switching tabs cannot bring a
					// removed app back.
					adapter.notifyDataSetChanged();
				}
			}
		}

	}

	/**
	 * Removes every entry with the given package name through the iterator, which allows removal
	 * during the loop; a name that is not found leaves the list unchanged.
	 */
	private void removeFromTab(List<AppItem> apps, String packageName) {
		Iterator<AppItem> iter = apps.iterator();
		while (iter.hasNext()) {
			if (TextUtils.equals(iter.next().getPackageName(), packageName)) {
				iter.remove();
			}
		}
	}

	private void registerPackageReceiver() {
		packageReceiver = new PackageReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package broadcasts carry a uri with this scheme, and without a data scheme the filter
		// would match none of them.
		intentFilter.addDataScheme(PACKAGE_SCHEME);
		registerReceiver(packageReceiver, intentFilter);
	}
}
