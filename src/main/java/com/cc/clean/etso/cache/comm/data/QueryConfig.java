/*
 * Bundles name, tag and id collections with a count, all supplied together through the
 * constructor.
 */
package com.cc.clean.etso.cache.comm.data;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class QueryConfig {

    public static int MODE_PATCHED = 1;
    public static int MODE_IGNORED = 2;
    private int count = 0;
    private List ids = new ArrayList();
    private List names = new ArrayList();
    private Set tags = new HashSet();

    /**
     * The fields keep the passed references, so later changes to the caller's collections show up
     * here, and the empty defaults are discarded.
     */
    public QueryConfig(List names, Set tags, List ids, int count) {
        this.names = names;
        this.tags = tags;
        this.ids = ids;
        this.count = count;
    }
}
