/*
 * Stores one on/off flag, false until setEnabled changes it, and getEnabled reads it back.
 */
package com.cc.clean.etso.cache.comm.data;

public class SwitchState {
    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return this.enabled;
    }
}
