/*
 * View holder for one article row. It looks up the title and thumbnail views once per inflated
 * row, and subclasses decide how the thumbnail is filled for an item under an image policy.
 */
package com.qualeto.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualeto.android.activity.domain.ImageDisplayPolicy;
import com.qualeto.android.commons.R;
import com.qualeto.android.model.helper.ImageLoader;
import com.qualeto.model.domain.mobile.MobileItemInfo;

public abstract class ArticleItem {
    /**
     * Package-visible so ItemInfoListBaseAdapter can set the title text directly.
     */
    TextView title;
    private ImageView contentThumbnail;

    public ArticleItem(View row) {
        title = (TextView) row.findViewById(R.id.title);
        contentThumbnail = (ImageView) row.findViewById(R.id.content_thumbnail);
    }

    public ImageView getContentThumbnail() {
        return contentThumbnail;
    }

    protected abstract void displayImage(ImageLoader imageLoader, MobileItemInfo itemInfo,
            ImageDisplayPolicy policy);
}
