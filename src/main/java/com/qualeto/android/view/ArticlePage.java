package com.qualeto.android.view;

import java.io.File;

/**
 * The article screen's page, told when one of its images has been downloaded.
 */
public interface ArticlePage {
	void onImageLoaded(String url, File image);
}
