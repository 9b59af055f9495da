/*
 * ArrayAdapter for popup menus whose row text subclasses can change. getView requires the row
 * layout to be a TextView and overwrites its text with displayText. By default that text is the
 * item's String.valueOf, so a null item shows as null.
 */
package com.qualeto.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class PopupMenuAdapter<T> extends ArrayAdapter<T> {

    public PopupMenuAdapter(Context context, List<T> items, int layoutResId) {
        super(context, layoutResId, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(displayText(position));
        return view;
    }

    protected String displayText(int position) {
        return String.valueOf(getItem(position));
    }
}
