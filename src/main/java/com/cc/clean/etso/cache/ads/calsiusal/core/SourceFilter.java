/*
 * Answers whether a numeric ad source id belongs to a fixed set of five ids.
 */
package com.cc.clean.etso.cache.ads.calsiusal.core;

import java.util.ArrayList;

public class SourceFilter {

    private static final ArrayList<Integer> sourceIds = new ArrayList<>();

    // The list is filled lazily on first use.
    public static boolean isExtendedSource(int source) {
        // After the first call the size is never zero again, so the ids are added only once.
        if (sourceIds.size() == 0) {
            sourceIds.add(28);
            sourceIds.add(29);
            sourceIds.add(30);
            sourceIds.add(31);
            sourceIds.add(32);
        }
        // The int is boxed to Integer and compared with equals, so isExtendedSource(30) is true
        // and isExtendedSource(27) or isExtendedSource(33) is false.
        return sourceIds.contains(source);
    }
}
