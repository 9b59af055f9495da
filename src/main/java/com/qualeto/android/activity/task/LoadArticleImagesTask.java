/*
 * execute(ArticleInfo, String) stores the article and the image id before starting, because call
 * reads them off the main thread. The URL requests the ORIGINAL image at the screen's pixel size.
 * The file is saved in the article's cache folder under the image id. On success it opens in
 * BaseWebViewActivity as a file URI, with the article title as the screen title.
 */
package com.qualeto.android.activity.task;

import android.net.Uri;
import android.util.DisplayMetrics;

import com.google.inject.Inject;
import com.qualeto.android.activity.BaseArticleActivity;
import com.qualeto.android.activity.BaseWebViewActivity;
import com.qualeto.android.activity.domain.ArticleInfo;
import com.qualeto.android.activity.domain.ImageOperator;
import com.qualeto.android.model.helper.FileHelper;
import com.qualeto.android.util.Utils;

import java.io.File;

import roboguice.util.RoboAsyncTask;

/**
 * Downloads an image of the article and shows it. Each execute starts another download.
 */
public class LoadArticleImagesTask extends RoboAsyncTask<File> {
    @Inject
    private FileHelper fileHelper;
    private ArticleInfo articleInfo;
    private String imageId;

    public LoadArticleImagesTask(BaseArticleActivity activity) {
        super(activity);
    }

    public void execute(ArticleInfo articleInfo, String imageId) {
        this.articleInfo = articleInfo;
        this.imageId = imageId;
        execute();
    }

    public File call() throws Exception {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // E.g. on a 1080 by 1920 screen the URL carries w=1080 and h=1920 with op=ORIGINAL.
        return fileHelper.download(articleInfo.getItemId(), imageId, Utils.getImageUrl(imageId,
                ImageOperator.ORIGINAL, articleInfo.getItemId(), metrics.widthPixels, metrics.heightPixels));
    }

    @Override
    protected void onSuccess(File image) {
        BaseWebViewActivity.startFrom(context, Uri.fromFile(image).toString(), articleInfo.getTitle());
    }
}
