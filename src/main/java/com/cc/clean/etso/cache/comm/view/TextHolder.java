/*
 * Holder object for a popup menu row's text view.
 */
package com.cc.clean.etso.cache.comm.view;

import android.widget.TextView;

/** View holder of a popup menu row. */
public class TextHolder {
    public TextView textView;
}
