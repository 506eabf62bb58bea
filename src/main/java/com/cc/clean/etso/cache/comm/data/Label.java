package com.cc.clean.etso.cache.comm.data;

public class Label {

    private String name = "";

    public Label(String s) {
        name = s;
    }

    final public String getName() {
        return name;
    }
}
