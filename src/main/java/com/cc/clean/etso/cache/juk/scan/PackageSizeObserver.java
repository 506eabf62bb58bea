/*
 * Receives the per-package storage statistics callback for one package and records that package's
 * cache size on the owning JunkScanner. On API 14 and up it adds internal and external cache;
 * below that it counts only internal cache and prefixes the posted label with the system cache
 * string. Each package with a size above zero becomes a RunningProcessBean appended to the shared
 * results list, unless the scanner's scanFinished flag is already set. The callback writes the
 * scanner's scanSize, totalJunkSize and scannedCount fields directly, so every package's callback
 * adds to the same running totals.
 */
package com.cc.clean.etso.cache.juk.scan;

import android.annotation.SuppressLint;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.os.Build;

import com.cc.clean.etso.cache.R;
import com.cc.clean.etso.cache.comm.bean.RunningProcessBean;
import com.cc.clean.etso.cache.comm.util.AppInfoUtil;

import java.util.List;

final class PackageSizeObserver extends IPackageStatsObserver.Stub {

    final JunkScanner owner;
    long count;
    String packageName;
    private List<RunningProcessBean> results;

    /**
     * The results list is kept by reference, so beans added here appear in the caller's list.
     */
    public PackageSizeObserver(JunkScanner scanner, String pkgName, List<RunningProcessBean> results) {
        super();
        this.owner = scanner;
        this.count = 0;
        this.packageName = pkgName;
        this.results = results;
    }

    @Override
    @SuppressLint("NewApi")
    public final void onGetStatsCompleted(PackageStats pStats, boolean succeed) {
        // scanSize is overwritten rather than added to, so after this line it holds only this
        // package's size.
        this.owner.elapsedMillis = 0;
        this.owner.scanSize = pStats.cacheSize;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // For example, cacheSize 4096 and externalCacheSize 1024 give scanSize 5120, which
                // goes into both the bean's apkSize and totalJunkSize.
                this.owner.scanSize += pStats.externalCacheSize;
                if (this.owner.scanSize > 0) {
                    RunningProcessBean mCache = new RunningProcessBean();
                    mCache.packageName = AppInfoUtil.getAppName(this.owner.context, this.packageName);
                    mCache.title = this.packageName;
                    mCache.apkSize = this.owner.scanSize;
                    // After the scan is marked finished, no further beans are added, but the size
                    // is still added to totalJunkSize below.
                    if (!this.owner.scanFinished) {
                        this.results.add(mCache);
                        JunkScanner.postPathOf(this.owner,
                                ((mCache.packageName)));
                    }
                }

                this.owner.totalJunkSize += this.owner.scanSize;

            } else {
                if (pStats.cacheSize > 0) {

                    RunningProcessBean mCache = new RunningProcessBean();
                    mCache.packageName = AppInfoUtil.getAppName(this.owner.context, this.packageName);
                    mCache.title = this.packageName;
                    mCache.apkSize = pStats.cacheSize;
                    if (!this.owner.scanFinished) {
                        this.results.add(mCache);
                        JunkScanner.postPathOf(this.owner,
                                (this.owner.context
                                        .getString(R.string.system_cache) + (mCache.packageName)));
                    }

                }

                this.owner.totalJunkSize += pStats.cacheSize;

            }
        } catch (Exception e) {
            // An exception marks the whole scan as finished, so later callbacks stop adding beans.
            this.owner.scanFinished = true;
        }

        // This runs once per callback, whether or not an exception was caught, so the scanner can
        // count completed packages.
        this.owner.scannedCount = this.owner.scannedCount + 1;

    }
}
