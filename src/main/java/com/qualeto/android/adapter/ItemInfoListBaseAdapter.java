/*
 * List adapter for article rows, backed by a list of MobileItemInfo that setItems can replace. A
 * row is inflated only when none is recycled, and it keeps a subclass-made ArticleItem in its tag,
 * so later binds skip the view lookups. Each bind sets the title and has the holder show the image
 * under ALWAYS.
 */
package com.qualeto.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qualeto.android.activity.domain.ImageDisplayPolicy;
import com.qualeto.android.commons.R;
import com.qualeto.android.model.helper.ImageLoader;
import com.qualeto.model.domain.mobile.MobileItemInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemInfoListBaseAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private List<MobileItemInfo> items = new ArrayList<MobileItemInfo>();

    public ItemInfoListBaseAdapter(Context context, ImageLoader imageLoader) {
        inflater = LayoutInflater.from(context);
        this.imageLoader = imageLoader;
    }

    public void setItems(List<MobileItemInfo> items) {
        // The given list is stored as is, and the view is told to redraw from it.
        this.items = items;
        notifyDataSetChanged();
    }

    public int getCount() {
        return items.size();
    }

    public MobileItemInfo getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever setItems changes the list.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.article_list_item, parent, false);
            // The tag ties the holder to this row view, so a recycled row finds it on its next
            // bind.
            convertView.setTag(createArticleItem(convertView));
        }
        ArticleItem articleItem = (ArticleItem) convertView.getTag();
        MobileItemInfo itemInfo = getItem(position);
        articleItem.title.setText(itemInfo.getItem().getTitle());
        articleItem.displayImage(imageLoader, itemInfo, ImageDisplayPolicy.ALWAYS);
        return convertView;
    }

    protected abstract ArticleItem createArticleItem(View convertView);
}
