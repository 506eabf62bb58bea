/*
 * Single-method contract; an entry needs nothing beyond its text.
 */
package com.cc.clean.etso.cache.comm.model;

/** One entry of a popup menu: the text its row shows. */
public interface MenuEntry {
    String getText();
}
