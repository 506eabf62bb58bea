/*
 * Holds the subviews of one process row, so ProcessAdapter can rebind a recycled view without
 * repeating its findViewById lookups.
 */
package com.cc.clean.etso.cache.boost;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
    final ProcessAdapter adapter;
    TextView checkView;
    TextView memView;
    TextView nameView;
    ImageView iconView;

    View checkLayout;

    View frontView;

    ViewHolder(ProcessAdapter adapter) {
        this.adapter = adapter;
    }

}
