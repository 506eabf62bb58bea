/*
 * Holds a menu's entry list and builds its PopMenuAdapter with a reference back to this menu and
 * the same list.
 */
package com.cc.clean.etso.cache.comm.view;

import android.content.Context;

import com.cc.clean.etso.cache.boost.PopMenuAdapter;

import java.util.List;

/** The boost screen's overflow menu: its entries and the adapter that lists them. */
public class PopupMenu {
    public List items;
    final PopMenuAdapter adapter;

    public PopupMenu(Context context, List items) {
        this.items = items;
        // The adapter gets this object and the same list, not a copy.
        this.adapter = new PopMenuAdapter(this, context, items);
    }
}
