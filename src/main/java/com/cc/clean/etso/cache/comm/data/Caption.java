/*
 * Holds a text string, read through getText, which stays null until code in this package sets it.
 */
package com.cc.clean.etso.cache.comm.data;

public class Caption {

    String text;

    public String getText() {
        return this.text;
    }

}
