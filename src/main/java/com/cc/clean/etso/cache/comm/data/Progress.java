/*
 * Tracks a total fixed at construction and a current count that starts at zero and changes through
 * setCurrent.
 */
package com.cc.clean.etso.cache.comm.data;

public class Progress {

    int current;
    int total;

    public Progress(int total) {
        this.total = total;
    }

    final public void setCurrent(int current) {
        this.current = current;
    }
}
