package com.cc.clean.etso.cache.comm.data;

final public class Nothing {

    public Nothing() {
    }
}
