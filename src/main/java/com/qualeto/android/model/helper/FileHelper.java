/*
 * Every path lies in a folder named after the item id inside the app's cache folder, created on
 * demand. download streams a URL into a named file there and replaces any earlier copy.
 */
package com.qualeto.android.model.helper;

import android.content.Context;

import com.google.inject.Inject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * An article's files under the app's cache: its images and its text.
 */
public class FileHelper {
    @Inject
    private Context context;

    private File getArticleDir(String itemId) {
        File dir = new File(context.getCacheDir(), itemId);
        // Creating the folder here lets callers write to the returned paths at once; an existing
        // folder is left as it is.
        dir.mkdirs();
        return dir;
    }

    public File getArticleFile(String itemId) {
        return new File(getArticleDir(itemId), "article.txt");
    }

    public File download(String itemId, String fileName, String url) throws IOException {
        File file = new File(getArticleDir(itemId), fileName);
        // The stream is closed even when copying fails, and the IOException reaches the caller.
        try (InputStream in = new URL(url).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }
}
