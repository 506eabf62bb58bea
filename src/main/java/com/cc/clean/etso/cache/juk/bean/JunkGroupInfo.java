/*
 * Serializable group record holding a name, a path, a raw children list that starts null, and
 * boolean flags of which only expanded, active and visible start true.
 */
package com.cc.clean.etso.cache.juk.bean;

import java.io.Serializable;
import java.util.ArrayList;

public final class JunkGroupInfo implements Serializable {
    public boolean expanded = true;
    public boolean active = true;
    public boolean selected;
    public String groupName;
    public String groupPath;
    public boolean hidden = false;
    public boolean visible = true;
    public boolean checkable = false;
    public boolean locked = false;
    public boolean dirty = false;
    public ArrayList children;
}
