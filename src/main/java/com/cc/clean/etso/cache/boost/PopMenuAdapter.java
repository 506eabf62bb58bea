/*
 * Renders the MenuEntry rows of a PopupMenu in a list, and reuses row views through a TextHolder
 * stored as the view's tag.
 */
package com.cc.clean.etso.cache.boost;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cc.clean.etso.cache.R;
import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;
import com.cc.clean.etso.cache.comm.model.MenuEntry;
import com.cc.clean.etso.cache.comm.view.PopupMenu;
import com.cc.clean.etso.cache.comm.view.TextHolder;

import java.util.List;

public class PopMenuAdapter extends BaseAdapter {
    final PopupMenu menu;
    private Context context;
    private List items;
    public PopMenuAdapter(PopupMenu menu, Context context, List items) {
        this.menu =  menu;
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count and getItem read the menu's own items, while getView reads the list passed to
        // the constructor, so every position the list asks for must exist in both.
        return menu.items.size();
    }

    @Override
    public Object getItem(int i) {
        return menu.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuEntry menuEntry = (MenuEntry) items.get(position);
        TextHolder textHolder;
        if (convertView == null) {
            // Only a newly inflated row needs the TextHolder built and tagged; recycled rows reuse
            // it and skip the findViewById lookup.
            convertView = ((LayoutInflater) context.getSystemService(StringDecoder.decode(""))).inflate(R.layout.pomenu_item, null);
            textHolder = new TextHolder();
            convertView.setTag(textHolder);
            textHolder.textView = (TextView) convertView.findViewById(R.id.textView);
        } else {
            textHolder = (TextHolder) convertView.getTag();
        }
        // The text is set on every call, so a recycled row never keeps the text of its previous
        // position.
        textHolder.textView.setText(menuEntry.getText());
        return convertView;
    }
}
