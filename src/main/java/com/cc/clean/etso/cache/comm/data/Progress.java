package com.cc.clean.etso.cache.comm.data;

public class Progress {

    int current;
    int total;

    public Progress(int t) {
        total = t;
    }

    final public void setCurrent(int v) {
        current = v;
    }
}
