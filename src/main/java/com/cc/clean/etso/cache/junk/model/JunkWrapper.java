package com.cc.clean.etso.cache.junk.model;

public final class JunkWrapper {
    private int index = 0;

    public final BaseJunk getJunk() {
        return this.junk;
    }

    public final void setIndex(int indexParam) {
        this.index = indexParam;
    }

    public final void setJunk(BaseJunk junkParam) {
        this.junk = junkParam;
    }

    private BaseJunk junk;

    public final int getIndex() {
        return this.index;
    }
}
