package com.cc.clean.etso.cache.comm.data;

public class SwitchState {
    private boolean enabled;

    public void setEnabled(boolean t) {
        this.enabled = t;
    }

    public boolean getEnabled() {
        return this.enabled;
    }
}
