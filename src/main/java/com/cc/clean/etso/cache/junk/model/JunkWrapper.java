/*
 * Pairs a BaseJunk with an integer index, which starts at zero, through plain getters and setters.
 */
package com.cc.clean.etso.cache.junk.model;

public final class JunkWrapper {
    private int index = 0;

    public final BaseJunk getJunk() {
        return this.junk;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final void setJunk(BaseJunk junk) {
        this.junk = junk;
    }

    private BaseJunk junk;

    public final int getIndex() {
        return this.index;
    }
}
