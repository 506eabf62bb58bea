/*
 * Holds settable text as a MenuEntry, and getText returns null until setText is called.
 */
package com.cc.clean.etso.cache.comm.data;

public class TextHolder implements com.cc.clean.etso.cache.comm.model.MenuEntry {
    private String text;
    private boolean selected = false;

    final public String getText() {
        return text;
    }

    final public void setText(String text) {
        this.text = text;
    }
}
