/*
 * Holds one scanned app or process: its identity (package, pid, uid, title), its selection and
 * visibility flags, and its byte counts for each junk category. Callers set most fields directly.
 * A few fields are reached only through the final getters and setters. The constructor gives the
 * text fields an empty or decoded default and the flags and counters false or zero. packageName,
 * pid, uid, memory, importance, iconPath and weight keep Java defaults. copy and clone return a
 * shallow field-by-field copy made by Object.clone.
 */
package com.cc.clean.etso.cache.comm.bean;

import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;

import java.io.Serializable;
import java.util.Map;

public class RunningProcessBean implements Serializable, Cloneable {
    public int flags;
    public String appName;
    long memory;
    public String packageName;
    private int importance;
    public String tag;
    /**
     * Raw Map that stays null until a caller assigns one; a copy shares the same map instance with
     * its original.
     */
    public Map extras;
    public int pid;
    public int uid;
    public String title;
    String iconPath;
    public boolean checked;
    public boolean hidden;
    public boolean killable;
    public int state;
    public int count;
    public long cacheJunk;
    public long apkSize;
    public long logSize;
    public long tempSize;
    public long residualSize;
    public long adSize;
    public long thumbSize;
    public long dbSize;
    /**
     * Nothing in this class adds the category sizes into totalSize; whoever fills the sizes sets
     * this field as well.
     */
    public long totalSize;
    public int fileCount;
    public boolean selectedAll;
    public String cachePath;

    String subtitle;
    long startTime;
    long endTime;
    boolean autoStart;
    int level;
    long lastSeen;
    long sizeBytes;
    long dataBytes;
    boolean running;
    boolean enabled;
    boolean foreground;
    boolean systemApp;
    boolean selected;
    String summary;
    String description;
    boolean locked;
    private float weight;
    boolean system;

    public RunningProcessBean() {
        title = "";
        appName = "";

        checked = false;
        system = false;
        locked = false;
        hidden = false;
        killable = false;

        tag = null;
        count = 0;
        extras = null;
        state = 0;

        // These three text fields start from StringDecoder output, unlike title, appName and
        // cachePath, which start as literal "".
        summary = StringDecoder.decode("");
        subtitle = StringDecoder.decode("");
        description = StringDecoder.decode("");

        startTime = 0;
        endTime = 0;
        autoStart = false;

        level = 0;
        lastSeen = 0;
        sizeBytes = 0;
        dataBytes = 0;

        running = false;
        enabled = false;
        foreground = false;

        systemApp = false;
        selected = false;
        cacheJunk = 0;
        apkSize = 0;
        logSize = 0;
        tempSize = 0;
        residualSize = 0;
        adSize = 0;
        thumbSize = 0;
        dbSize = 0;
        totalSize = 0;
        fileCount = 0;
        selectedAll = false;
        cachePath = "";
        flags = 0;
    }


    public final int getPid() {
        return this.pid;
    }

    /**
     * memory, importance, iconPath and weight are private or package-private, so code outside the
     * package reaches them only through these final methods. weight has a setter but no getter
     * here.
     */
    public final long getMemory() {
        return this.memory;
    }

    public final int getImportance() {
        return this.importance;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setImportance(int importance) {
        this.importance = importance;
    }

    public final void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public final void setMemory(long memory) {
        this.memory = memory;
    }

    public final void setWeight(float weight) {
        this.weight = weight;
    }

    public final String getIconPath() {
        return this.iconPath;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getPackageName() {
        return this.packageName;
    }


    /**
     * Object.clone copies each field value, so strings, extras and other references are shared
     * with the original. The class implements Cloneable, so Object.clone does not throw here and
     * the null return in the catch path is not reached.
     */
    public final RunningProcessBean copy() {
        RunningProcessBean copy = null;
        try {
            copy = (RunningProcessBean) super.clone();
        } catch (CloneNotSupportedException exp) {
            exp.printStackTrace();
        }
        return copy;
    }

    /**
     * Both clone and copy produce the same shallow copy; this override returns it typed as Object.
     */
    @Override
    public Object clone() {
        return copy();
    }
}
