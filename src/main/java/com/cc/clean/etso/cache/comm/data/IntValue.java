package com.cc.clean.etso.cache.comm.data;

public class IntValue {

    int value;

    public IntValue(int v) {
        value = v;
    }

    final public int getValue() {
        return value;
    }
}
