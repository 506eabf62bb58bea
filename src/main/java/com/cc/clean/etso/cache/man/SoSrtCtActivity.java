/*
 * Handles launches from the home-screen shortcut. It kills running processes through ProcessUtil,
 * logs an analytics event, and plays a circular sweep animation placed over the tapped icon's
 * screen bounds. When the animation ends it opens SoSrtActivity with the kill result and
 * SoQckFshActivity's simple name as extras, then finishes without a transition.
 */
package com.cc.clean.etso.cache.man;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.cc.clean.etso.cache.R;
import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.LockScreenSettings;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.Logger;
import com.cc.clean.etso.cache.ads.poasklwal.bean.LocationInfoBean;
import com.cc.clean.etso.cache.comm.AppConstants;
import com.cc.clean.etso.cache.comm.BaseActivity;
import com.cc.clean.etso.cache.comm.SoQckFshActivity;
import com.cc.clean.etso.cache.comm.util.ProcessUtil;
import com.cc.clean.etso.cache.comm.view.CircleCleanView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 快捷方式启动Activity
 * 
 * 此Activity负责处理通过快捷方式启动应用的逻辑，包括：
 * - 处理快捷方式点击事件
 * - 显示清理动画
 * - 执行进程清理操作
 * - 跳转到启动页
 * 
 */
public class SoSrtCtActivity extends BaseActivity {
	private final static String simpleName = SoMnActivity.class
			.getSimpleName();

	/**
	 * 获取状态栏高度
	 * 
	 * Android 4.4及以上设置透明状态栏和导航栏并返回0，否则返回状态栏高度
	 * 
	 * @return 状态栏高度（像素）
	 */
	private int getStatusBarHeight() {
		// Returns 0 on KitKat and later, after making the status and navigation bars translucent
		// so the layout draws under them. Icon coordinates then need no status-bar offset.
		int statusBarHeight = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		} else {
			// On older versions the height comes from a dimension resource looked up by name. A
			// lookup that finds nothing returns 0, which the check below treats as "not found", so
			// the height stays 0.
			int resId = this.getResources()
					.getIdentifier(StringDecoder.decode(""),
							StringDecoder.decode(""), StringDecoder.decode(""));
			if (resId > 0) {
				statusBarHeight = getResources().getDimensionPixelSize(resId);
			}
		}
		return statusBarHeight;
	}

	/**
	 * 布局火箭视图
	 * 
	 * 根据源边界调整视图位置和大小
	 * 
	 * @param cleanView 清理视图
	 * @param sourceBounds 源边界矩形
	 * @return 布局参数
	 */
	private RelativeLayout.LayoutParams layoutRocketView(View cleanView,
			Rect sourceBounds) {
		// The view's existing RelativeLayout params are changed in place and returned, so the
		// caller must pass a child of a RelativeLayout.
		RelativeLayout.LayoutParams rocketViewParams = (RelativeLayout.LayoutParams) cleanView
				.getLayoutParams();
		if (sourceBounds != null) {
			// Example: icon bounds of left 40, top 300 and right 184, with a status-bar height of
			// 0, give topMargin 300, leftMargin 40, and a width and height of 144, so the sweep
			// sits exactly over the icon.
			rocketViewParams.topMargin = sourceBounds.top
					- getStatusBarHeight();
			rocketViewParams.leftMargin = sourceBounds.left;
			rocketViewParams.width = sourceBounds.right - sourceBounds.left;
			rocketViewParams.height = rocketViewParams.width;
		} else {
			// Without source bounds, for example when the launch did not come from a launcher
			// icon, the view keeps its width, becomes square and is centred.
			rocketViewParams.height = rocketViewParams.width;
			rocketViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		}
		return rocketViewParams;
	}

	/**
	 * 页面创建时的回调方法
	 * 
	 * 处理快捷方式启动，执行清理操作，显示清理动画，并跳转到启动页
	 * 
	 * @param savedInstanceState 保存的实例状态
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The processes are killed before any layout is set, so resultStr is ready when the
		// animation callback runs later.
		Intent shortcutIntent = getIntent();
		// 清理运行中的进程
		final String resultStr = ProcessUtil
				.killProcesses(ProcessUtil
						.getRunningProcesses(SoSrtCtActivity.this),
						SoSrtCtActivity.this);
		// 统计
		LocationInfoBean locationInfo = new LocationInfoBean(
				SoSrtCtActivity.this);
		HashMap<String, String> eventParams = new HashMap<String, String>();
		eventParams.put(
				StringDecoder.decode(""),
				locationInfo.getLocation());
		MobclickAgent.onEvent(SoSrtCtActivity.this,
				AppConstants.EVENT_SHORTCUT_LAUNCH, eventParams);
		// 快捷方式是单独的启动动画
		if (shortcutIntent != null) {
			// Disables the window transition so the sweep appears directly over the icon that was
			// tapped.
			overridePendingTransition(0, 0);
			setContentView(R.layout.activity_shortcut);
			CircleCleanView rocketView = (CircleCleanView) findViewById(R.id.rocket_view);
			Rect sourceBounds = shortcutIntent.getSourceBounds();

			RelativeLayout rootView = (RelativeLayout) findViewById(R.id.root);
			RelativeLayout.LayoutParams rocketViewParams = layoutRocketView(
					rocketView, sourceBounds);
			rootView.updateViewLayout(rocketView, rocketViewParams);

			// The destination is opened only after the 360-degree sweep finishes, inside
			// onAnimationEnd.
			rocketView.startSweep(360,
					new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							Intent intent = new Intent(
									SoSrtCtActivity.this,
									SoSrtActivity.class);
							intent.putExtra(
									StringDecoder.decode(""),
									StringDecoder.decode(""));
							intent.putExtra(
									StringDecoder.decode(""),
									resultStr);
							intent.putExtra(
									StringDecoder.decode(""),
									SoQckFshActivity.class
											.getSimpleName());
							SoSrtCtActivity.this.startActivity(intent);
							SoSrtCtActivity.this.finish();
							SoSrtCtActivity.this
									.overridePendingTransition(0, 0);
						}
					});
		} else {
			// A null Intent finishes the activity without opening the splash screen.
			finish();
		}

		if (StringDecoder.decode("").equals(
				StringDecoder.decode(""))) {
			Logger.error(StringDecoder.decode(""),
					"" + LockScreenSettings.randomPercent());
		}
	}

	/**
	 * 按键按下时的回调方法
	 * 
	 * 处理返回键事件
	 * 
	 * @param keyCode 按键代码
	 * @param event 按键事件
	 * @return 是否处理了该事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes without animation, and the key event is still passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			this.overridePendingTransition(0, 0);
		}
		return super.onKeyDown(keyCode, event);
	}
}
