package com.cc.clean.etso.cache.comm.data;

public class Counter {

    int value;

    public Counter(int v) {
        value = v;
    }

    public int getValue() {
        return value;
    }
}
