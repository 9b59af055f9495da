/*
 * Is a popup list of share targets built from the share_to_app string array. Callers open it with
 * show(ArticleInfo), which stores the article that the clicked item then shares. Positions 0 and 1
 * start the share screen for SINA and QQ. Position 2 builds text content and hands it to a send
 * action.
 */
package com.qualeto.android.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.inject.Inject;
import com.qualeto.android.activity.BaseShareActivity;
import com.qualeto.android.activity.domain.ArticleInfo;
import com.qualeto.android.activity.domain.SkinMode;
import com.qualeto.android.adapter.ListPopupMenuAdapter;
import com.qualeto.android.adapter.PopupMenuAdapter;
import com.qualeto.android.commons.R;
import com.qualeto.android.model.helper.FileHelper;
import com.qualeto.android.util.Utils;
import com.qualeto.model.domain.mobile.MobileSocialConnectApp;

public class ShareMenu extends ListPopupMenu<String> {

	@Inject
	private FileHelper fileHelper;
	/**
	 * Must be an Activity, because two of the click cases cast it to one.
	 */
	private Context context;
	private ArticleInfo articleInfo;

	public ShareMenu(Context context) {
		super(context, SkinMode.DAY);
		this.context = context;
	}

	@Override
	protected PopupMenuAdapter<String> createAdapter(Context context) {
		return new ListPopupMenuAdapter(context, R.array.share_to_app);
	}

	@Override
	protected void onMenuItemClicked(View view, int position) {
		// Positions follow the order of the share_to_app array. Any other position does nothing.
		switch (position) {
		case 0:
			BaseShareActivity.startFrom((Activity) context,
					MobileSocialConnectApp.SINA, articleInfo.getItemId());
			break;
		case 1:
			BaseShareActivity.startFrom((Activity) context,
					MobileSocialConnectApp.QQ, articleInfo.getItemId());
			break;
		case 2:
			String content = Utils.createShareContent(context,
					280, fileHelper, articleInfo);
			// When no share content is produced, nothing is sent.
			if (content != null) {
				Utils.startActionSend(getContext(), articleInfo.getItemId(),
						articleInfo.getTitle(), content);
			}
			break;
		}
	}

	/**
	 * Use this overload rather than plain show(), since the click handler dereferences
	 * articleInfo.
	 */
	public void show(ArticleInfo articleInfo) {
		this.articleInfo = articleInfo;
		show();
	}
}
