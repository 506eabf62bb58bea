/*
 * Runs a memory-boost screen that lists scanned processes, lets the user boost the checked ones,
 * and then opens a result screen. onStart starts a worker thread that restarts a service and posts
 * a prepare event every 200 ms until a ScanPreparedEvent arrives, then posts StartScanEvent once.
 * Scan results arrive as EventBus events on the main thread. They are merged by title into
 * scannedProcesses and copied in batches into runningProcesses, which backs the list adapter. When
 * an IntValue event reports state 2, the list is sorted and the boost button becomes usable.
 * Boosting posts a TaskResult per checked entry, plays fly-in icon animations and after about four
 * seconds calls goToResult.
 */
package com.cc.clean.etso.cache.boost;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cc.clean.etso.cache.R;
import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.LockScreenSettings;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.Logger;
import com.cc.clean.etso.cache.ads.poasklwal.bean.LocationInfoBean;
import com.cc.clean.etso.cache.ads.poasklwal.service.AdCacheService;
import com.cc.clean.etso.cache.bst.bean.ProcessInfo;
import com.cc.clean.etso.cache.bst.bean.ScanStates;
import com.cc.clean.etso.cache.comm.AppConstants;
import com.cc.clean.etso.cache.comm.BaseActivity;
import com.cc.clean.etso.cache.comm.SoCanLalService;
import com.cc.clean.etso.cache.comm.data.BeanHolder;
import com.cc.clean.etso.cache.comm.data.Caption;
import com.cc.clean.etso.cache.comm.data.IntValue;
import com.cc.clean.etso.cache.comm.data.NamedPriority;
import com.cc.clean.etso.cache.comm.data.Range;
import com.cc.clean.etso.cache.comm.data.TaskResult;
import com.cc.clean.etso.cache.comm.data.TextHolder;
import com.cc.clean.etso.cache.comm.data.BoostScanStopEvent;
import com.cc.clean.etso.cache.comm.bean.RunningProcessBean;
import com.cc.clean.etso.cache.comm.util.AppUtils;
import com.cc.clean.etso.cache.comm.util.MemoryUtil;
import com.cc.clean.etso.cache.comm.util.PrefsHelper;
import com.cc.clean.etso.cache.comm.util.RunningProcessComparator;
import com.cc.clean.etso.cache.comm.util.SizeFormatter;
import com.cc.clean.etso.cache.comm.util.SystemStatusHelper;
import com.cc.clean.etso.cache.comm.view.PopupMenu;
import com.cc.clean.etso.cache.junk.model.ScanPreparedEvent;
import com.cc.clean.etso.cache.junk.model.PrepareScanEvent;
import com.cc.clean.etso.cache.junk.model.StartScanEvent;
import com.cc.clean.etso.cache.man.SoMnActivity;
import com.cc.clean.etso.cache.man.SonicApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles clicks itself for both title bars and the boost button, and passes itself to the list
 * adapter as context.
 */
public class SoBtActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = SoBtActivity.class.getSimpleName();

    /**
     * Filled by startBoost with every checked entry not flagged selectedAll; goToResult copies it
     * into the static list on SonicApplication and posts it in a TaskResult with state 1.
     */
    ArrayList<RunningProcessBean> boostedProcesses = new ArrayList<>();

    private int progress = 0;

    private Intent serviceIntent;
    private PackageManager packageManager;

    private TextView unitText;
    public int displayWidth;
    private ListView processListView;
    private TextView memorySizeText;
    private TextView loadingProcessView;
    /**
     * Package titles added during a boost when AppUtils.getMapValue returns a non-empty value for
     * them and AppUtils.isSystemApp returns false.
     */
    protected ArrayList<String> cleanedPackages = new ArrayList<>();
    protected int cleanThreshold = 21;

    private LayoutInflater inflater;

    /**
     * Same list instance the ProcessAdapter was built on, so changing it and then calling
     * notifyDataSetChanged is how the visible list is updated.
     */
    private ArrayList<RunningProcessBean> runningProcesses = null;
    /**
     * Collects every distinct scanned entry; runningProcesses holds references to these same bean
     * objects after each batch copy, so flag changes made through one list show in the other.
     */
    private ArrayList<RunningProcessBean> scannedProcesses = null;

    /**
     * Counts new entries since the last batch copy. The check runs before the increment, so the
     * first copy happens on the 8th new entry and later copies on the 15th, 22nd and so on, one
     * every 7 entries.
     */
    private int pendingBatchCount = 0;
    private int batchSize = 7;

    private TextView runningCountText;

    /**
     * Read by the worker thread started in onStart to stop its loop; onDestroy sets it and onStart
     * clears it.
     */
    private boolean activityDestroyed = false;

    /**
     * Ensures StartScanEvent is posted at most once per activity instance, because the worker
     * thread sets it before posting and nothing resets it; state 2 also sets it.
     */
    private boolean resultsReady = false;
    /**
     * Only the state 2 event sets this, so startBoost does nothing before the scan has finished.
     */
    private boolean boostEnabled = false;

    /**
     * Set from the EventBus background thread by onEventAsync; it ends the worker thread's prepare
     * loop.
     */
    private boolean scanPrepared = false;

    private Drawable defaultIcon;
    /**
     * Both totals come from computeTotalSize; cleanableSize is the int copy used for display and
     * cleanableBytes the long sent to the result screen.
     */
    private int cleanableSize = 0;
    private long cleanableBytes = 0;
    private ProcessInfo currentInfo = null;

    private int scanState = 0;
    private TextView unitText2;

    private Boolean memInfoLoaded = false;

    /**
     * removeNonWhitelisted only does work while one of these is true; onCreate sets both to false.
     */
    private boolean needsRefresh = false;
    private boolean needsIntentCheck = false;

    private int memoryPercent = 0;

    /**
     * Stays invisible until the state 2 event shows it, so the footer only appears under a
     * finished list.
     */
    private View footerView = null;
    /**
     * Intent extra read in onCreate; onBackPressed, onClick and onCreate compare it with fixed
     * values to choose between going to SoMnActivity and a plain finish.
     */
    private String source;

    private SonicApplication application = null;

    private SharedPreferences prefs;

    private LinearLayout titleLayout, titleLayout2;
    private LinearLayout boostCleanLayout, sanFinishLayout, resultLayout;

    private TextView boostButton;
    private TextView memorySizeText2;
    private RelativeLayout headerWaverView;
    private View boostView;
    private Animation rotateAnimation;
    private RelativeLayout boostAnimLayout;
    private int screenWidth, screenHeight;
    private ViewGroup adBannerContainer;

    private SystemStatusHelper statusHelper;
    private LocationInfoBean locationInfo;

    private View ramToBeCleanView;
    private View ramToBeCleanView2;
    private RelativeLayout headerWaverLayout;

    /**
     * Chooses the unit label from SizeFormatter.getSizeUnitLevel: level 3, level 2, or any other
     * level. It then writes the formatted size both into the view inside ramToBeCleanView and into
     * memorySizeText2. Both views must already have been found, which is why onCreate calls
     * computeTotalSize only after assigning them.
     */
    protected void updateMemoryText(int bytesToClean) {
        TextView memoryText, unit;
        unit = (TextView) ramToBeCleanView.findViewById(R.id.unit);

        switch (SizeFormatter.getSizeUnitLevel(bytesToClean)) {
            case 3:
                unit.setText(StringDecoder.decode(""));
                break;
            case 2:
                unit.setText(StringDecoder.decode(""));
                break;
            case 1:
            default:
                unit.setText(StringDecoder.decode(""));
                break;
        }

        memoryText = (TextView) ramToBeCleanView.findViewById(R.id.memory_size_text);
        memoryText.setText(SizeFormatter.formatSize(bytesToClean));
        memorySizeText2.setText(SizeFormatter.formatSize(bytesToClean));

    }

    /**
     * Moves the icon from its random start by an offset of (screenWidth/2 − 100, screenHeight/2 −
     * 100). On a 1080×1920 display that offset is (440, 860). The icon shrinks about its own
     * centre to nothing and fades to 10% opacity over 2000 ms, speeding up as it goes.
     */
    private void animateFlyingIcon(final ImageView iv, float fromX, float fromY) {
        // move towards the screen centre
        TranslateAnimation transAnimate = new TranslateAnimation(fromX, screenWidth / 2 - 100, fromY, screenHeight / 2 - 100);
        // setFillAfter on the set keeps the icon at its final shrunk and faded state until the end
        // listener removes it.
        transAnimate.setFillAfter(true);

        // scale animation
        ScaleAnimation sa = new ScaleAnimation(1f, 0f, 1f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        // alpha animation
        AlphaAnimation aa = new AlphaAnimation(1f, 0.1f);

        // assemble animation
        final AnimationSet set = new AnimationSet(true);
        set.addAnimation(sa);
        set.addAnimation(aa);
        set.addAnimation(transAnimate);
        set.setFillAfter(true);

        set.setDuration(2000);
        set.setInterpolator(new AccelerateInterpolator());

        // Draws the icon on a hardware layer while animating when the view is accelerated; the end
        // handler sets the layer type back to NONE so the layer is released.
        if (iv.isHardwareAccelerated()) {
            iv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            iv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // remove the icon once the animation has ended
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // NOP
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // NOP
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posts the removal as a later message instead of detaching the view from its
                // parent inside the animation callback itself.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        iv.setVisibility(View.GONE);
                        iv.setLayerType(View.LAYER_TYPE_NONE, null);
                        boostAnimLayout.removeView(iv);

                    }
                });

            }
        });

        iv.startAnimation(set);
    }

    /**
     * Adds the new entry's memory to the first scanned entry with the same title and rebuilds that
     * entry's size label. Returns true if a match was found, and the caller then does not add the
     * entry again. The label is in MiB above 1.0485E06 bytes and in KiB otherwise, rounded to two
     * decimals. For example, 3,145,728 bytes becomes 3.0 and 524,288 bytes becomes 512.0, followed
     * by a suffix string.
     */
    private boolean mergeProcess(RunningProcessBean targetProcess) {
        boolean merged = false;
        for (RunningProcessBean processBean : this.scannedProcesses) {
            if (processBean.title.equals(targetProcess.title)) {
                merged = true;
                processBean.setMemory(processBean.getMemory() + targetProcess.getMemory());
                float memorySum = processBean.getMemory();
                if (memorySum > 1.0485E06) {
                    processBean.setIconPath((float) ((float) Math.round(memorySum / (1024.0 * 1024.0) / 0.01) * 0.01) + StringDecoder.decode(""));
                } else {
                    processBean.setIconPath((float) ((float) Math.round(memorySum / 1024.0 / 0.01) * 0.01) + StringDecoder.decode(""));
                }
                break;
            }
        }
        return merged;
    }

    /**
     * Works through the list view's post so that the visible positions are read after the
     * selection set by scrollToFirstSelected has been queued for layout.
     */
    private void startBoost() {
        if (this.boostEnabled) {
            scrollToFirstSelected();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    processListView.setEnabled(false);
                    animateBoost();

                }

                public void animateBoost() {
                    int firstPosition = processListView.getFirstVisiblePosition();
                    int lastPosition = processListView.getLastVisiblePosition();

                    ArrayList<View> views = new ArrayList<>();
                    // Entries flagged selectedAll only trigger a clipboard clear, once per such
                    // checked entry. Every other checked entry is recorded as boosted, announced
                    // with TaskResult state 0 for its pid, and collected as a row view if its
                    // index falls between the first and last visible positions.
                    for (int i = 0; i < runningProcesses.size(); i++) {
                        if (runningProcesses.get(i).checked) {
                            if (runningProcesses.get(i).selectedAll) {
                                clearClipboard();
                            } else {
                                RunningProcessBean process = runningProcesses.get(i);
                                boostedProcesses.add(process);

                                EventBus.getDefault().post(new TaskResult(process.getPid(), 0));
                                if (!TextUtils.isEmpty(AppUtils.getMapValue(getApplicationContext(), process.title))) {
                                    if (!AppUtils.isSystemApp(process.title)) {
                                        cleanedPackages.add(process.title);
                                    }
                                }

                                if (i >= firstPosition && i <= lastPosition) {
                                    View view = adapter.getViewAt(i);
                                    if (!views.contains(view)) views.add(view);
                                }
                            }
                        }
                    }


                    // Starts the rotation and swaps the scan-finished and result panels for the
                    // cleaning panel before the flying icons are scheduled.
                    boostView = findViewById(R.id.boost);
                    boostView.startAnimation(rotateAnimation);

                    sanFinishLayout.setVisibility(View.GONE);
                    resultLayout.setVisibility(View.GONE);
                    boostCleanLayout.setVisibility(View.VISIBLE);
                    //这里启动动画
                    showBoostAnimation();
                    // The first 2000 ms post clears every pending message on the handler,
                    // including icon flights not yet started. Icons are scheduled at i × 300 ms,
                    // so those at index 7 or above (2100 ms and later) never fly. goToResult then
                    // runs after another 2000 ms, about four seconds after the boost began.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handler.removeCallbacksAndMessages(null);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    goToResult();
                                }
                            }, 2000);
                        }
                    }, 2000);
                }
            };
            processListView.post(runnable);
        }
    }

    /**
     * Created when the activity is constructed and used for all delayed UI work; onDestroy clears
     * its queue so no icon, boost or result step runs afterwards.
     */
    private Handler handler = new Handler();

    /**
     * Posted after each new scanned entry. Because runningProcesses is only refreshed in batches,
     * the total and count it shows can lag until the next batch copy or the state 2 event.
     */
    private Runnable refreshRunnable = new Runnable() {

        @Override
        public void run() {
            loadingProcessView.setVisibility(View.GONE);

            computeTotalSize();
            updateRunningCount();
        }

    };

    private void updateRunningCount() {
        if (runningProcesses != null) {
            // The count includes entries flagged selectedAll that are present in runningProcesses
            // at the time.
            runningCountText.setText("" + runningProcesses.size());
        }
    }

    /**
     * Synchronized on the activity. When either flag is set, it drops each entry whose title
     * SystemStatusHelper reports as neither a running app nor a running service, and posts
     * TaskResult state 0 for that pid. It removes through the iterator, because removing from the
     * list inside a for-each would throw ConcurrentModificationException.
     */
    private synchronized void removeNonWhitelisted() {
        if (this.runningProcesses != null) {
            if (this.needsRefresh || this.needsIntentCheck) {
                Iterator<RunningProcessBean> it = runningProcesses.iterator();
                while (it.hasNext()) {
                    RunningProcessBean p = it.next();
                    if (statusHelper.isAppRunning(p.title) || statusHelper.isServiceRunning(p.title)) {

                    } else {
                        EventBus.getDefault().post(new TaskResult(p.getPid(), 0));
                        it.remove();
                        adapter.notifyDataSetChanged();

                        try {
                            // If the intent carries the extra, needsIntentCheck is cleared after
                            // the first removal, and any exception from reading it is swallowed.
                            if (getIntent().hasExtra(StringDecoder.decode(""))) {
                                String justIgnored = getIntent().getStringExtra(StringDecoder.decode(""));
                                if (!TextUtils.isEmpty(justIgnored) && justIgnored.equals(p.title)) {
                                }
                                this.needsIntentCheck = false;
                            }

                        } catch (Exception ex) {
                            // NOP
                        }
                    }
                }
                this.needsRefresh = false;
            }
        }
    }

    /**
     * Reads the clipboard through the legacy text ClipboardManager below API 11 and the content
     * ClipboardManager otherwise. Returns the trimmed text, or an empty string when there is no
     * text or any exception is thrown.
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    private String getClipboardText() {
        String text = "";
        try {
            // Gets a handle to the clipboard service.
            if (Build.VERSION.SDK_INT < 11) {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(StringDecoder.decode(""));
                if (clipboard != null && clipboard.hasText()) {
                    CharSequence sub = clipboard.getText();
                    text = String.valueOf(sub);
                    if (text == null) text = "";
                }
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                if (clipboard != null && clipboard.hasText()) {
                    CharSequence sub = clipboard.getText();
                    text = String.valueOf(sub);
                    if (text == null) text = "";
                }
            }

        } catch (Exception ex) {
            // ignore
        }

        return text.trim();
    }

    /**
     * Used share of total memory as a whole percent. For example, 4,000,000,000 total and
     * 1,000,000,000 available give 3/4 × 100 = 75. A total of 0 makes the float division NaN, and
     * Math.round turns that into 0.
     */
    private void computeMemoryPercent() {

        long allMem = MemoryUtil.getTotalMemory();
        long availMem = MemoryUtil.getAvailMemory(this);
        this.memoryPercent = (int) Math.round((float) (allMem - availMem) / allMem * 1.0 * 100);
    }

    /**
     * Schedules one icon per checked adapter entry, delayed by i × 300 ms, where i is the entry's
     * adapter position rather than its rank among checked entries. Each icon starts at a random
     * point, and screen size is read here first because the random helpers depend on it.
     */
    private void showBoostAnimation() {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        boostAnimLayout = (RelativeLayout) findViewById(R.id.rl_boostview);

        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getBean(i).checked) {
                final ImageView iv = new ImageView(SoBtActivity.this);
                iv.setImageDrawable(getAppIcon(adapter.getBean(i).title));
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        boostAnimLayout.addView(iv);
                        animateFlyingIcon(iv, randomXPosition(), randomYPosition());
                    }
                }, i * 300);
            }
        }
    }

    // 随机生成一个xPosition 范围在0--screenWidth
    private int randomXPosition() {
        // Random.nextInt gives 0 to screenWidth − 1 and throws if screenWidth is 0, so
        // showBoostAnimation must have set it first.
        int maxLength = screenWidth;
        Random random = new Random();
        int randomX = random.nextInt(maxLength);
        return randomX;
    }

    // 随机生成一个yPosition 范围在0--screenHeight
    private int randomYPosition() {
        // Same as the x helper but bounded by screenHeight, which showBoostAnimation must set
        // before this runs.
        int maxLength = screenHeight;
        Random random = new Random();
        int randomY = random.nextInt(maxLength);
        return randomY;
    }

    /**
     * Returns defaultIcon for an empty package name, and also when the package manager lookup
     * throws any exception or runs out of memory, so entries without a real package still get an
     * icon.
     */
    public Drawable getAppIcon(String packageName) {
        Drawable thumbnail = null;

        if (TextUtils.isEmpty(packageName)) {
            thumbnail = this.defaultIcon;
        } else {
            try {
                thumbnail = packageManager.getApplicationIcon(packageName);
            } catch (OutOfMemoryError e) {
                thumbnail = null;
                e.printStackTrace();
            } catch (Exception e) {

            }

            if (thumbnail == null) thumbnail = this.defaultIcon;
        }
        return thumbnail;
    }

    public void scrollToFirstSelected() {
        for (int i = 0; i < this.runningProcesses.size(); i++) {
            if (this.runningProcesses.get(i).checked && !this.runningProcesses.get(i).selectedAll) {
                // Adds the header count because ListView positions include the header row added in
                // onCreate, while i indexes the data list.
                processListView.setSelection(i + processListView.getHeaderViewsCount());
                break;
            }
        }
    }

    private ProcessAdapter adapter;

    private int launchSource;

    private int returnMode = 0;

    private boolean autoBoost = false;

    /**
     * Stable partition: checked entries come first, then unchecked ones, each group keeping its
     * existing order. For example, [A unchecked, B checked, C checked] becomes [B, C, A]. The list
     * is rebuilt in place so the adapter keeps the same backing instance.
     */
    public void sortSelectedFirst() {
        Collection<RunningProcessBean> selected = new ArrayList<>();
        for (RunningProcessBean p : this.runningProcesses) {
            if (p.checked) {
                selected.add(p);
            }
        }
        for (RunningProcessBean p : this.runningProcesses) {
            if (!p.checked) {
                selected.add(p);
            }
        }
        this.runningProcesses.clear();
        this.runningProcesses.addAll(selected);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sums the memory of checked entries; for the clipboard entry that is the length of its text.
     * Math.round on the long goes through float and returns an int, so sums above 2,147,483,647
     * saturate there in cleanableSize, while cleanableBytes keeps the full value.
     */
    public void computeTotalSize() {
        this.cleanableSize = 0;
        this.cleanableBytes = 0;

        long totalBytes = 0;
        for (RunningProcessBean bean : this.runningProcesses) {
            if (bean.checked) totalBytes += bean.getMemory();
        }
        this.cleanableBytes = totalBytes;
        this.cleanableSize = Math.round(totalBytes);
        updateMemoryText(this.cleanableSize);
    }

    /**
     * Replaces the contents of the static SonicApplication.runningProcesses with this boost's
     * entries. It may bump a stored counter, depending on the expiry check and the device
     * language. It records the current time and increments a launch counter in application prefs,
     * then opens SoBtFshActivity with CLEAR_TOP and posts TaskResult state 1 before finishing.
     */
    public void goToResult() {
        if (SonicApplication.runningProcesses == null) {
            SonicApplication.runningProcesses = new ArrayList<>();
        } else {
            SonicApplication.runningProcesses.clear();
        }
        SonicApplication.runningProcesses.addAll(boostedProcesses);

        SonicApplication.instance.getFirstInstallTime();
        Locale locale = this.getResources().getConfiguration().locale;
        if (PrefsHelper.isExpired(this)) {
            if (!locale.getLanguage().equals(StringDecoder.decode(""))) {
                int count = PrefsHelper.getStoredInt(this);
                count += 1;
                PrefsHelper.saveInt(this, count);
            }

        }

        SharedPreferences.Editor editor = this.application.getPrefs().edit();
        editor.putLong(StringDecoder.decode(""), System.currentTimeMillis());
        editor.commit();

        SharedPreferences prefs = this.application.getPrefs();
        int launchCount = 0;
        try {
            // A ClassCastException, when the key already holds another type, leaves the count at
            // 0, so the stored value becomes 1.
            launchCount = prefs.getInt(StringDecoder.decode(""), 0);
        } catch (ClassCastException e) {
        }
        launchCount++;
        prefs.edit().putInt(StringDecoder.decode(""), launchCount).commit();

        Intent intent = new Intent(SoBtActivity.this, SoBtFshActivity.class);
        intent.putExtra(StringDecoder.decode(""), 1);
        intent.putExtra(StringDecoder.decode(""), cleanableBytes);
        intent.putExtra(StringDecoder.decode(""), returnMode);
        intent.putExtra(StringDecoder.decode(""), launchSource);
        intent.putExtra(StringDecoder.decode(""), SizeFormatter.formatSizeWithUnit(cleanableBytes));
        intent.putExtra(StringDecoder.decode(""), autoBoost);
        intent.putExtra(StringDecoder.decode(""), SoBtActivity.class.getSimpleName());
        intent.putExtra(AppConstants.EXTRA_FORWARD_FLAG, getIntent().getBooleanExtra(AppConstants.EXTRA_FORWARD_FLAG, false));
        // FLAG_ACTIVITY_CLEAR_TOP means that if SoBtFshActivity is already in this task, the
        // activities above it are closed and it is reused.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        EventBus.getDefault().post(new TaskResult(this.boostedProcesses, 1));
        finish();
    }

    /**
     * Clears the clipboard by writing empty text below API 11, or an empty plain-text ClipData
     * otherwise. Returns false if anything throws, such as a null service; startBoost ignores the
     * result.
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    public boolean clearClipboard() {
        boolean cleared = false;

        try {
            if (Build.VERSION.SDK_INT < 11) {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(StringDecoder.decode(""));
                clipboard.setText("");
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                android.content.ClipData clip = android.content.ClipData.newPlainText("", "");
                clipboard.setPrimaryClip(clip);
            }
            cleared = true;
        } catch (Exception ex) {
            // Handle errors
        }
        return cleared;
    }

    /**
     * Starts the boost 500 ms later through the shared handler, so onDestroy's clearing of the
     * handler also cancels it.
     */
    public void startBoostDelayed() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                startBoost();
            }
        };
        handler.postDelayed(runnable, 500);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * For the three matching sources, it returns to SoMnActivity with CLEAR_TOP and then finishes;
     * otherwise it uses the normal back behaviour. Both paths call onReturn, which stops the scan
     * and unregisters from EventBus.
     */
    @Override
    public void onBackPressed() {
        if (StringDecoder.decode("").equals(source) || StringDecoder.decode("").equals(source)
                || StringDecoder.decode("").equals(source)) {
            Intent intent = new Intent(SoBtActivity.this, SoMnActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            startActivity(intent);
            onReturn(null);
            finish();
        } else {
            super.onBackPressed();
            onReturn(null);
        }
    }

    /**
     * Manual starts are ignored in autoBoost mode because the state 2 handler starts the boost
     * itself.
     */
    public void onBoost(View v) {
        if (!autoBoost) {
            startBoost();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both title bars act like back, except that for other sources they call only
            // onReturn, which finishes the activity.
            case R.id.ll_title:
            case R.id.ll_title2:
                if (StringDecoder.decode("").equals(source) || StringDecoder.decode("").equals(source)
                        || StringDecoder.decode("").equals(source)) {
                    Intent intent = new Intent(SoBtActivity.this, SoMnActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                    startActivity(intent);
                    onReturn(v);
                } else {
                    onReturn(v);
                }
                break;

            // Sends an analytics event tagged with the location, starts the boost, hides the
            // button and saves the click time through AppUtils.
            case R.id.speedupBoost:
                HashMap<String, String> map = new HashMap<>();
                map.put(StringDecoder.decode(""), locationInfo.getLocation());
                MobclickAgent.onEvent(this, AppConstants.EVENT_BOOST_CLICK, map);
                onBoost(v);
                v.setVisibility(View.GONE);
                //点了加速按钮就保存当前时间
                AppUtils.saveLongPreference(this, System.currentTimeMillis());
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Order matters here. EventBus registration happens before any scan is started in onStart.
     * Views are found before computeTotalSize, which writes into them. The header and footer are
     * added before setAdapter, which older ListView versions require.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdCacheService.prepareAd(30);
        setContentView(R.layout.activity_memory_boost);
        adBannerContainer = (ViewGroup) findViewById(R.id.adbanner_container);

        this.source = getIntent().getStringExtra(StringDecoder.decode(""));
        EventBus.getDefault().register(this);
        try {
            Logger.error(StringDecoder.decode(""), "" + LockScreenSettings.randomPercent());
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            Logger.error(StringDecoder.decode(""), "" + LockScreenSettings.randomPercent());
        }
        //用来统计加速
        locationInfo = new LocationInfoBean(this);
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(""), locationInfo.getLocation());
        MobclickAgent.onEvent(this, AppConstants.EVENT_BOOST_SHOW, map);
        this.application = (SonicApplication) this.getApplication();

        this.returnMode = getIntent().getIntExtra(StringDecoder.decode(""), 0);
        this.launchSource = getIntent().getIntExtra(StringDecoder.decode(""), 0);
        this.runningProcesses = new ArrayList<>();
        this.scannedProcesses = new ArrayList<>();
        if (getIntent() != null) {
            this.autoBoost = getIntent().getBooleanExtra(StringDecoder.decode(""), false);
        }

        this.needsRefresh = false;
        this.needsIntentCheck = false;

        titleLayout = (LinearLayout) findViewById(R.id.ll_title);
        titleLayout.setOnClickListener(this);

        titleLayout2 = (LinearLayout) findViewById(R.id.ll_title2);
        titleLayout2.setOnClickListener(this);

        memorySizeText = (TextView) findViewById(R.id.memory_size_text);
        memorySizeText2 = (TextView) findViewById(R.id.memory_size_text2);
        unitText = (TextView) findViewById(R.id.unit);
        unitText2 = (TextView) findViewById(R.id.unit2);
        boostCleanLayout = (LinearLayout) findViewById(R.id.boost_clean);
        sanFinishLayout = (LinearLayout) findViewById(R.id.san_finish);
        resultLayout = (LinearLayout) findViewById(R.id.relativeLayout5);
        headerWaverLayout = (RelativeLayout) findViewById(R.id.ly_headerWaver);

        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent and hidden, so it takes no visible space until the state 2
        // event reveals it.
        this.footerView = inflater.inflate(R.layout.task_footer_layout, null);
        footerView.setVisibility(View.INVISIBLE);

        // Three text items built from string resources form the entries of the popup menu.
        List listPreferences = new ArrayList<>();
        TextHolder spTemp = new TextHolder();
        spTemp.setText(this.getString(R.string.task_auto_kill_setting));
        listPreferences.add(spTemp);

        TextHolder nightTemp = new TextHolder();
        nightTemp.setText(this.getString(R.string.task));
        listPreferences.add(nightTemp);

        TextHolder createWidgetTemp = new TextHolder();
        createWidgetTemp.setText(this.getString(R.string.create_widget_title));
        listPreferences.add(createWidgetTemp);

        popupMenu = new PopupMenu(this, listPreferences);
        boostButton = (TextView) this.findViewById(R.id.speedupBoost);
        boostButton.setClickable(false);
        boostButton.setOnClickListener(this);

        statusHelper = new SystemStatusHelper(this);

        loadingProcessView = (TextView) findViewById(R.id.tv_loadingProcessView);
        ramToBeCleanView = findViewById(R.id.iv_ramToBeClean);
        ramToBeCleanView2 = findViewById(R.id.iv_ramToBeClean2);

        this.inflater = (LayoutInflater) getSystemService(StringDecoder.decode(""));
        // Runs on the still-empty list, so the size views start at zero.
        computeTotalSize();
        LayoutInflater inflate = LayoutInflater.from(this);

        View headerLayout = inflate.inflate(R.layout.header_mem_boost, null);
        this.runningCountText = (TextView) headerLayout.findViewById(R.id.tv_runningProcessCount);
        this.processListView = (ListView) this.findViewById(R.id.swipProcessList);
        // The adapter gets the runningProcesses instance itself, which is why later handlers
        // change that list in place instead of replacing it.
        this.adapter = new ProcessAdapter(this, this, this.runningProcesses);
        processListView.addHeaderView(headerLayout);
        processListView.addFooterView(this.footerView);
        processListView.setAdapter(this.adapter);

        this.displayWidth = getResources().getDisplayMetrics().widthPixels;
        this.packageManager = getPackageManager();
        this.memInfoLoaded = false;

        this.serviceIntent = new Intent(this, SoCanLalService.class);
        this.computeMemoryPercent();

        sonicApp = (SonicApplication) this.getApplication();
        prefs = sonicApp.getPrefs();

        // For one particular source value, the current time is saved under a fixed key in the app
        // preferences.
        if (StringDecoder.decode("").equals(this.source)) {
            long currentTime = System.currentTimeMillis();
            AppUtils.putPreference(this, AppConstants.PREFS_NAME, StringDecoder.decode(""), Long.valueOf(currentTime));
        }

        headerWaverView = (RelativeLayout) findViewById(R.id.ly_headerWaver);
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_scan_f);

        int startColor = Color.parseColor(SoBtActivity.this.getString(R.string.main_color));
        int endColor = Color.parseColor(SoBtActivity.this.getString(R.string.main_red));
        // Animates an int property of the header from main_color to main_red over 2000 ms.
        // ArgbEvaluator blends each colour channel separately instead of treating the colours as
        // plain ints. With one repeat and RESTART, the animation plays twice, about four seconds
        // in all.
        ValueAnimator colorAnimation = ObjectAnimator.ofInt(headerWaverView, StringDecoder.decode(""), startColor, endColor);
        colorAnimation.setDuration(2000);
        colorAnimation.setEvaluator(new ArgbEvaluator());
        colorAnimation.setRepeatCount(1);
        colorAnimation.setRepeatMode(ValueAnimator.RESTART);
        colorAnimation.start();
    }

    /**
     * Releases the ad slot and sets activityDestroyed so the worker loop ends. It also empties the
     * handler so pending icon, boost and result steps cannot run, unregisters from EventBus and
     * clears both lists, including the adapter's backing list.
     */
    @Override
    protected void onDestroy() {
        AdCacheService.releaseAd(30);
        this.activityDestroyed = true;
        handler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        super.onDestroy();

        if (runningProcesses != null) {
            runningProcesses.clear();
        }

        if (scannedProcesses != null) {
            scannedProcesses.clear();
        }

        Logger.error(StringDecoder.decode(""), "" + LockScreenSettings.randomPercent());
    }

    /**
     * Delivered on an EventBus background thread; it only sets the flag that the worker thread
     * polls.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(ScanPreparedEvent event) {
        this.scanPrepared = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Range range) {
        if (!this.boostEnabled) {
            int percent = range.start;
        }
    }

    /**
     * Adds a checked selectedAll entry holding the given path. It goes only into runningProcesses,
     * so the next batch copy or a state 1 or 2 event, which rebuild that list from
     * scannedProcesses, drops it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Caption event) {
        String path = event.getText();
        RunningProcessBean processBean = new RunningProcessBean();
        processBean.selectedAll = true;
        processBean.cachePath = path;
        processBean.checked = true;
        processBean.uid = ScanStates.STATE_ON;
        this.runningProcesses.add(processBean);
        adapter.notifyDataSetChanged();
    }

    /**
     * For priority 0, checks the first published entry whose title matches; other priorities are
     * ignored. A package still waiting in scannedProcesses for the next batch is not found.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NamedPriority event) {
        if (event.priority == 0) {
            String packageName = event.getName();
            for (RunningProcessBean p : this.runningProcesses) {
                if (p.title.equals(packageName)) {
                    p.checked = true;
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a list entry from the scanned ProcessInfo. Selected entries start unchecked in gray
     * and others start checked in textgray, and important ones get STATE_OFF. CPU usage is rounded
     * to two decimals, so 12.3456 becomes 12.35. The entry is merged into an existing entry with
     * the same title or appended. Only appended entries advance the batch counter and post a
     * refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BeanHolder event) {
        this.memInfoLoaded = true;
        this.currentInfo = event.getBean();

        if (this.currentInfo != null) {
            RunningProcessBean processBean = new RunningProcessBean();
            if (currentInfo.isSelected()) {
                processBean.checked = false;
                processBean.setImportance(getResources().getColor(R.color.gray));
            } else {
                processBean.checked = true;
                processBean.setImportance(getResources().getColor(R.color.textgray));
            }

            if (currentInfo.isImportant()) {
                processBean.uid = ScanStates.STATE_OFF;
            } else {
                processBean.uid = ScanStates.STATE_ON;
            }

            processBean.pid = currentInfo.getPid();
            processBean.title = currentInfo.getPackageName();
            processBean.setWeight((float) (Math.round(currentInfo.getCpuUsage() / 0.01) * 0.01));

            processBean.setMemory(currentInfo.getMemory());
            float memory = currentInfo.getMemory();
            if (memory > 1.0485E06) {
                processBean.setIconPath((float) ((float) Math.round(memory / (1024.0 * 1024.0) / 0.01) * 0.01) + StringDecoder.decode(""));
            } else {
                processBean.setIconPath((float) ((float) Math.round(memory / 1024.0 / 0.01) * 0.01) + StringDecoder.decode(""));
            }

            processBean.packageName = currentInfo.getLabel();
            boolean merged = mergeProcess(processBean);

            if (!merged) {
                this.scannedProcesses.add(processBean);

                // publish the scanned list in batches
                if (pendingBatchCount == batchSize) {
                    pendingBatchCount = 0;
                    this.runningProcesses.clear();
                    this.runningProcesses.addAll(scannedProcesses);
                    adapter.notifyDataSetChanged();
                }
                pendingBatchCount++;

                handler.post(refreshRunnable);

            }
        }
    }

    /**
     * Each call shows the boost button and copies the first size text into the second header.
     * State 1 empties the visible list. State 2 publishes all scanned entries sorted by the
     * comparator and then selected first, enables boosting, and adds any clipboard text as a
     * checked entry at the top. The clipboard entry is added after computeTotalSize, so its length
     * is left out of the shown total until the next recomputation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntValue event) {
        boostButton.setVisibility(View.VISIBLE);
        memorySizeText2.setText(memorySizeText.getText().toString());
        unitText2.setText(unitText.getText().toString());
        int state = event.getValue();
        this.scanState = state;
        switch (state) {
            case 1:
                this.runningProcesses.clear();
                adapter.notifyDataSetChanged();
                break;
            case 2:
                this.runningProcesses.clear();
                this.runningProcesses.addAll(scannedProcesses);

                Collections.sort(this.runningProcesses, new RunningProcessComparator());
                this.sortSelectedFirst();
                this.resultsReady = true;
                this.boostEnabled = true;
                long usedMemoryBytes = MemoryUtil.getTotalMemory() - MemoryUtil.getAvailMemory(this);
                SizeFormatter.formatSizeWithUnit(usedMemoryBytes);

                this.computeTotalSize();
                this.updateRunningCount();
                headerWaverLayout.setVisibility(View.GONE);

                boostButton.setClickable(true);

                String pasteContent = this.getClipboardText();
                if (!TextUtils.isEmpty(pasteContent)) {
                    RunningProcessBean pasteProcess = new RunningProcessBean();
                    pasteProcess.selectedAll = true;
                    pasteProcess.cachePath = pasteContent;
                    pasteProcess.checked = true;
                    pasteProcess.uid = ScanStates.STATE_ON;
                    pasteProcess.setImportance(getResources().getColor(R.color.textgray));
                    pasteProcess.setMemory((long) pasteContent.length());
                    this.runningProcesses.add(0, pasteProcess);
                }

                this.footerView.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();

                if (autoBoost) {
                    startBoostDelayed();
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();
        // Puts the ad into the banner container on every resume, not just the first.
        AdCacheService.showAdInto(30, adBannerContainer);
        SonicApplication.instance.trackScreen(TAG);

        try {
            Logger.error(StringDecoder.decode(""), "" + LockScreenSettings.randomPercent());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            PackageManager packageManager = getPackageManager();
            ActivityInfo activityInfo = packageManager.getActivityInfo(getComponentName(), 0); // 获得该Acitivity的ActivityInfo的信息
            String activityInfoName = activityInfo.loadLabel(packageManager).toString(); // 获得该Activity的名字
            String name = getResources().getString(R.string.app_name); // 获得程序名称
            // When the activity label is blank or equal to the app name, the event post and
            // removeNonWhitelisted run here and again just below, so twice in that case; any
            // exception from the lookup is swallowed.
            if (activityInfoName == null || "".equals(activityInfoName) || name.equals(activityInfoName)) {
                String activityName = activityInfo.name; // 获得该Acitivity的Name属性
                SonicApplication.postEvent();
                removeNonWhitelisted();
            }

            SonicApplication.postEvent();
            removeNonWhitelisted();
        } catch (Exception exception) {

        }

    }

    private PopupMenu popupMenu;
    private SonicApplication sonicApp;

    /**
     * Posts BoostScanStopEvent and unregisters so no further scan events reach this instance; both
     * returnMode branches finish the activity.
     */
    public void onReturn(View v) {
        EventBus.getDefault().post(new BoostScanStopEvent());
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        if (this.returnMode == 1) {
            finish();
        } else {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.activityDestroyed = false;
        this.scanPrepared = false;
        // The check avoids a second register call after onCreate, since EventBus throws when a
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Each onStart starts a new worker thread. It waits 200 ms before each attempt, then
        // starts SoCanLalService and posts PrepareScanEvent, repeating until a ScanPreparedEvent
        // arrives or the activity is destroyed. After that it posts StartScanEvent only if
        // resultsReady is still false, which is only possible on the first start.
        Thread thread = new Thread(new Runnable() {
            @Override
            public final void run() {
                while (!SoBtActivity.this.scanPrepared && !SoBtActivity.this.activityDestroyed) {
                    SystemClock.sleep(200);
                    //这里启动了Service
                    startService(new Intent(SoBtActivity.this, SoCanLalService.class));
                    EventBus.getDefault().post(new PrepareScanEvent());
                }

                if (!SoBtActivity.this.resultsReady && !SoBtActivity.this.activityDestroyed) {
                    SoBtActivity.this.resultsReady = true;
                    EventBus.getDefault().post(new StartScanEvent());
                }
            }
        });

        thread.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
