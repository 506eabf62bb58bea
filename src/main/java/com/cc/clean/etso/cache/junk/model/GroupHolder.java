/*
 * Holds a single PictureGroup reference that callers read through getGroup.
 */
package com.cc.clean.etso.cache.junk.model;

public final class GroupHolder {
    private PictureGroup group;

    public final PictureGroup getGroup() {
        return this.group;
    }
}
