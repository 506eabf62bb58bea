/*
 * Scans running app processes and running services, turns those worth listing into ProcessInfo
 * entries, and kills the processes or packages that later TaskResult events name. A StartScanEvent
 * sets the volatile running flag, builds the whitelist and protected sets, and calls scanProcesses
 * and then scanServices. Both scans post a BeanHolder per entry and Range progress over EventBus,
 * and both fill the shared processResults, listedPids and appLabels; scanServices relies on what
 * scanProcesses left in them. A BoostScanStopEvent clears running, so both loops stop at their
 * next item. Events arrive only after register(), and unregister() also drops the singleton.
 */
package com.cc.clean.etso.cache.bst.bean;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;
import com.cc.clean.etso.cache.comm.SoCanLalService;
import com.cc.clean.etso.cache.comm.data.Range;
import com.cc.clean.etso.cache.comm.data.TaskResult;
import com.cc.clean.etso.cache.comm.data.IntValue;
import com.cc.clean.etso.cache.comm.data.BeanHolder;
import com.cc.clean.etso.cache.comm.data.BoostScanStopEvent;
import com.cc.clean.etso.cache.comm.bean.RunningProcessBean;
import com.cc.clean.etso.cache.comm.util.StoragePaths;
import com.cc.clean.etso.cache.comm.util.SystemStatusHelper;
import com.cc.clean.etso.cache.comm.util.MemoryUtil;
import com.cc.clean.etso.cache.comm.util.InstalledPackages;
import com.cc.clean.etso.cache.junk.model.PrepareScanEvent;
import com.cc.clean.etso.cache.junk.model.ScanPreparedEvent;
import com.cc.clean.etso.cache.junk.model.StartScanEvent;
import com.cc.clean.etso.cache.juk.scan.JunkWhitelistManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProcessCleaner{
    
    /**
     * Source of system services, of the package manager and of the package set that replaces
     * excludedPackages on each scan.
     */
    private SoCanLalService service;
    
    /**
     * Static and shared by the static helpers, so each method that uses it fetches it again when
     * it is still null.
     */
    private static ActivityManager activityManager;
    private Set<String> protectedPackages = new HashSet<String>();
    /**
     * Packages named here are listed even when protected, but are never preselected; the set is
     * replaced by service.getPackages() at each scan start.
     */
    private Set<String> excludedPackages = new HashSet<String>();

    /** 保护进程列表**/
    private Set reservedPackages = new HashSet();

    /** 重要进程列表**/
    private Set trustedPackages = new HashSet();

    /** 所有运行的进程**/
    private List runningProcesses;

    private PackageManager packageManager;

    private Set defaultWhitelist;
    
     /** 保持所有进程名称列表**/
    private Set<String> appLabels = new HashSet();

    /**
     * Pids, as strings, of entries already listed in the current scan; scanServices checks it so
     * one process is not listed twice.
     */
    private Set<String> listedPids = new HashSet();

    /**
     * Package name mapped to the time of its last recordKillTime call, in milliseconds, stored as
     * a Double.
     */
    private HashMap lastKillTimes = new HashMap();
    private long lastScanTime;

    private static ProcessCleaner instance = null;

    /**
     * Volatile because the stop and start handlers run on EventBus async threads other than the
     * scanning one.
     */
    private volatile boolean running = false;

    /**
     * Filled by both scans; killProcessByPid searches it by pid to find the package and label to
     * kill.
     */
    private ArrayList<ProcessInfo> processResults = new ArrayList<ProcessInfo>();
   
    private int totalCount = 0;

    private int scannedCount = 0;

    /**
     * Service entries whose pid and label scanProcesses had already listed; killProcessByPid
     * matches them by label and by pid.
     */
    private ArrayList<ProcessInfo> serviceResults = new ArrayList<ProcessInfo>();
    
    private List runningServices;

    /**
     * Adds the resolved launcher package to the protected set when there is one, and loads the
     * default exclusions and the set used for the important flag.
     */
    private ProcessCleaner(SoCanLalService service){
        this.service = service;
        activityManager = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
        defaultWhitelist = InstalledPackages.getExcludedPackages();
        protectedPackages = InstalledPackages.getProtectedPackages();
        String launcher = getLauncherPackage(service);
        if(launcher != null){
            protectedPackages.add(launcher);
        }
        trustedPackages = InstalledPackages.getUserInstalledPackages(service);
    }

    /**
     * Returns the existing instance and ignores the argument when one exists; a new one is built
     * only on the first call or after unregister().
     */
    public static ProcessCleaner getInstance(SoCanLalService service){
        if(instance != null ){
            return instance;
        }else {
            instance =  new ProcessCleaner(service);
        }
        return instance;
    }
    
    /**
     * 获取所有运行的service
     * @return
     */
    public static List getRunningServices(Context context){
        if(activityManager == null ) {
            activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        }
        // Integer.MAX_VALUE asks for every running service rather than a capped number.
        return activityManager.getRunningServices(Integer.MAX_VALUE);
    }
    
    /**
     * Works in three passes. The first finds the first processResults entry with this pid and
     * stops its package, then remembers its label. The second treats every serviceResults entry
     * with that label the same way and records a kill time. The third does the same for
     * serviceResults entries with this pid. For example, killing pid 1234 labelled "Maps" also
     * stops each service entry labelled "Maps", whatever its pid.
     */
    private void killProcessByPid(int pid) {
        String killedLabel = null;
        if (activityManager == null) {
            activityManager = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
        }
        for (int i = 0; i < processResults.size(); i++) {
            if (processResults.get(i).getPid() == pid) {
                String packageName = processResults.get(i).getPackageName();
                if (packageName == null || packageName.length() == 0) {
                    continue;
                }
                // The reflective call sits in its own try, so when it fails the public
                // ActivityManager calls below still run.
                try {
                    Method method = activityManager.getClass().getDeclaredMethod(StringDecoder.decode(""), String.class);
                    method.setAccessible(true);
                    method.invoke(activityManager, packageName);
                }catch (Exception e){}
                try {
                    activityManager.restartPackage(packageName);
                    killProcessByName(packageName);
                    activityManager.killBackgroundProcesses(packageName);
                    // The label is kept only when all the calls above return without an exception,
                    // so a failure there skips the label pass.
                    killedLabel = processResults.get(i).getLabel();
                } catch (Exception e) {}
                // Runs whether or not the calls above threw; the break means only the first entry
                // with this pid is handled.
                android.os.Process.killProcess(pid);
                break;
            }
        }
        if (killedLabel != null && !killedLabel.isEmpty()) {
            for (int i = 0; i < serviceResults.size(); i++) {
                if (!serviceResults.get(i).getLabel().equals(killedLabel)) {
                    continue;
                }
                String packageName = serviceResults.get(i).getPackageName();
                if (packageName == null || packageName.length() == 0) {
                    continue;
                }
                try {
                    Method method = activityManager.getClass().getDeclaredMethod(StringDecoder.decode(""), String.class);
                    method.setAccessible(true);
                    method.invoke(activityManager, packageName);
                } catch (Exception e) {}
                try {
                    recordKillTime(packageName);
                    activityManager.restartPackage(packageName);
                    killProcessByName(packageName);
                    activityManager.killBackgroundProcesses(packageName);
                } catch (Exception e) {}
            }
        }
        for (int i = 0; i < serviceResults.size(); i++) {
            if (serviceResults.get(i).getPid() != pid) {
                continue;
            }
            String packageName = serviceResults.get(i).getPackageName();
            if (packageName == null || packageName.length() == 0) {
                continue;
            }
            try {
                Method method = activityManager.getClass().getDeclaredMethod(StringDecoder.decode(""), String.class);
                method.setAccessible(true);
                method.invoke(activityManager, packageName);
            } catch (Exception e) {}
            try {
                recordKillTime(packageName);
                activityManager.restartPackage(packageName);
                killProcessByName(packageName);
                activityManager.killBackgroundProcesses(packageName);
            } catch (Exception e) {}
        }
    }

    /**
     * Does nothing when getReady() is true. Type 2 stops the package named by getMessage(), type 3
     * each name in getNames(), types 0 and 10 the pid carried in getCount(), and type 1 the
     * package in each bean's title; any other type does nothing. Any exception, including an
     * interrupt during a pause, ends the work silently.
     */
    private void handleTask(TaskResult task) {
        if (task.getReady()) {
            return;
        }
        try {
            switch (task.getType()) {
                default: {
                    break;
                }
                case 2: {
                    killPackage(task.getMessage());
                    return;
                }
                case 3: {
                    // Iterates over a copy, so changes to the task's list during the 5 ms pauses
                    // cannot break the loop.
                    for (String pkgName : new ArrayList<String>(task.getNames())) {
                        Thread.sleep(5);
                        killPackage(pkgName);
                    }
                    return;
                }
                case 0:
                case 10: {
                    killProcessByPid(task.getCount());
                    return;
                }
                case 1: {
                    for (RunningProcessBean bean : task.getProcesses()) {
                        Thread.sleep(5);
                        killPackage(bean.title);
                    }
                }
            }
        } catch (Exception e) {}
    }

    /**
     * Resolves the activity for an intent built from a decoded action and category, and returns
     * its package unless it equals a decoded package name; it returns null for a null context or
     * when nothing resolves.
     */
    public static String getLauncherPackage(Context context){
        String launcher = null;
        if(context != null){
            Intent intent = new Intent(StringDecoder.decode(""));
            intent.addCategory(StringDecoder.decode(""));
            ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
            if(info != null && info.activityInfo != null && !info.activityInfo.packageName.equals(StringDecoder.decode(""))){
                launcher = info.activityInfo.packageName;
            }
        }
        return launcher;
    }

    public static Set<String> getUserWhitelist(Context context) {
        // Returns a new set, so callers can change it without touching the whitelist manager's own
        // data.
        return new HashSet<String>(JunkWhitelistManager.getInstance(context).getWhitelistedPackages());
    }

    /** 根据包名杀死进程**/
    private void killPackage(String packageName) {
         if(activityManager == null){
             activityManager = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
         }
         // restartPackage runs first, so if it throws the reflective call is skipped; the two
         // calls after the try run regardless, and their exceptions reach the caller.
         try{
             activityManager.restartPackage(packageName);
             Method method = activityManager.getClass().getDeclaredMethod(StringDecoder.decode(""),String.class);
             method.setAccessible(true);
             method.invoke(activityManager, packageName);
         }catch (Exception e) {
             
         }
         this.killProcessByName(packageName); 
         activityManager.killBackgroundProcesses(packageName);
    }

    /**
     * Returns the union of the protected and excluded defaults, the entries from
     * StoragePaths.getScanDirs(), the launcher package and the package of every input method
     * listed, so keyboards are never offered for killing.
     */
    public static Set<String> getProtectedPackages(Context context){
        Set<String> protectedPackages = new HashSet<>();
        protectedPackages.addAll(InstalledPackages.getProtectedPackages());
        protectedPackages.addAll(InstalledPackages.getExcludedPackages());
        protectedPackages.addAll(StoragePaths.getScanDirs());
        String launcher = getLauncherPackage(context);
        if(launcher != null){
            protectedPackages.add(launcher);
        }


        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> methodInfo = inputManager.getInputMethodList();
        if(methodInfo != null){
            for(int i = 0; i< methodInfo.size(); i++){
                protectedPackages.add(methodInfo.get(i).getPackageName());
            }
        }
        return protectedPackages;
    }
     /** 发布进度信息**/

    public void notifyUpdate(){
        // Posted once both scans finish; the start handler follows it with IntValue(2).
        EventBus.getDefault().post(new IntValue(1));
    }
    
    /** 根据进程名称杀死进程**/
    public void killProcessByName(String procName){
        if(activityManager == null){
            activityManager = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
        }
        // Only a process whose name equals the argument exactly is matched, and only the first
        // match gets SIGKILL.
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        for(ActivityManager.RunningAppProcessInfo info : processInfos){
               if(info.processName.equals(procName)){
                android.os.Process.sendSignal(info.pid,android.os.Process.SIGNAL_KILL);
                break;
            }
        }        
    }

    /** 扫描运行的进程**/
    public void scanProcesses(Set<String> whitelist,Set<String> protectedPackages) {
        // Resets the per-scan state before reading the process list; a Range of 0 over the total
        // goes out first so the display can show the bar before any item.
        this.listedPids.clear();
        this.processResults.clear();
        this.runningProcesses = this.getRunningProcesses(this.service);
        this.scannedCount = 0;
        this.totalCount = this.runningProcesses.size();
        EventBus.getDefault().post(new Range(this.scannedCount,this.totalCount));
        if(!appLabels.isEmpty()){
            appLabels.clear();
        }
        packageManager = this.service.getPackageManager();
        for(int i = 0; i < runningProcesses.size(); i++) {
             if(!this.running){
                 break;
             }
            this.scannedCount++;
            //每扫描完一个进程将扫描进程数目传回界面
            EventBus.getDefault().post(new Range(this.scannedCount,this.totalCount));
            int pid = ((ActivityManager.RunningAppProcessInfo)runningProcesses.get(i)).pid;
            try {
                // The process name is used as the package name, so a process whose name is not an
                // installed package throws NameNotFoundException and is skipped.
                ApplicationInfo app = packageManager.getApplicationInfo(((ActivityManager.RunningAppProcessInfo) runningProcesses.get(i)).processName,0);
                ProcessInfo processInfo = new ProcessInfo();
                String packageName = ((ActivityManager.RunningAppProcessInfo) runningProcesses.get(i)).processName;
                // A protected process is listed only when it also appears in excludedPackages.
                if(!protectedPackages.contains(packageName) || this.excludedPackages.contains(packageName)){
                    processInfo.setPackageName(packageName);
                    long memSize = MemoryUtil.getProcessPss(this.service, pid);
                    // Processes whose value from MemoryUtil.getProcessPss is under 1024 are not
                    // listed.
                    if(memSize >= 1024) {
                        String label = app.loadLabel(packageManager).toString();
                        processInfo.setLabel(label);
                        processInfo.setPid(pid);
                        processInfo.setMemory(memSize);
                        processInfo.setImportant(this.trustedPackages.contains(packageName));
                        // Whitelisted packages start out selected, unless they are in
                        // excludedPackages.
                        if(whitelist.contains(packageName) && !this.excludedPackages.contains(packageName)) {
                            processInfo.setSelected(true);
                        }
                        this.appLabels.add(label);
                        if((System.currentTimeMillis() - this.lastScanTime)<25000){
                            double lastKillTime = 0.0;
                            try{
                                lastKillTime = (double) this.lastKillTimes.get(packageName);
                            }catch(Exception e)
                            {
                            }
                            if(System.currentTimeMillis() - lastKillTime < 20000){
                                
                            }
                        }
                        // Recording the pid lets scanServices recognise a service running in a
                        // process already listed here.
                        this.listedPids.add(String.valueOf(pid));
                        EventBus.getDefault().post(new BeanHolder(processInfo));
                        EventBus.getDefault().post(new Range(this.scannedCount,this.totalCount));
                        this.processResults.add(processInfo);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {}            
        }
    }

    /**
     * The isRegistered check keeps repeated calls from registering twice, which EventBus would
     * reject.
     */
    public void register() {
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Also moves lastScanTime to now, so each kill resets the window that the scans compare
     * against.
     */
    public void recordKillTime(String packageName){
        if(this.lastKillTimes.containsKey(packageName)) {
            this.lastKillTimes.remove(packageName);
        }
        this.lastKillTimes.put(packageName, Double.valueOf((double)System.currentTimeMillis()));
        this.lastScanTime = System.currentTimeMillis();
    }


    /**
     * For each running service, skips empty package names and protected packages not in
     * excludedPackages. A service whose label and pid were both listed by scanProcesses goes only
     * to serviceResults, without memory or an event. Any other service at or above 1024 is listed
     * in processResults like a process, including one whose label matched but whose pid did not.
     */
    public void scanServices(Set<String> whitelist, Set<String> protectedPackages) {
        this.serviceResults.clear();
        this.runningServices = getRunningServices(this.service);
        for(ActivityManager.RunningServiceInfo info : (ArrayList<ActivityManager.RunningServiceInfo>) this.runningServices) {
            if(!this.running) {
                break;
            }
            int pid = info.pid;
            String packageName = info.service.getPackageName();
            if(packageName == null || packageName.length() == 0 || (protectedPackages.contains(packageName) && !this.excludedPackages.contains(packageName))){
                continue;
            }
            // Fetched here too, so this method still works when scanProcesses did not set it.
            if(this.packageManager == null) {
                this.packageManager = this.service.getPackageManager();
            }
            ApplicationInfo appInfo = null;
            try {
                appInfo = this.packageManager.getApplicationInfo(packageName, 0);
            }catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                continue;
            }
            ProcessInfo processInfo = new ProcessInfo();
            // Left as an empty string when loading the label throws.
            String name = "";
                try {
                    name = appInfo.loadLabel(packageManager).toString();
                } catch(Exception e) {
                }
            processInfo.setPid(pid);
            processInfo.setLabel(name);
            processInfo.setPackageName(packageName);
            boolean labelListed = this.appLabels.contains(name);
            // For example, if scanProcesses listed pid 2001 as "Music", a "Music" service in pid
            // 2001 is kept only for later kills and not shown again.
            if(labelListed && this.listedPids.contains(String.valueOf(pid))){
                this.serviceResults.add(processInfo);
                continue;
            }
            long processPss = MemoryUtil.getProcessPss(this.service,pid);
            if(processPss < 1024){
                continue;
            }
            processInfo.setMemory(processPss);
            this.listedPids.add(String.valueOf(pid));
            processInfo.setImportant(this.trustedPackages.contains(packageName));
            if(whitelist.contains(packageName) && !this.excludedPackages.contains(packageName)){
                processInfo.setSelected(true);
            }
            this.appLabels.add(name);
            this.processResults.add(processInfo);
            if((System.currentTimeMillis() - this.lastScanTime)<25000){
                double lastKillTime = 0.0;
                try{
                    lastKillTime = (double) this.lastKillTimes.get(packageName);
                }catch(Exception e) {

                }
                if(System.currentTimeMillis() - lastKillTime < 20000){
                    
                }
            }
            EventBus.getDefault().post(new BeanHolder(processInfo));            
        }
    }


    /**
     * Clearing the singleton makes the next getInstance call build a fresh object with empty
     * result lists.
     */
    public void unregister() {
        instance = null;
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    public List getRunningProcesses(Context context) {
        if(activityManager == null){
            activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        } 
        return activityManager.getRunningAppProcesses();
    }

    /**
     * Only clears the flag; the scan loops see it at their next item and stop.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(BoostScanStopEvent event) {
        if(this.running) {
            this.running = false;
        }
        
    }

    /**
     * Waits 1500 ms first. For types other than 3, handleTask runs inside a try together with
     * lookups of the default launcher and top package and a 50 ms pause, so any exception there is
     * swallowed; type 3 goes to handleTask directly.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(final TaskResult taskResult) {
        SystemClock.sleep(1500);
        if(taskResult.getType() != 3) {
            System.currentTimeMillis();
            SystemStatusHelper systemStatusHelper = new SystemStatusHelper(this.service);
            String defaultLauncherPackage = systemStatusHelper.getDefaultLauncherPackage();
            try{
                this.handleTask(taskResult);
                String topPackageName = systemStatusHelper.getTopPackageName();
                if(!topPackageName.equals(defaultLauncherPackage) && !topPackageName.equals(StringDecoder.decode(""))) {}
                SystemClock.sleep(50);
            }catch(Exception e) {}
            return;
        }
            this.handleTask(taskResult);
    }


    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(PrepareScanEvent prepareScanEvent) {
        ScanPreparedEvent scanPreparedEvent = new ScanPreparedEvent();
        EventBus.getDefault().post(scanPreparedEvent);
    }


    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(StartScanEvent startScanEvent){
        boolean start;
        // The test and set run under the lock, so only one StartScanEvent scans at a time and any
        // that arrive during a scan are ignored.
        synchronized(this) {
            start = !this.running;
            this.running = true;
        }
        if(start) {
            Set<String> userWhitelist = getUserWhitelist(this.service);
            Set<String> protectedPackages = getProtectedPackages(this.service);
            this.excludedPackages.clear();
            this.excludedPackages = this.service.getPackages();
            // Processes must be scanned before services, because scanServices reads the listedPids
            // and appLabels that this call fills.
            this.scanProcesses(userWhitelist,protectedPackages);
            this.scanServices(userWhitelist,protectedPackages);
            this.notifyUpdate();
            EventBus.getDefault().post(new IntValue(2));
            this.running = false;
        } 
    }
    

}
