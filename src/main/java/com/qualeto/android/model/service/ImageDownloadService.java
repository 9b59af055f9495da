/*
 * Downloads an article image in the background into the article's cache folder. It then hands the
 * file, with the URL it came from, to the page.
 */
package com.qualeto.android.model.service;

import com.google.inject.Inject;
import com.qualeto.android.model.helper.FileHelper;
import com.qualeto.android.view.ArticlePage;

import java.io.File;

import roboguice.util.SafeAsyncTask;

public class ImageDownloadService {
    @Inject
    private FileHelper fileHelper;

    public void submit(final String itemId, final String url, final ArticlePage page) {
        new SafeAsyncTask<File>() {
            public File call() throws Exception {
                // The file name is the URL's hash code in hex, so the same URL reuses one file;
                // e.g. a hash of 255 names the file ff.
                return fileHelper.download(itemId, Integer.toHexString(url.hashCode()), url);
            }

            @Override
            protected void onSuccess(File image) {
                page.onImageLoaded(url, image);
            }
        }.execute();
    }
}
