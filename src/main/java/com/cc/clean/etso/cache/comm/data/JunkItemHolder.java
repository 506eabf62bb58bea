package com.cc.clean.etso.cache.comm.data;

import com.cc.clean.etso.cache.junk.model.JunkItem;

final public class JunkItemHolder {

    private JunkItem item = null;

    public JunkItemHolder(JunkItem i) {
        item = i;
    }

    final public JunkItem getItem() {
        return item;
    }
}
