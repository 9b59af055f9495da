/*
 * Handles actions coming from an article's web page. These are opening an image in a gallery,
 * following a source link, listing the users who liked the item, and downloading an image for the
 * page. The injected services are filled in by RoboGuice in the constructor. setActivity and
 * setArticleInfo must be called before any action, because every action uses one or both fields.
 * reset clears them again.
 */
package com.qualeto.android.view;

import android.content.Context;

import com.google.inject.Inject;
import com.qualeto.android.activity.BaseArticleActivity;
import com.qualeto.android.activity.BaseUserListActivity;
import com.qualeto.android.activity.BaseWebViewActivity;
import com.qualeto.android.activity.domain.ArticleInfo;
import com.qualeto.android.activity.domain.UserListIdType;
import com.qualeto.android.activity.task.LoadArticleImagesTask;
import com.qualeto.android.commons.R;
import com.qualeto.android.model.helper.FileHelper;
import com.qualeto.android.model.service.ImageDownloadService;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import roboguice.RoboGuice;

public class WebLocationHandler {

	/**
	 * Group 1 is the run of word characters after a slash that precede the mb ending. For example,
	 * "/abc123.mb" gives abc123.
	 */
	private static Pattern QUALETO_IMAGE_ID = Pattern.compile("/(\\w+).mb");

	@Inject
	private ImageDownloadService imageDownloadService;
	@Inject
	private FileHelper fileHelper;
	private BaseArticleActivity activity;
	private ArticleInfo articleInfo;
	private LoadArticleImagesTask loadArticleImagesTask;
	private ArticlePage page;

	public WebLocationHandler(Context context, ArticlePage page) {
		this.page = page;
		// Fills the @Inject fields; imageDownloadService and fileHelper are null before this call.
		RoboGuice.injectMembers(context, this);
	}

	public void showImageInGallery(String location) {
		Matcher m = QUALETO_IMAGE_ID.matcher(location);
		// Locations without a matching image id are ignored.
		if (m.find()) {
			if (loadArticleImagesTask == null) {
				// Created on the first match with the activity current at that time, and kept for
				// later calls.
				loadArticleImagesTask = new LoadArticleImagesTask(activity);
			}
			loadArticleImagesTask.execute(articleInfo, m.group(1));
		}
	}

	public void clickOnLink(String location) {
		BaseWebViewActivity.startFrom(activity, location,
				activity.getString(R.string.source_link));
	}

	public void clickOnUsersLikeIt() {
		BaseUserListActivity.startFrom(activity, articleInfo.getItemId(),
				UserListIdType.ITEM_ID);
	}

	public void loadImage(String url) {
		// The article's item id and the page are passed along with the URL to the download
		// service.
		imageDownloadService.submit(articleInfo.getItemId(), url, page);
	}

	public void setActivity(BaseArticleActivity activity) {
		this.activity = activity;

	}

	public void setArticleInfo(ArticleInfo articleInfo) {
		this.articleInfo = articleInfo;
	}
	
	/**
	 * Clears only the activity and the article. The page and any created image task remain.
	 */
	public void reset() {
		activity = null;
		articleInfo = null;
	}

}
