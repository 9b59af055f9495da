/*
 * Decides how an article image view is filled. Its only policy, ALWAYS, hides the view for a null
 * URL and otherwise shows it and starts loading the image.
 */
package com.qualeto.android.activity.domain;

import android.view.View;
import android.widget.ImageView;

import com.qualeto.android.model.helper.ImageLoader;

public enum ImageDisplayPolicy {
    ALWAYS;

    public void updateImage(ImageLoader imageLoader, ImageView imageView, String url) {
        if (url == null) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageLoader.displayImage(url, imageView, null, 0);
        }
    }
}
