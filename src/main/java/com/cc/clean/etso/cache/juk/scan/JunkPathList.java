package com.cc.clean.etso.cache.juk.scan;

import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;

import java.util.ArrayList;
import java.util.List;

/**
 * Data store for static junk paths.
 */
public final class JunkPathList {

    /**
     * Returns the list of known junk paths.
     */
    public static List<String> getPaths() {
        List<String> pList = new ArrayList<>();
        pList.add(StringDecoder.decode(""));
        return pList;
    }
}
