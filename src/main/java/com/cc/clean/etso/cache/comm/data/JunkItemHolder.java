/*
 * Wraps one JunkItem given at construction, and the final class cannot be subclassed.
 */
package com.cc.clean.etso.cache.comm.data;

import com.cc.clean.etso.cache.junk.model.JunkItem;

final public class JunkItemHolder {

    private JunkItem item = null;

    public JunkItemHolder(JunkItem item) {
        this.item = item;
    }

    final public JunkItem getItem() {
        return item;
    }
}
