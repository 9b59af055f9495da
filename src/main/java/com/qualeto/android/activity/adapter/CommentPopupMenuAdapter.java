/*
 * Popup menu built from string resource ids for a comment, with the replied user's name formatted
 * into the first two entries.
 */
package com.qualeto.android.activity.adapter;

import android.content.Context;

import com.qualeto.android.adapter.PopupMenuAdapter;
import com.qualeto.android.commons.R;

import java.util.List;

public class CommentPopupMenuAdapter extends PopupMenuAdapter<Integer> {
    private String repliedUserName;
    public CommentPopupMenuAdapter(Context context, List<Integer> menuResIds, String repliedUserName) {
        super(context, menuResIds, R.layout.menu_list_item);
        this.repliedUserName = repliedUserName;
    }

    @Override
    protected String displayText(int position) {
        // Positions 0 and 1 get the name as a format argument when it is set. Later items, or any
        // item when the name is null, use the plain string.
        return position <= 1 && repliedUserName != null ? getContext().getString(getItem(position), repliedUserName)
                                                        : getContext().getString(getItem(position));
    }
}
