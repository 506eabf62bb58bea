/*
 * Sorts RunningProcessBean items by apkSize, largest first, and returns 0 for equal sizes. The raw
 * compare casts both arguments, so sorting a list that contains anything other than these beans
 * throws ClassCastException.
 */
package com.cc.clean.etso.cache.juk.scan;

import com.cc.clean.etso.cache.comm.bean.RunningProcessBean;

import java.util.Comparator;

/**
 * Orders running processes by size, largest first.
 */
final class SizeComparator implements Comparator {

    public final int compareBySize(RunningProcessBean lhs,
                                   RunningProcessBean rhs) {
        if (lhs.apkSize > rhs.apkSize) {
            return -1;
        }

        if (lhs.apkSize < rhs.apkSize) {
            return 1;
        }


        return 0;
    }

    @Override
    public int compare(Object v1, Object v2) {
        return compareBySize((RunningProcessBean) v1, (RunningProcessBean) v2);
    }
}
