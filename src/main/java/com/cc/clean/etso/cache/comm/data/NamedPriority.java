/*
 * Pairs a name set by the constructor with a public priority field that starts at zero.
 */
package com.cc.clean.etso.cache.comm.data;

public class NamedPriority {

    private String name = "";
    public int priority = 0;

    public NamedPriority(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
