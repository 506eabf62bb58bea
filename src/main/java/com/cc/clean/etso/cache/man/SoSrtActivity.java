/*
 * Shows the launch splash screen, starts background services and ad preloading, then waits until
 * the device is unlocked before opening the real destination screen. Control runs from onCreate to
 * initServices to delayHandler, which polls every 200 ms while the keyguard is locked and routes
 * at once after 60000 ms. Once unlocked it passes to waitForAdThenRoute, which after one second
 * either routes directly when a launch source is set, or first shows an ad and routes when the ad
 * closes or cannot be shown. routeToTarget chooses the destination from the launchSource and
 * targetActivity pair taken from the Intent, then finishes this activity. locationInfo must be set
 * in onCreate before any routing runs.
 */
package com.cc.clean.etso.cache.man;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.cc.clean.etso.cache.R;
import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.LockScreenSettings;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.Logger;
import com.cc.clean.etso.cache.ads.poasklwal.bean.LocationInfoBean;
import com.cc.clean.etso.cache.ads.poasklwal.engine.manager.AdManager;
import com.cc.clean.etso.cache.ads.poasklwal.service.AdCacheService;
import com.cc.clean.etso.cache.boost.SoBtActivity;
import com.cc.clean.etso.cache.comm.AppConstants;
import com.cc.clean.etso.cache.comm.BaseActivity;
import com.cc.clean.etso.cache.comm.SoCanLalService;
import com.cc.clean.etso.cache.comm.SoClnSortService;
import com.cc.clean.etso.cache.comm.SoQckFshActivity;
import com.cc.clean.etso.cache.comm.util.AppUtils;
import com.cc.clean.etso.cache.junk.SoJkCanActivity;
import com.cc.clean.etso.cache.lock.LockStateUtil;
import com.cc.clean.etso.cache.lok.unlock.SoUnLockFinishActivity;
import com.cc.clean.etso.cache.outer.SoAppCleanFinishActivity;
import com.cc.clean.etso.cache.swmanage.SoApMagerActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 启动页Activity
 * 
 * <p>
 * 应用启动时的欢迎页面，展示广告，作为应用的入口界面。
 * <p>
 * 主要功能：
 * <ul>
 * <li>展示应用启动画面</li>
 * <li>初始化后台服务</li>
 * <li>展示广告内容</li>
 * <li>跳转到主界面或其他目标页面</li>
 * </ul>
 */
public class SoSrtActivity extends BaseActivity {
  /**
   * Sent as the screen name to SonicApplication.trackScreen on every onResume.
   */
  private static final String simpleName = SoSrtActivity.class.getSimpleName();
  // 页面来源标识
  private String launchSource;
  // 目标跳转页面
  private String targetActivity;
  // 重试次数计数器
  private int retryCount = 0;
  // 位置信息
  private LocationInfoBean locationInfo;
  // 启动开始时间
  private long startTime;
  // 是否尚未在暂停时写入偏好设置
  private boolean pendingStatEvent = true;
  // 广告展示容器
  private ViewGroup adBannerContainer;
  // 隐私政策确认布局
  private LinearLayout privacyConfirmLayout;

  /**
   * 延迟处理器，用于控制启动流程
   * 
   * <p>
   * 处理启动页的延迟逻辑。
   * 如果启动时间超过60秒，则直接路由到目标页面。
   */
  private Handler delayHandler = new Handler() {
    // Every message is handled the same way, whatever its what value. First a timeout check, then
    // a keyguard check that either reposts a poll or hands off to the ad-wait step.
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);

      // 检查启动时间，如果超过60秒则直接跳转
      long currentTime = System.currentTimeMillis();
      // A startTime of 0 means initServices has not yet recorded a start, so the timeout is
      // skipped. For example, with startTime 1000 and now 62000, the difference 61000 exceeds
      // 60000 and the activity routes without waiting further.
      if (startTime != 0 && currentTime - startTime > 60000) {
        // Clears queued polls and any posted route runnable, so the timeout path routes only once.
        delayHandler.removeCallbacksAndMessages(null);
        routeToTarget();
        return;
      }

      // 如果屏幕被锁定，继续等待
      if (LockStateUtil.isKeyguardLocked(getApplicationContext())) {
        // Re-polls every 200 ms for as long as the screen stays locked; only the 60 s check above
        // ends this loop while locked.
        delayHandler.sendEmptyMessageDelayed(1, 200);
      } else {
        // 停止重复消息
        delayHandler.removeCallbacksAndMessages(null);
        // 等待广告加载完成
        waitForAdThenRoute();
      }
    }
  };

  /**
   * 路由到目标页面
   * 
   * <p>
   * 根据不同的启动来源和目标页面，跳转到对应的页面。
   */
  private void routeToTarget() {
    // Branches are tried in order and the first match wins. Each inner branch compares
    // targetActivity against a class's simple name. A null launchSource matches no equals() test
    // and falls to the final else, which logs EVENT_ROUTE_OTHER and opens SoMnActivity.
    if (StringDecoder.decode("").equals(launchSource)) {
      // 跳转到主页面
      if (SoMnActivity.class.getSimpleName().equals(targetActivity)) {
        // 统计事件
        HashMap<String, String> eventParams = new HashMap<String, String>();
        // locationInfo is created in onCreate before any call to routeToTarget, so it is set here.
        eventParams.put(StringDecoder.decode(""), locationInfo.getLocation());
        MobclickAgent.onEvent(SoSrtActivity.this,
            AppConstants.EVENT_ROUTE_MAIN, eventParams);

        // 创建目标Activity的Intent并启动
        Intent open = new Intent(this, SoMnActivity.class);
        // CLEAR_TASK together with NEW_TASK removes the existing task, so SoMnActivity starts as
        // the only activity. The other branches use SINGLE_TOP, which reuses an instance already
        // on top.
        open.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
            | Intent.FLAG_ACTIVITY_NEW_TASK);
        open.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        startActivity(open);
        // Finishing removes the splash screen from the back stack, so Back from the destination
        // does not return here.
        finish();
      }
      // 跳转到SoBtActivity
      else if (SoBtActivity.class.getSimpleName().equals(
          targetActivity)) {
        // 统计事件
        HashMap<String, String> eventParams = new HashMap<String, String>();
        eventParams.put(StringDecoder.decode(""), locationInfo.getLocation());
        MobclickAgent.onEvent(SoSrtActivity.this,
            AppConstants.EVENT_ROUTE_BOOST, eventParams);

        // 创建目标Activity的Intent并启动
        Intent open = new Intent(this, SoBtActivity.class);
        open.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
            | Intent.FLAG_ACTIVITY_NEW_TASK);
        open.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        startActivity(open);
        finish();
      }
      // 跳转到SoJkCanActivity
      else if (SoJkCanActivity.class.getSimpleName().equals(
          targetActivity)) {
        // 统计事件
        HashMap<String, String> eventParams = new HashMap<String, String>();
        eventParams.put(StringDecoder.decode(""), locationInfo.getLocation());
        MobclickAgent.onEvent(SoSrtActivity.this,
            AppConstants.EVENT_ROUTE_JUNK, eventParams);

        // 创建目标Activity的Intent并启动
        Intent open = new Intent(this, SoJkCanActivity.class);
        open.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
            | Intent.FLAG_ACTIVITY_NEW_TASK);
        open.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        startActivity(open);
        finish();
      }
      // 跳转到应用管理页面
      else if (SoApMagerActivity.class.getSimpleName().equals(
          targetActivity)) {
        // 统计事件
        HashMap<String, String> eventParams = new HashMap<String, String>();
        eventParams.put(StringDecoder.decode(""), locationInfo.getLocation());
        MobclickAgent.onEvent(SoSrtActivity.this,
            AppConstants.EVENT_ROUTE_APP_MANAGER, eventParams);

        // 创建目标Activity的Intent并启动
        Intent open = new Intent(this, SoApMagerActivity.class);
        open.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
            | Intent.FLAG_ACTIVITY_NEW_TASK);
        open.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        startActivity(open);
        finish();
      }
      // 跳转到主页面
      else if (SoMnActivity.class.getSimpleName().equals(
          targetActivity)) {
        // 统计事件
        HashMap<String, String> eventParams = new HashMap<String, String>();
        eventParams.put(StringDecoder.decode(""), locationInfo.getLocation());
        MobclickAgent.onEvent(SoSrtActivity.this,
            AppConstants.EVENT_ROUTE_MAIN_FALLBACK, eventParams);

        // 创建目标Activity的Intent并启动
        Intent open = new Intent(this, SoMnActivity.class);
        open.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
            | Intent.FLAG_ACTIVITY_NEW_TASK);
        open.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        startActivity(open);
        finish();
      } else {
        // 跳转到主页面
        startActivity(new Intent(this, SoMnActivity.class));
        finish();
      }
    }
    else if (StringDecoder.decode("").equals(launchSource)) {
      // 跳转到SoBtActivity
      if (SoBtActivity.class.getSimpleName().equals(
          targetActivity)) {
        // 统计事件
        HashMap<String, String> eventParams = new HashMap<String, String>();
        // The second source group has the same shape as the first but reports the EVENT_ALT_*
        // analytics events.
        eventParams.put(StringDecoder.decode(""), locationInfo.getLocation());
        MobclickAgent.onEvent(SoSrtActivity.this,
            AppConstants.EVENT_ALT_ROUTE_BOOST, eventParams);

        // 创建目标Activity的Intent并启动
        Intent open = new Intent(this, SoBtActivity.class);
        open.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
            | Intent.FLAG_ACTIVITY_NEW_TASK);
        open.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        startActivity(open);
        finish();
      }
      // 跳转到SoJkCanActivity
      else if (SoJkCanActivity.class.getSimpleName().equals(
          targetActivity)) {
        // 统计事件
        HashMap<String, String> eventParams = new HashMap<String, String>();
        eventParams.put(StringDecoder.decode(""), locationInfo.getLocation());
        MobclickAgent.onEvent(SoSrtActivity.this,
            AppConstants.EVENT_ALT_ROUTE_JUNK, eventParams);

        // 创建目标Activity的Intent并启动
        Intent open = new Intent(this, SoJkCanActivity.class);
        open.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
            | Intent.FLAG_ACTIVITY_NEW_TASK);
        open.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        startActivity(open);
        finish();
      }
      // 跳转到应用管理页面
      else if (SoApMagerActivity.class.getSimpleName().equals(
          targetActivity)) {
        // 统计事件
        HashMap<String, String> eventParams = new HashMap<String, String>();
        eventParams.put(StringDecoder.decode(""), locationInfo.getLocation());
        MobclickAgent.onEvent(SoSrtActivity.this,
            AppConstants.EVENT_ALT_ROUTE_APP_MANAGER, eventParams);

        // 创建目标Activity的Intent并启动
        Intent open = new Intent(this, SoApMagerActivity.class);
        open.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
            | Intent.FLAG_ACTIVITY_NEW_TASK);
        open.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        startActivity(open);
        finish();
      }
      // 跳转到主页面
      else if (SoMnActivity.class.getSimpleName().equals(
          targetActivity)) {
        // 统计事件
        HashMap<String, String> eventParams = new HashMap<String, String>();
        eventParams.put(StringDecoder.decode(""), locationInfo.getLocation());
        MobclickAgent.onEvent(SoSrtActivity.this,
            AppConstants.EVENT_ALT_ROUTE_MAIN, eventParams);

        // 创建目标Activity的Intent并启动
        Intent open = new Intent(this, SoMnActivity.class);
        open.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
            | Intent.FLAG_ACTIVITY_NEW_TASK);
        open.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        startActivity(open);
        finish();
      } else {
        // 跳转到主页面
        startActivity(new Intent(this, SoMnActivity.class));
        finish();
      }
    }
    else if (StringDecoder.decode("").equals(launchSource)) {
      // 跳转到解锁完成页面
      if (SoUnLockFinishActivity.class.getSimpleName().equals(
          targetActivity)) {
        // 创建解锁完成页面的Intent并启动
        Intent open = new Intent(this, SoUnLockFinishActivity.class);
        // This group sends no analytics event. It marks the launch with EXTRA_FROM_LAUNCH and
        // forwards values to the finish screens.
        open.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        open.putExtra(AppConstants.EXTRA_FROM_LAUNCH, true);
        // Copies a string extra from the Intent that started this activity; if that extra is
        // absent, null is forwarded.
        open.putExtra(StringDecoder.decode(""), getIntent()
            .getStringExtra(StringDecoder.decode("")));
        open.putExtra(StringDecoder.decode(""), 9);
        startActivity(open);
        finish();
      }
      // 跳转到应用清理完成页面
      else if (SoAppCleanFinishActivity.class.getSimpleName()
          .equals(targetActivity)) {
        // 创建应用清理完成页面的Intent并启动
        Intent open = new Intent(this, SoAppCleanFinishActivity.class);
        open.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        open.putExtra(AppConstants.EXTRA_FROM_LAUNCH, true);
        open.putExtra(StringDecoder.decode(""), 8);
        startActivity(open);
        finish();
      }
      // 跳转到SoQckFshActivity
      else if (SoQckFshActivity.class.getSimpleName().equals(
          targetActivity)) {
        // 创建SoQckFshActivity的Intent并启动
        Intent open = new Intent(this, SoQckFshActivity.class);
        open.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        // Forwards a string extra from the launching Intent, as on the unlock-finish branch.
        open.putExtra(StringDecoder.decode(""), getIntent()
            .getStringExtra(StringDecoder.decode("")));
        open.putExtra(AppConstants.EXTRA_FROM_LAUNCH, true);
        startActivity(open);
        finish();
      } else {
        // 跳转到主页面
        startActivity(new Intent(this, SoMnActivity.class));
        finish();
      }
    }
    else if ("".equals(launchSource)) {
      // 跳转到主页面
      startActivity(new Intent(this, SoMnActivity.class));
      finish();
    } else {
      // 统计事件后跳转到主页面
      HashMap<String, String> eventParams = new HashMap<String, String>();
      // Any other non-empty launch source is reported under EVENT_ROUTE_OTHER before the main
      // screen opens.
      eventParams.put(StringDecoder.decode(""), locationInfo.getLocation());
      MobclickAgent.onEvent(SoSrtActivity.this,
          AppConstants.EVENT_ROUTE_OTHER, eventParams);
      // 创建主页面的Intent并启动
      startActivity(new Intent(this, SoMnActivity.class));
      finish();
    }
  }

  /**
   * 初始化后台服务
   * 
   * <p>
   * 启动应用所需的后台服务，并设置相关参数，为后续功能做准备
   */
  private void initServices() {
    // 创建清理服务Intent
    Intent cleanServiceIntent = new Intent(this, SoClnSortService.class);
    // 设置可见计数为1
    SonicApplication.visibleCount = 1;
    // 启动清理服务
    startService(cleanServiceIntent);
    
    // 启动SoCanLalService
    startService(new Intent(this, SoCanLalService.class));
    // The three services are started before the ads are prepared and before startTime is set, so
    // the delay loop starts only after they are requested.
    startService(new Intent(this, AdCacheService.class));
    
    // 预加载广告
    AdCacheService.prepareAd(10);

    // 满足条件时发送快捷方式广播
    if (ShortcutHelper.shouldCreateShortcut(SoSrtActivity.this)) {
      // The shortcut broadcast is sent only when ShortcutHelper reports that a shortcut should be
      // created.
      AppUtils.sendShortcutBroadcast(SoSrtActivity.this);
    }
    
    // 记录启动时间
    startTime = System.currentTimeMillis();
    // 发送消息，开始处理后续逻辑
    delayHandler.sendEmptyMessage(200);
  }

  /**
   * 等待广告加载完成后路由到目标页面
   * 
   * <p>
   * 延迟1秒后，如果有来源标识则直接路由；否则尝试展示广告，
   * 广告无法展示时直接路由到目标页面。
   */
  private void waitForAdThenRoute() {
    // The runnable is posted 1000 ms later on delayHandler, so the onDestroy cleanup also cancels
    // it if it has not run yet.
    Runnable routeRunnable = new Runnable() {
      @Override
      public void run() {
        // Skips routing when the activity is already finishing, for example after the timeout path
        // or a restored state has routed.
        if (!SoSrtActivity.this.isFinishing()) {
          // A non-empty launch source skips the ad entirely. Only a plain launch, with a null or
          // empty source, tries to show the ad prepared under 10.
          if (!TextUtils.isEmpty(launchSource)) {
            // 如果来源不为空，直接路由到目标页面
            routeToTarget();
          } else {
            // 尝试显示广告
            boolean adShown = AdCacheService.showAd(
                10, SoSrtActivity.this.getApplicationContext(),
                new AdManager.ClosedListener() {

                  // Routing is deferred until the ad reports that it was closed.
                  @Override
                  public void onClosed() {
                    // 广告回调后路由到目标页面
                    routeToTarget();
                  }
                });
            // When showAd returns false no ad is on screen, so routing happens immediately.
            if (!adShown) {
              // 如果广告展示失败，直接路由到目标页面
              routeToTarget();
            }
          }
        }
      }
    };
    
    // 延迟1000毫秒执行
    delayHandler.postDelayed(routeRunnable, 1000);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The extras are read before anything else because the saved-state check and the launch-time
    // branch below depend on launchSource.
    super.onCreate(savedInstanceState);
    // 获取启动来源和目标页面
    launchSource = getIntent().getStringExtra(StringDecoder.decode(""));
    // targetActivity holds a class simple name that routeToTarget matches against.
    targetActivity = getIntent().getStringExtra(StringDecoder.decode(""));
    // 设置无标题
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    // 预加载广告
    AdCacheService.prepareAd(32);
    // 设置布局
    setContentView(R.layout.activity_launcher);

    // 初始化广告展示容器
    adBannerContainer = (ViewGroup) findViewById(R.id.adbanner_container);
    
    // 初始化位置信息
    locationInfo = new LocationInfoBean(SoSrtActivity.this);
    // 统计启动事件
    HashMap<String, String> eventParams = new HashMap<String, String>();
    // The launch event is logged on every creation, including recreation after a state save.
    eventParams.put(StringDecoder.decode(""), locationInfo.getLocation());
    MobclickAgent.onEvent(SoSrtActivity.this,
        AppConstants.EVENT_LAUNCH, eventParams);

    // 记录当前时间
    if (StringDecoder.decode("").equals(launchSource)) {
      // The last launch time is stored only for one decoded source value; onNewIntent repeats the
      // same check.
      LockScreenSettings.setLastLaunchTime(
          SoSrtActivity.this.getApplicationContext(),
              System.currentTimeMillis());
    }
    
    // 处理保存的实例状态
    if (savedInstanceState != null) {
      // If onSaveInstanceState left its marker, the recreated activity routes at once.
      // initServices still runs below, so the delay loop is scheduled anyway; its route runnable
      // then sees isFinishing() and does nothing.
      String stat = savedInstanceState.getString(StringDecoder.decode(""));
      if (!TextUtils.isEmpty(stat) && stat.equals(StringDecoder.decode(""))) {
        routeToTarget();
      }
    }
    
    // 记录日志
    try {
      // Logging is wrapped so that any exception from the settings call cannot abort onCreate.
      Logger.error(StringDecoder.decode(""),
          "" + LockScreenSettings.randomPercent());
    } catch (Exception e) {
      e.printStackTrace();
    }

    // 隐藏隐私政策布局
    privacyConfirmLayout = (LinearLayout) findViewById(R.id.ll_private_policy_confirm);
    // The privacy-confirm layout is always hidden on this screen.
    privacyConfirmLayout.setVisibility(View.GONE);

    // 初始化后台服务
    initServices();

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    
    // 清理延迟处理器
    if (delayHandler != null) {
      // Removing all callbacks and messages stops both the lock poll and any posted route
      // runnable.
      delayHandler.removeCallbacksAndMessages(null);
      // The field is nulled after use, so later code that reads delayHandler must allow for null.
      delayHandler = null;
    }

    // 释放广告资源
    AdCacheService.releaseAd(10);
    // These release the same two values prepared in onCreate (32) and initServices (10).
    AdCacheService.releaseAd(32);

    // 记录日志
    try {
      Logger.error(StringDecoder.decode(""),
          "" + LockScreenSettings.randomPercent());
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // setIntent makes getIntent return the new Intent. The fields are refreshed, but the routing
    // loop is not restarted.
    setIntent(intent);
    // 更新启动来源和目标页面
    launchSource = getIntent().getStringExtra(StringDecoder.decode(""));
    targetActivity = getIntent().getStringExtra(StringDecoder.decode(""));
    // 记录当前时间
    if (StringDecoder.decode("").equals(launchSource)) {
      LockScreenSettings.setLastLaunchTime(
          SoSrtActivity.this.getApplicationContext(),
              System.currentTimeMillis());
    }
  }

  @Override
  public void onPause() {
    super.onPause();

    // 仅在首次暂停时写入偏好设置
    if (pendingStatEvent) {
      // The preference is written once per activity instance, because the flag resets only when a
      // new instance is created.
      AppUtils.putPreference(SoSrtActivity.this,
          AppConstants.PREFS_NAME,
              StringDecoder.decode(""), false);
      pendingStatEvent = false;
    }
  }

  @Override
  public void onResume() {
    // The banner for value 32 is placed into adBannerContainer each time the screen resumes.
    super.onResume();
    // 显示Banner广告
    AdCacheService.showAdInto(32, adBannerContainer);

    // 追踪页面浏览
    SonicApplication.instance.trackScreen(simpleName);
    // 记录日志
    Logger.error(StringDecoder.decode(""),
        "" + LockScreenSettings.randomPercent());
  }

  /**
   * 保存实例状态
   * 
   * <p>
   * 在Activity被销毁前保存状态标记，重建时据此直接路由。
   * 
   * @param outState 保存状态的Bundle对象
   */
  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // This marker is what onCreate checks in savedInstanceState to decide whether to route
    // immediately.
    outState.putString(StringDecoder.decode(""), StringDecoder.decode(""));
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

}
