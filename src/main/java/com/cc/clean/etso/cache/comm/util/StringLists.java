/*
 * Each getter returns a new empty list on every call, so callers may add to or change it freely
 * without affecting later calls.
 */
package com.cc.clean.etso.cache.comm.util;

import java.util.ArrayList;

/**
 * Name lists the junk scanner and InstalledPackages consult: keywords that hide a found item
 * (single), path fragments whose empty folders are not reported (short), and system packages that
 * are not kept (long). The tree holds none of their entries, so each list starts empty.
 */
public final class StringLists {

    public static ArrayList<String> getSingleList() {
        return new ArrayList<String>();
    }

    public static ArrayList<String> getShortList() {
        return new ArrayList<String>();
    }

    public static ArrayList<String> getLongList() {
        return new ArrayList<String>();
    }
}
