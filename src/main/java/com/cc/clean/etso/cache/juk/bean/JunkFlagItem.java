/*
 * Serializable holder pairing a name with a value, with an enabled flag that starts true and a
 * checked flag that starts false.
 */
package com.cc.clean.etso.cache.juk.bean;

import java.io.Serializable;

public final class JunkFlagItem implements Serializable {
    public boolean enabled = true;
    public boolean checked = false;
    public String name;
    public String value;

    public JunkFlagItem(String name, String value) {
        this.name = name;
        this.value = value;
        this.enabled = true;
        this.checked = false;
    }
}
