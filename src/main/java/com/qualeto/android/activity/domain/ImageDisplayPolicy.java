package com.qualeto.android.activity.domain;

import android.view.View;
import android.widget.ImageView;

import com.qualeto.android.model.helper.ImageLoader;

/**
 * Whether article images are shown.
 */
public enum ImageDisplayPolicy {
    ALWAYS, NEVER;

    /**
     * Hides the view when there is no image URL or this policy shows no images.
     */
    public void updateImage(ImageLoader imageLoader, ImageView imageView, String url) {
        if (url == null || this == NEVER) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageLoader.displayImage(url, imageView, null, 0);
        }
    }
}
