/*
 * Lists running processes with their app label and memory use, and stops background processes for
 * a chosen list. getRunningProcesses builds RunningProcessBean entries from ActivityManager data,
 * using the process name as title. killProcesses treats each title as a package name, asks the
 * system to stop it, and returns the summed memory of those entries as readable text.
 */
package com.cc.clean.etso.cache.comm.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.format.Formatter;

import com.cc.clean.etso.cache.comm.bean.RunningProcessBean;

import java.util.ArrayList;
import java.util.List;

public class ProcessUtil {
    /**
     * 杀死后台进程
     */
    public static String killProcesses(List<RunningProcessBean> mList, Context context){
        // Titles are deduplicated, so each package is stopped once and its memory counted once.
        // Example: two entries with the same title at 10 MB and 5 MB add only 10 MB.
        long mem = 0;
        List<String> packages = new ArrayList<>();
        // 得到ActivityManager，杀死后台进程
        ActivityManager mActivityManager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        for (RunningProcessBean mListBean:mList){
            if (packages.contains(mListBean.getTitle()))
                continue;
            packages.add(mListBean.getTitle());
            mActivityManager.killBackgroundProcesses(mListBean.getTitle());
            mem = mem + mListBean.getMemory();
        }
        return Formatter.formatFileSize(context,mem);
    }

    /**
     * 得到正在运行的所有进程
     */
    public static List<RunningProcessBean> getRunningProcesses(Context context) {

        List<RunningProcessBean> mList = new ArrayList<>();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pm = context.getPackageManager();
        // Before Lollipop the running app processes are listed; from Lollipop on, running services
        // are listed instead, at most 10.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            //得到运行情况的进程
            List<ActivityManager.RunningAppProcessInfo> processInfos =
                    mActivityManager.getRunningAppProcesses();

            for (ActivityManager.RunningAppProcessInfo mProcess: processInfos){
                // 得到进程的名字
                String pName = mProcess.processName;
                // Private dirty memory comes in kilobytes and is converted to bytes.
                long memory = mActivityManager.getProcessMemoryInfo(new int[]{mProcess.pid})[0].getTotalPrivateDirty() * 1024;

                try{
                    // The process name is looked up as a package name. Names that are not
                    // installed packages throw NameNotFoundException, so those processes are left
                    // out of the list.
                    String appName = pm.getApplicationInfo(
                            pName, 0).loadLabel(pm).toString();
                    RunningProcessBean bean = new RunningProcessBean();
                    bean.setTitle(pName);
                    bean.appName = appName;
                    bean.setMemory(memory);
                    mList.add(bean);
                }  catch (PackageManager.NameNotFoundException e){
                    e.printStackTrace();
                }
            }

        } else {
            List<ActivityManager.RunningServiceInfo> serviceInfos =
                    mActivityManager.getRunningServices(10);


            // Several services in one process give several beans with the same title, which
            // killProcesses collapses.
            for (ActivityManager.RunningServiceInfo mProcess: serviceInfos){
                // 得到进程的名字
                String pName = mProcess.process;
                long memory = mActivityManager.getProcessMemoryInfo(new int[]{mProcess.pid})[0].getTotalPrivateDirty() * 1024;

                try{
                    String appName = pm.getApplicationInfo(
                            pName, 0).loadLabel(pm).toString();
                    RunningProcessBean bean = new RunningProcessBean();
                    bean.setTitle(pName);
                    bean.appName = appName;
                    bean.setMemory(memory);
                    mList.add(bean);
                }  catch (PackageManager.NameNotFoundException e){
                    e.printStackTrace();
                }
            }

        }
        return mList;

    }
}
