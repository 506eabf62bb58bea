/*
 * Runs a junk-scan screen that collects scan results from EventBus events and shows them in a
 * result fragment. onCreate reads intent extras, builds five empty junk groups and registers on
 * EventBus and a broadcast receiver. It then either jumps straight to the finish screen or calls
 * startScan. startScan presets the five static done flags, starts a polling thread that keeps
 * restarting the scan service until media and process scans report back, and arms a 15-second
 * timeout. Event handlers turn results into numbered messages for JunkScanHandler, and the
 * IntValue handler sends message 6 once all five flags are set; showResultFragment then attaches
 * the fragment, reorders the first group by status and caches the groups in the application.
 */
package com.cc.clean.etso.cache.junk;

import android.animation.ObjectAnimator;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cc.clean.etso.cache.R;
import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.LockScreenSettings;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.Logger;
import com.cc.clean.etso.cache.ads.poasklwal.bean.LocationInfoBean;
import com.cc.clean.etso.cache.ads.poasklwal.loader.ScreenHelper;
import com.cc.clean.etso.cache.comm.AppConstants;
import com.cc.clean.etso.cache.comm.BaseActivity;
import com.cc.clean.etso.cache.comm.SoCanLalService;
import com.cc.clean.etso.cache.comm.data.BeanHolder;
import com.cc.clean.etso.cache.comm.data.IntValue;
import com.cc.clean.etso.cache.comm.data.JunkItemHolder;
import com.cc.clean.etso.cache.comm.data.Token;
import com.cc.clean.etso.cache.comm.bean.RunningProcessBean;
import com.cc.clean.etso.cache.comm.util.AppUtils;
import com.cc.clean.etso.cache.comm.util.JunkUtils;
import com.cc.clean.etso.cache.comm.util.StoragePaths;
import com.cc.clean.etso.cache.comm.util.SystemStatusHelper;
import com.cc.clean.etso.cache.junk.model.BaseJunk;
import com.cc.clean.etso.cache.junk.model.StartScanEvent;
import com.cc.clean.etso.cache.junk.model.JunkImage;
import com.cc.clean.etso.cache.junk.model.JunkItem;
import com.cc.clean.etso.cache.junk.model.JunkSize;
import com.cc.clean.etso.cache.junk.model.JunkStats;
import com.cc.clean.etso.cache.junk.model.MediaScanDoneEvent;
import com.cc.clean.etso.cache.junk.model.MediaScanRequestEvent;
import com.cc.clean.etso.cache.junk.model.MergingJunkCollection;
import com.cc.clean.etso.cache.junk.model.ScanPreparedEvent;
import com.cc.clean.etso.cache.junk.model.PrepareScanEvent;
import com.cc.clean.etso.cache.junk.model.ResultShownEvent;
import com.cc.clean.etso.cache.junk.model.ScanFinishedEvent;
import com.cc.clean.etso.cache.junk.model.ScanTimeoutEvent;
import com.cc.clean.etso.cache.junk.model.SizeRefreshEvent;
import com.cc.clean.etso.cache.man.SoMnActivity;
import com.cc.clean.etso.cache.man.SonicApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 垃圾清理
 */
public class SoJkCanActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static, so they are shared by every instance. startScan presets them, and a true value
     * counts that category as finished, so completion does not wait for it. The IntValue handler
     * sets each one as its scan reports back.
     */
    public static boolean clipboardDone;
    public static boolean appScanDone;
    public static boolean fileScanDone;
    public static boolean adScanDone;
    public static boolean memoryScanDone;

    // 此类名的TAG
    private final static String TAG = SoJkCanActivity.class.getSimpleName();
    public static List<String> pathList = new ArrayList<>();
    public static List<String> ignoredList = new ArrayList<>();
    public static List<String> whiteList = new ArrayList<>();
    /**
     * Both colours are resolved once, at class load, through SonicApplication.getAppContext(), so
     * the application context must exist before this class is first touched.
     */
    private static final int mainColor = Color.parseColor(SonicApplication.getAppContext().getString(R.string.main_color));
    private static final int scanBgColor = SonicApplication.getAppContext().getResources().getColor(R.color.scan_bg);

    /**
     * Static, written by each onCreate from the intent and read by the static startFinishActivity,
     * so the most recently created instance decides the value.
     */
    private static boolean showAdsFlag;

    private JCRetFragment resultFragment;

    private LinearLayout scanResultLayout;
    private View resultDivider;
    private View clearButton;

    private TextView junkSizeText;
    private TextView unitText;

    private LinearLayout scanLayout;
    private LinearLayout titleLayout;

    private RelativeLayout scanSizeLayout;
    /**
     * Five groups in a fixed order built by initJunkGroups: cache, obsolete APKs, residual files,
     * ad cache, memory boost. Index i is shown by sizeTextViews[i].
     */
    ArrayList<MergingJunkCollection> junkGroups = new ArrayList<>();

    /**
     * Boxed flags that are auto-unboxed in the BeanHolder handler, so they must never be set to
     * null.
     */
    private Boolean loading = new Boolean(false);
    private Boolean junkFound = new Boolean(false);

    private String source;

    private SonicApplication app;
    private boolean paused;
    /**
     * Stays null until the first JunkItemHolder event arrives.
     */
    private Boolean resultReady;
    /**
     * Set in onDestroy and polled by the scan thread, which returns on its next pass once it sees
     * true.
     */
    private boolean stopped;
    /**
     * Read by showResultFragment together with isSaved to decide whether the finished groups are
     * cached in the application or the cache is cleared.
     */
    private boolean cleared;

    /**
     * Holds the process list carried by the last category-2 JunkItem.
     */
    private List resultItems;
    private JunkScanHandler handler;
    private Handler scanHandler;

    // View
    private TextView[] sizeTextViews = new TextView[5];

    private SystemStatusHelper statusHelper;

    private ReportReceiver receiver;
    private int sourceType;
    private int sourceId;
    private int sourceFlag;

    private LocationInfoBean locationInfo;

    /**
     * Both are set on the main thread by the MediaScanDoneEvent and ScanPreparedEvent handlers.
     * The scan thread keeps reposting its requests until both are true.
     */
    private boolean mediaScanDone;
    private boolean processScanDone;
    private boolean isSaved;

    /**
     * Byte count rendered by updateSizeText.
     */
    public long totalSize;

    private BroadcastReceiver noopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    /**
     * Wraps a running process as a merged JunkImage. The fields cross over: the package name
     * becomes the title, and the bean's title becomes the path.
     */
    public static JunkImage toProcessJunk(RunningProcessBean bean) {

        JunkImage img = new JunkImage();
        img.merged = true;
        img.size = bean.apkSize;
        img.title = bean.packageName;
        img.path = bean.title;
        return img;
    }

    /**
     * 开始结果页
     */
    public static void startFinishActivity(boolean isScanned) {
        // 发送event事件 用事件传递的方式跳转Activity
        EventBus.getDefault().post(new NavigationTarget(SoCnFinishActivity.class, isScanned, showAdsFlag));

    }

    // 垃圾清理 扫描 线程
    private void startScan(boolean[] selectedGroups) {

        // selectedGroups index mapping: 0 app, 1 ad, 2 file, 3 memory, 4 clipboard. This differs
        // from the junkGroups order. A null array marks all five as still pending.
        if (selectedGroups != null) {
            if (selectedGroups[0]) {
                SoJkCanActivity.appScanDone = true;
            } else {
                SoJkCanActivity.appScanDone = false;
            }
            if (selectedGroups[1]) {
                SoJkCanActivity.adScanDone = true;
            } else {
                SoJkCanActivity.adScanDone = false;
            }
            if (selectedGroups[2]) {
                SoJkCanActivity.fileScanDone = true;
            } else {
                SoJkCanActivity.fileScanDone = false;
            }
            if (selectedGroups[3]) {
                SoJkCanActivity.memoryScanDone = true;
            } else {
                SoJkCanActivity.memoryScanDone = false;
            }
            if (selectedGroups[4]) {
                SoJkCanActivity.clipboardDone = true;
            } else {
                SoJkCanActivity.clipboardDone = false;
            }
        } else {
            SoJkCanActivity.clipboardDone = false;
            SoJkCanActivity.appScanDone = false;
            SoJkCanActivity.fileScanDone = false;
            SoJkCanActivity.adScanDone = false;
            SoJkCanActivity.memoryScanDone = false;
        }

        // Drops the groups cached by an earlier showResultFragment and zeroes their timestamp
        // before a new scan starts.
        app.setProcesses(null);
        app.setLastActivityTime(0);

        // 开始子线程中扫描
        new Thread(new Runnable() {
            public void run() {

                // Every 200 ms the loop restarts the scan service and reposts both request events
                // until both readiness flags are true. The same events are therefore posted many
                // times, and their receivers must tolerate duplicates.
                while (!mediaScanDone || !processScanDone) {

                    if (stopped) {
                        return;
                    }

                    SystemClock.sleep(200);

                    startService(new Intent(SoJkCanActivity.this, SoCanLalService.class));

                    EventBus.getDefault().post(new MediaScanRequestEvent());

                    EventBus.getDefault().post(new PrepareScanEvent());

                }

                // Posts ScanFinishedEvent after both preparations are done. StartScanEvent is
                // posted only when the clipboard category was not preset as done.
                EventBus.getDefault().post(new ScanFinishedEvent());

                if (!clipboardDone) {
                    EventBus.getDefault().post(new StartScanEvent());
                }
            }
        }).start();

        // Runs on the main looper. After 15000 ms it posts ScanTimeoutEvent and sends message 6
        // whatever the flags say, so the handler can see message 6 twice. onDestroy removes this
        // callback.
        scanHandler = new Handler(getMainLooper());
        scanHandler.postDelayed(new Runnable() {
            public void run() {
                EventBus.getDefault().post(new ScanTimeoutEvent());
                notifyScanComplete();
            }
        }, 15000);
    }

    /**
     * 判断路径是否是垃圾路径
     */
    private boolean isJunkPath(String checkPath) {
        // For each storage root, a prefix is built from the root plus a decoded suffix. A path
        // strictly longer than that prefix is cut to its relative part. If the relative part
        // contains the decoded marker, the key is the text ending one character before the
        // marker's first occurrence; otherwise the key is the whole relative part. The path counts
        // as junk when the application's entry map holds that key. Any exception ends the search
        // and returns the result found so far.
        boolean isJunk = false;
        try {
            Iterator iterator = statusHelper.getStorageRoots().iterator();
            while (iterator.hasNext()) {
                String rootPrefix = (String) iterator.next() + StringDecoder.decode("");
                if (checkPath.startsWith(rootPrefix) && checkPath.length() > rootPrefix.length()) {
                    String relativePath = checkPath.substring(rootPrefix.length());
                    if (relativePath.indexOf(StringDecoder.decode("")) != -1) {
                        if (app.getEntryMap().containsKey(relativePath.substring(0, relativePath.indexOf
                                (StringDecoder.decode("")) - 1))) {
                            isJunk = true;
                        }
                    } else if (app.getEntryMap()
                            .containsKey(relativePath)) {
                        isJunk = true;
                    }
                }
            }
        } catch (Exception ex) {
        }
        return isJunk;
    }

    /**
     * 发送垃圾扫描的文件夹大小通知
     */
    public static void postSizeEvent(long size) {
        // Handled by onEventMainThread(JunkSize), which has no thread mode set and therefore runs
        // on the posting thread.
        EventBus.getDefault().post(new JunkSize(size));
    }

    /**
     * 绑定view
     */
    private void bindViews() {
        // Array slot i in sizeTextViews is refreshed from junkGroups[i] by the SizeRefreshEvent
        // handler, so this order must match initJunkGroups.
        resultBox = (LinearLayout) this.findViewById(R.id.jc_result_box);
        this.findViewById(R.id.junk_clear_bottom_button).setOnClickListener(this);
        this.findViewById(R.id.ll_title).setOnClickListener(this);
        this.findViewById(R.id.ll_clean_bottom).setOnClickListener(this);
        this.junkSizeText = ((TextView) this.findViewById(R.id.junk_size_text));
        this.unitText = ((TextView) this.findViewById(R.id.unit));
        this.sizeTextViews[0] = ((TextView) this.findViewById(R.id.cache_size));
        this.sizeTextViews[1] = ((TextView) this.findViewById(R.id.spare_apk_size));
        this.sizeTextViews[2] = ((TextView) this.findViewById(R.id.residual_files_size));
        this.sizeTextViews[3] = ((TextView) this.findViewById(R.id.ad_files_size));
        this.sizeTextViews[4] = ((TextView) this.findViewById(R.id.the_cache_size));
        this.scanLayout = ((LinearLayout) this.findViewById(R.id.ll_junk_clean_scan));
        this.scanSizeLayout = ((RelativeLayout) this.findViewById(R.id.rl_junkscan_size));
        this.titleLayout = ((LinearLayout) this.findViewById(R.id.ll_title));
        this.scanResultLayout = ((LinearLayout) this.findViewById(R.id.ll_junk_clean_scanresult));
        this.resultDivider = this.findViewById(R.id.junk_scan_result_divi);
    }

    /**
     * 初始化垃圾集合
     */
    private void initJunkGroups() {
        // Clearing first keeps repeated calls from stacking duplicate groups. Each group starts
        // selected with a zero total. The first four are opened; the memory group is closed.
        this.junkGroups.clear();
        long lastActivityTime = System.currentTimeMillis() - this.app.getLastActivityTime();

        JunkFlags.adEnabled = false;

        // 缓存垃圾
        MergingJunkCollection junkCollection = new MergingJunkCollection();
        JunkStats junkStats = new JunkStats();
        junkStats.titleResId = R.string.cache_junk;
        junkStats.totalSize = 0L;
        junkCollection.setData(junkStats);
        junkCollection.setSelected(true);
        junkCollection.open();
        this.junkGroups.add(junkCollection);

        // 以下载的程序安装文件
        MergingJunkCollection junkCollection2 = new MergingJunkCollection();
        JunkStats junkStats2 = new JunkStats();
        junkStats2.titleResId = R.string.obsolete_apks;
        junkStats2.totalSize = 0L;
        junkCollection2.setData(junkStats2);
        junkCollection2.setSelected(true);
        junkCollection2.open();
        this.junkGroups.add(junkCollection2);

        // 残留文件
        MergingJunkCollection junkCollection3 = new MergingJunkCollection();
        JunkStats junkStats3 = new JunkStats();
        junkStats3.titleResId = R.string.redisual_junk_files;
        junkStats3.totalSize = 0L;
        junkCollection3.setData(junkStats3);
        junkCollection3.setSelected(true);
        junkCollection3.open();
        this.junkGroups.add(junkCollection3);

        // 广告缓存垃圾
        MergingJunkCollection junkCollection4 = new MergingJunkCollection();
        JunkStats junkStats4 = new JunkStats();
        junkStats4.titleResId = R.string.ad_cache;
        junkStats4.totalSize = 0L;
        junkCollection4.setData(junkStats4);
        junkCollection4.setSelected(true);
        junkCollection4.open();
        this.junkGroups.add(junkCollection4);

        // 内存增益
        MergingJunkCollection junkCollection5 = new MergingJunkCollection();
        JunkStats junkStats5 = new JunkStats();
        junkStats5.titleResId = R.string.memory_boost;
        junkStats5.totalSize = 0L;
        junkCollection5.setData(junkStats5);
        junkCollection5.setSelected(true);
        junkCollection5.close();
        this.junkGroups.add(junkCollection5);
    }

    /**
     * 发送扫描完成的消息
     */
    private void notifyScanComplete() {
        // Message 6 is the scan-complete signal consumed by JunkScanHandler. It is sent both by
        // the timeout and by the IntValue handler.
        this.handler.sendEmptyMessage(6);
    }

    /**
     * 获取剪切板内容
     */
    private String getClipboardText() {
        // Uses the legacy text ClipboardManager below HONEYCOMB and the content one above it. Any
        // exception leaves the empty string. Trimming turns whitespace-only clipboard text into
        // empty, so IntValue case 1 adds no item for it.
        String clipboardText = "";

        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager clipboard = (ClipboardManager)
                        getSystemService("");
                if (clipboard != null && clipboard.hasText()) {
                    if ((clipboardText = String.valueOf(clipboard.getText())) == null) {
                        clipboardText = "";
                    }
                }
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService("");
                if (clipboard != null && clipboard.hasText()) {
                    if ((clipboardText = String.valueOf(clipboard.getText())) == null) {
                        clipboardText = "";
                    }
                }
            }
        } catch (Exception ex) {
        }

        return clipboardText.trim();
    }

    /**
     * Package-private so ResultBoxHider can hide it.
     */
    LinearLayout resultBox;

    /**
     * show result box
     */
    private void showResultBox() {
        // Runs only while the box is hidden, so the resize and slide happen once. The height is
        // the screen height minus the status bar, title bar and size header; for example, 1920 -
        // 72 - 144 - 400 gives 1304 px.
        if (this.resultBox.getVisibility() != View.VISIBLE) {
            DisplayMetrics metrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int height = metrics.heightPixels;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.resultBox.getLayoutParams();
            layoutParams.height = height - ScreenHelper.getStatusBarHeight(this) - this.titleLayout.getHeight() - this
                    .scanSizeLayout.getHeight();
            this.resultBox.setVisibility(View.VISIBLE);
            this.resultBox.setLayoutParams(layoutParams);
            this.scanLayout.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                this.scanSizeLayout.setBackground(this.getResources().getDrawable(R.drawable.junk_scan_result));
            } else {
                this.scanSizeLayout.setBackgroundResource(R.drawable.junk_scan_result);
            }
            this.junkSizeText.setTextColor(this.getResources().getColor(R.color.junk_size));
            this.unitText.setTextColor(this.getResources().getColor(R.color.junk_size_unit));
            this.resultDivider.setVisibility(View.VISIBLE);
            this.animateSlide(1.0F, -5.0F);
        }

    }

    /**
     * The early return makes the fragment setup, reordering and caching run at most once per
     * activity.
     */
    void showResultFragment() {
        if (resultFragment != null) {
            return;
        }
        this.clearButton = findViewById(R.id.junk_clear_bottom_button);
        clearButton.post(new Runnable() {
            public void run() {
                clearButton.setVisibility(View.VISIBLE);
            }
        });

        try {
            EventBus.getDefault().post(new ResultShownEvent());

            this.resultFragment = new JCRetFragment();
            this.resultFragment.setData(junkGroups, source);
            FragmentManager fm = this.getFragmentManager();
            // Skips the commit when the activity is finishing, since the transaction would target
            // a dying activity.
            if (!this.resultFragment.isAdded() && !isFinishing()) {
                // 执行制定的fragment更换
                fm.beginTransaction().replace(R.id.content, this.resultFragment).commit();
            }

            showResultBox();

            // Buckets the first group's items by JunkItem.status, then rebuilds the group in
            // order: statuses 1 and 7, then 41, then 0, then all others. Within each pass, buckets
            // follow HashMap iteration order, and items keep their arrival order. For example,
            // statuses [0, 41, 1, 3] end up as 1, 41, 0, 3. An item whose data is not a JunkItem
            // throws before clear(), which leaves the group untouched.
            try {
                // 按状态给第一组的垃圾重新排序
                Map<Integer, JunkGroup> itemHashMap = new HashMap<>();

                if (junkGroups != null && junkGroups.get(0) != null) {
                    List<BaseJunk> junks = junkGroups.get(0).getJunks();
                    if (junks != null)
                        for (BaseJunk baseItem : junks) {
                            Set<Integer> keySet = itemHashMap.keySet();
                            if (keySet.contains(((JunkItem) baseItem.getData()).status)) {
                                itemHashMap.get(((JunkItem) baseItem.getData()).status).add(baseItem);
                            } else {
                                itemHashMap.put(((JunkItem) baseItem.getData()).status, new JunkGroup(baseItem));
                            }
                        }
                }

                // The checked and total sizes are captured before clear() and written back after
                // the rebuild, so the header totals survive it.
                long sum = junkGroups.get(0).getCheckedSize();
                Long maxSize = junkGroups.get(0).getTotalSize();

                junkGroups.get(0).clear();

                for (Integer key : itemHashMap.keySet()) {
                    if (key == 1 || key == 7) {
                        junkGroups.get(0).getJunks().addAll(itemHashMap.get(key));
                    }
                }
                for (Integer key : itemHashMap.keySet()) {
                    if (key == 41) {
                        junkGroups.get(0).getJunks().addAll(itemHashMap.get(key));
                    }
                }
                for (Integer key : itemHashMap.keySet()) {
                    if (key == 0) {
                        junkGroups.get(0).getJunks().addAll(itemHashMap.get(key));
                    }
                }
                for (Integer key : itemHashMap.keySet()) {
                    if (!(key == 0 || key == 1 || key == 41 || key == 7)) {
                        junkGroups.get(0).getJunks().addAll(itemHashMap.get(key));
                    }
                }
                ((JunkStats) junkGroups.get(0).getData()).totalSize = maxSize;
                ((JunkStats) junkGroups.get(0).getData()).checkedSize = sum;
                junkGroups.get(0).open();
                junkGroups.get(0).selected = true;
            } catch (Exception ignored) {
            }

            // Unless isSaved is true, a cleared result wipes the application's cache. Otherwise
            // the groups are cached with the current time, and StoragePaths.ready is set to true.
            // From then on, the BeanHolder handler ignores further events.
            if (!this.isSaved) {
                if (this.cleared) {
                    app.setProcesses(null);
                    app.setLastActivityTime(0);
                } else {
                    app.setProcesses(junkGroups);
                    app.setLastActivityTime(System.currentTimeMillis());
                    StoragePaths.ready = true;
                }
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * 将扫描结果布局移动到标题栏下方
     */
    public void animateSlide(float from, float to) {
        // Animates the decoded property of the result layout from its current Y to the bottom edge
        // of the title bar over 1000 ms.
        ObjectAnimator up = ObjectAnimator.ofFloat(this.scanResultLayout, StringDecoder.decode(""),
                new float[]{this.scanResultLayout.getY(), (this.titleLayout.getY() + this.titleLayout.getHeight()
                )});
        up.setDuration(1000L);
        up.start();
    }

    /**
     * Message 1 carries the size as a boxed Long in obj.
     */
    public void sendSizeMessage(long size) {
        Message msg = Message.obtain(null, 1);
        msg.obj = size;
        this.handler.sendMessage(msg);
    }

    /**
     * asks the result fragment to clean the ticked junk
     */
    protected void requestClean() {
        // Does nothing until showResultFragment has created the fragment.
        if (resultFragment != null) {
            resultFragment.postCleanRequest();
        }
    }

    /**
     * The thresholds are 2^30, 2^20 and 2^10, and each shift truncates. For example, 5,000,000
     * bytes is at least 1048576, so the text shows 5,000,000 >> 20 = 4 with the unit for that
     * tier. Values below 1024 show raw bytes.
     */
    public void updateSizeText() {

        if (totalSize >= 1073741824L) {
            this.junkSizeText.setText("" + (totalSize >> 30));
            this.unitText.setText(StringDecoder.decode(""));
        } else if (totalSize >= 1048576L) {
            this.junkSizeText.setText("" + (totalSize >> 20));
            this.unitText.setText(StringDecoder.decode(""));
        } else if (totalSize >= 1024L) {
            this.junkSizeText.setText("" + (totalSize >> 10));
            this.unitText.setText(StringDecoder.decode(""));

        } else {
            this.junkSizeText.setText("" + totalSize);
            this.unitText.setText(StringDecoder.decode(""));
        }

    }

    @Override
    public void onBackPressed() {
        // When source equals any of the three decoded values, the user is returned to SoMnActivity
        // with CLEAR_TOP and an extra before this activity finishes. Any other source, including
        // null, just finishes. The title-bar click repeats this logic.
        if (StringDecoder.decode("").equals(source) ||
                StringDecoder.decode("").equals(source) ||
                StringDecoder.decode("").equals(source)) {
            Intent i = new Intent(this, SoMnActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            startActivity(i);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_title:
                if (StringDecoder.decode("").equals(source) ||
                        StringDecoder.decode("").equals(source) ||
                        StringDecoder.decode("").equals(source)) {

                    Intent i = new Intent(this, SoMnActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                    startActivity(i);
                    finish();

                } else {

                    finish();
                }

                break;

            // Both clean buttons ask the fragment to clean and log an analytics event with the
            // location. The clicked view is then disabled for 3000 ms so rapid taps cannot queue
            // repeated clean requests.
            case R.id.junk_clear_bottom_button:
            case R.id.ll_clean_bottom:
                requestClean();

                HashMap<String, String> data = new HashMap<String, String>();
                data.put(StringDecoder.decode(""), locationInfo.getLocation());
                MobclickAgent.onEvent(this, AppConstants.EVENT_JUNK_CLEAN, data);

                v.setClickable(false);
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setClickable(true);
                    }
                }, 3000);

                break;
        }

    }

    /**
     * The order matters here. handler and app must exist before initJunkGroups and startScan use
     * them. EventBus is registered and views are bound before any scan or navigation event can be
     * posted back to this activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_junk_clear);

        source = getIntent().getStringExtra(StringDecoder.decode(""));
        showAdsFlag = getIntent().getBooleanExtra(AppConstants.EXTRA_SHOW_ADS, false);

        locationInfo = new LocationInfoBean(this);

        this.app = ((SonicApplication) this.getApplication());
        this.handler = new JunkScanHandler(this);

        synchronized (this) {
            Logger.error(StringDecoder.decode(""), "" + LockScreenSettings.randomPercent());
        }

        this.sourceType = getIntent().getIntExtra(StringDecoder.decode(""), 0);
        this.sourceId = getIntent().getIntExtra(StringDecoder.decode(""), 0);
        this.sourceFlag = getIntent().getIntExtra(StringDecoder.decode(""), 0);
        this.initJunkGroups();

        statusHelper = new SystemStatusHelper(this);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        IntentFilter filter = new IntentFilter();

        filter.addAction(StringDecoder.decode(""));

        filter.addDataScheme(StringDecoder.decode(""));
        this.receiver = new ReportReceiver();

        this.registerReceiver(this.receiver, filter);

        // For one particular decoded source value, the current time is stored in preferences under
        // a decoded key.
        if (StringDecoder.decode("").equals(this.source)) {

            long now = System.currentTimeMillis();

            AppUtils.putPreference(this, AppConstants.PREFS_NAME,
                    StringDecoder.decode(""), now);
        }
        HashMap<String, String> eventData = new HashMap<String, String>();
        eventData.put(StringDecoder.decode(""), locationInfo.getLocation());

        MobclickAgent.onEvent(this, AppConstants.EVENT_JUNK_SCAN, eventData);
        this.bindViews();

        // Within 300000 ms (5 min) of the last clean, and with remembered selections, all five
        // selected means nothing is left to scan. In that case startFinishActivity posts a
        // NavigationTarget that this registered activity handles, and the activity finishes.
        // Otherwise the scan runs with the selected groups preset as done.
        long lastCleanTime = AppUtils.getLongPreference(this);

        // 距离上次清理不足5分钟时 沿用上次的选项
        if (System.currentTimeMillis() - lastCleanTime < 5 * 60 * 1000 && JCRetFragment.selectedGroups != null) {
            if (JCRetFragment.selectedGroups != null) {
                // 统计已选中的分组数

                int selectedGroupCount = 0;
                for (int i = 0; i < JCRetFragment.selectedGroups.length; i++) {
                    if (JCRetFragment.selectedGroups[i]) {
                        selectedGroupCount++;
                    }

                }

                if (selectedGroupCount == 5) {
                    startFinishActivity(true);
                    finish();
                } else {
                    startService(new Intent(this, SoCanLalService.class));
                    startScan(JCRetFragment.selectedGroups);
                }

            }

        } else {
            // 重置选项
            JCRetFragment.selectedGroups = null;

            // Forgets earlier selections and scans every category.
            startService(new Intent(this, SoCanLalService.class));

            startScan(null);

        }

    }

    @Override
    protected void onDestroy() {
        // Stops the main-thread messages and the timeout, makes the polling thread exit on its
        // next pass, and unregisters from EventBus and the broadcast receiver.
        super.onDestroy();

        this.handler.removeCallbacksAndMessages(null);
        if (scanHandler != null) {
            scanHandler.removeCallbacksAndMessages(null);
        }
        stopped = true;
        EventBus.getDefault().unregister(this);

        unregisterReceiver(this.receiver);

        Logger.error(StringDecoder.decode(""), "" + LockScreenSettings.randomPercent());
    }

    /**
     * Forwards the token text as message 5 while not paused.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Token event) {
        if (!this.paused) {
            String value = event.getValue();
            Message message = Message.obtain(null, 5);
            message.obj = value;
            this.handler.sendMessage(message);
        }
    }

    /**
     * Status codes 1 to 5 stand for clipboard, app, file, ad and memory. Each case sets its own
     * flag and sends message 6 only when the other four are already true. For example, if app,
     * file, ad and memory are done, status 1 completes the scan.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntValue event) {

        int status = event.getValue();

        switch (status) {
            case 1:
                // 获取剪切板内容
                String clipboardText = this.getClipboardText();
                // The clipboard item's size is the text length in characters, and it is sent as
                // message 7.
                if (!TextUtils.isEmpty(clipboardText)) {
                    JunkItem item = new JunkItem(4, null, clipboardText.length(), null, 2, true, "", this
                            .getString(R.string.clipboard), null, null);
                    item.checkable = true;

                    item.subtitle = clipboardText;
                    Message msg2 = Message.obtain(null, 7);
                    msg2.obj = item;
                    this.handler.sendMessage(msg2);
                }
                SoJkCanActivity.clipboardDone = true;

                if (SoJkCanActivity.appScanDone && SoJkCanActivity.fileScanDone && SoJkCanActivity.adScanDone && SoJkCanActivity
                        .memoryScanDone) {
                    this.notifyScanComplete();
                }

                break;
            case 2:
                if (SoJkCanActivity.memoryScanDone) {
                }
                SoJkCanActivity.appScanDone = true;
                if (SoJkCanActivity.clipboardDone && SoJkCanActivity.fileScanDone && SoJkCanActivity
                        .adScanDone && SoJkCanActivity.memoryScanDone) {
                    this.notifyScanComplete();
                }

                break;
            case 3:
                SoJkCanActivity.fileScanDone = true;
                if (SoJkCanActivity.appScanDone && SoJkCanActivity.clipboardDone && SoJkCanActivity
                        .adScanDone && SoJkCanActivity.memoryScanDone) {
                    this.notifyScanComplete();
                }
                break;

            case 4:
                SoJkCanActivity.adScanDone = true;
                if (SoJkCanActivity.appScanDone && SoJkCanActivity.fileScanDone && SoJkCanActivity
                        .clipboardDone && SoJkCanActivity.memoryScanDone)
                    this.notifyScanComplete();
                break;
            case 5:
                if (SoJkCanActivity.appScanDone) {
                }
                SoJkCanActivity.memoryScanDone = true;

                if (SoJkCanActivity.appScanDone && SoJkCanActivity.fileScanDone && SoJkCanActivity
                        .clipboardDone && SoJkCanActivity.adScanDone)
                    this.notifyScanComplete();
                break;
        }

    }

    /**
     * Maps item category to message code: 1 to 3, 2 to 2 (which also keeps the processes), 3 to 4,
     * 5 to 8, 8 to 12 and 10 to 16. A category-5 item with a name matched by isJunkPath is
     * dropped. Any unlisted category is sent with what 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(JunkItemHolder event) {
        resultReady = true;
        if (!this.paused) {
            int what = 0;
            JunkItem item = event.getItem();
            switch (item.category) {
                case 1:
                    what = 3;
                    break;

                case 2:
                    what = 2;
                    resultItems = item.processes;
                    break;
                case 3:
                    what = 4;
                    break;
                case 5:
                    if (item.name == null || !this.isJunkPath(item.name)) {
                        what = 8;
                        break;
                    }
                    return;
                case 8:
                    what = 12;
                    break;
                case 10:
                    what = 16;
                    break;
            }
            Message msg = Message.obtain(null, what);
            msg.obj = event.getItem();
            this.handler.sendMessage(msg);
        }
    }

    /**
     * Accepted only before the results are cached, since StoragePaths.ready stops it. The label is
     * sent as message 5 for progress text, then the app is sent as a message-7 JunkItem. The float
     * memory value is truncated to long, and important apps are marked hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BeanHolder event) {
        if (!this.loading && !StoragePaths.ready) {
            junkFound = true;

            // size
            float size = event.getBean().getMemory();
            // 包名
            String packageName = event.getBean().getPackageName();
            // 应用名称
            String label = event.getBean().getLabel();

            boolean important = event.getBean().isImportant();
            Message msg = Message.obtain(null, 5);

            msg.obj = label;
            this.handler.sendMessage(msg);

            JunkItem item = new JunkItem(4, null, (long) size, packageName, 2, true, "", label, null, null);

            item.hidden = important;
            item.pid = event.getBean().getPid();

            item.selectable = event.getBean().isSelected();

            Message msg2 = Message.obtain(null, 7);
            msg2.obj = item;
            this.handler.sendMessage(msg2);
        }
    }

    /**
     * No thread mode is set, so this runs on the posting thread. When the event finishes on exit,
     * the target receives the size text joined with its unit. Otherwise SoCanigActivity receives
     * Integer.valueOf of the size text, which requires junkSizeText to hold digits only.
     */
    @Subscribe
    public void onEventMainThread(NavigationTarget event) {
        if (event.isFinishOnExit()) {
            Intent finishIntent = new Intent(this, event.getTarget());

            finishIntent.putExtra(StringDecoder.decode(""), junkSizeText.getText().toString
                    () + unitText.getText().toString());
            finishIntent.putExtra(StringDecoder.decode(""), SoJkCanActivity.class.getSimpleName());
            finishIntent.putExtra(StringDecoder.decode(""), event.isFinishOnExit());
            finishIntent.putExtra(AppConstants.EXTRA_SHOW_ADS, event.isShowAds());
            startActivity(finishIntent);
            finish();
        } else {
            Intent i = new Intent(this, SoCanigActivity.class);
            i.putExtra(StringDecoder.decode(""),
                    Integer.valueOf(junkSizeText.getText().toString()));
            i.putExtra(StringDecoder.decode(""), unitText.getText().toString());
            i.putExtra(AppConstants.EXTRA_SHOW_ADS, event.isShowAds());
            startActivity(i);
            finish();
        }

    }

    /**
     * For each index 0 to 4, a UI update is posted that rebuilds that view's text from the
     * matching group through JunkUtils, passing in the current text. The loop stops once the group
     * list is shorter than the index.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SizeRefreshEvent event) {
        if (junkGroups != null) {
            for (int i = 0; i < sizeTextViews.length; i++) {
                final TextView view = sizeTextViews[i];
                if (junkGroups.size() < i) {
                    return;
                }
                final MergingJunkCollection group = junkGroups.get(i);
                if (view != null) {
                    view.post(new Runnable() {

                        @Override
                        public void run() {

                            String originText = view.getText().toString();

                            view.setText(JunkUtils.getJunkSizeText(group, originText, SoJkCanActivity.this));

                        }
                    });
                }
            }
        }
    }

    /**
     * Lets the polling loop in startScan end once processScanDone is also true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MediaScanDoneEvent event) {
        mediaScanDone = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScanPreparedEvent event) {
        processScanDone = true;
    }

    // 结果size改变
    @Subscribe
    public void onEventMainThread(JunkSize event) {
        // Uses the same scaling as updateSizeText but takes its value from the event. For example,
        // 3,221,225,472 bytes is at least 2^30 and shows 3 with the unit for that tier.
        long size = event.size;
        StringDecoder.decode("");
        String sizeUnit;

        if (size >= 1073741824L) {
            size = event.size >> 30;
            sizeUnit = StringDecoder.decode("");
        } else if (size >= 1048576L) {
            size = event.size >> 20;
            sizeUnit = StringDecoder.decode("");
        } else if (size >= 1024L) {
            size = event.size >> 10;
            sizeUnit = StringDecoder.decode("");
        } else {
            sizeUnit = StringDecoder.decode("");
        }
        this.junkSizeText.setText("" + size);
        this.unitText.setText(sizeUnit);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Registers again if the activity was unregistered, so events resume after returning to this
     * screen.
     */
    @Override
    protected void onResume() {
        super.onResume();

        SonicApplication.instance.trackScreen(TAG);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        SonicApplication.postEvent();

        Logger.error(StringDecoder.decode(""), "" + LockScreenSettings.randomPercent());

    }

    /**
     * A bucket of items sharing one status, seeded with the first item seen with that status.
     */
    private final class JunkGroup extends ArrayList<BaseJunk> {

        private JunkGroup(BaseJunk item) {
            this.add(item);
        }
    }

}
