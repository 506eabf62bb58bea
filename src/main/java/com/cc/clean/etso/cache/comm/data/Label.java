/*
 * Wraps a name string, and the constructor overwrites the empty default, even with null.
 */
package com.cc.clean.etso.cache.comm.data;

public class Label {

    private String name = "";

    public Label(String name) {
        this.name = name;
    }

    final public String getName() {
        return name;
    }
}
