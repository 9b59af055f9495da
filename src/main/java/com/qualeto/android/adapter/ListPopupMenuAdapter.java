/*
 * Popup menu adapter whose entries are the strings of a string-array resource, shown in the
 * menu_list_item row layout.
 */
package com.qualeto.android.adapter;

import android.content.Context;

import com.qualeto.android.commons.R;

import java.util.Arrays;

public class ListPopupMenuAdapter extends PopupMenuAdapter<String> {

    public ListPopupMenuAdapter(Context context, int arrayResId) {
        super(context, Arrays.asList(context.getResources().getStringArray(arrayResId)), R.layout.menu_list_item);
    }
}
