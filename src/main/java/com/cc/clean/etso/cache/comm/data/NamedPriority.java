package com.cc.clean.etso.cache.comm.data;

public class NamedPriority {

    private String name = "";
    public int priority = 0;

    public NamedPriority(String n) {
        name = n;
    }

    public String getName() {
        return name;
    }
}
