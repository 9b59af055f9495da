/*
 * Shows the default resource at once, then downloads and decodes the image on a background task
 * and sets it on the view. A null URL stops after the default is set.
 */
package com.qualeto.android.model.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

import roboguice.util.SafeAsyncTask;

public class ImageLoader {

    public void displayImage(final String url, final ImageView imageView, final BitmapFactory.Options options,
            int defaultResId) {
        imageView.setImageResource(defaultResId);
        if (url == null) {
            return;
        }
        // An exception while loading skips onSuccess, so the default image stays in place.
        new SafeAsyncTask<Bitmap>() {
            public Bitmap call() throws Exception {
                try (InputStream in = new URL(url).openStream()) {
                    return BitmapFactory.decodeStream(in, null, options);
                }
            }

            @Override
            protected void onSuccess(Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
            }
        }.execute();
    }
}
