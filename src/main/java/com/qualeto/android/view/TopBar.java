/*
 * Controls a top bar whose views are filled in by RoboGuice view injection. The bar has a title, a
 * right text button, and a right image button that can swap its image for a progress spinner.
 * showProgressing and hideProgressing toggle between the spinner and the image, so the image
 * should be set first through setRightBtn(int, …).
 */
package com.qualeto.android.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qualeto.android.SITE.app_jYTX61MD.R;

import org.apache.commons.lang.StringUtils;

import roboguice.inject.InjectView;

public class TopBar {

	@InjectView(R.id.top_bar_title)
	private TextView titleView;
	@InjectView(R.id.right_text_btn)
	private Button rightTextButton;
	@InjectView(R.id.right_image_btn)
	private LinearLayout rightImageBtn;
	@InjectView(R.id.top_bar_progress)
	private ProgressBar progress;
	@InjectView(R.id.top_bar_image)
	private ImageView image;
	
	public void setRightBtn(String text, View.OnClickListener listener) {
		// Empty or null text hides the button with INVISIBLE, so it still takes up its space. The
		// listener is attached either way.
		rightTextButton.setVisibility(StringUtils.isEmpty(text) ? View.INVISIBLE : View.VISIBLE);
		rightTextButton.setText(text);
		rightTextButton.setOnClickListener(listener);
	}

	public void setRightBtn(int imageResId, View.OnClickListener listener) {
		// Turns on the container and then shows the image in place of any running spinner.
		rightImageBtn.setVisibility(View.VISIBLE);
		progress.setVisibility(View.GONE);
		image.setImageResource(imageResId);
		image.setVisibility(View.VISIBLE);
		// The listener goes on the image, not on the container, so it only responds while the
		// image is showing.
		image.setOnClickListener(listener);
	}

	public void showProgressing() {
		progress.setVisibility(View.VISIBLE);
		image.setVisibility(View.GONE);
	}

	public void hideProgressing() {
		progress.setVisibility(View.GONE);
		image.setVisibility(View.VISIBLE);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public Button getRightTextButton() {
		return rightTextButton;
	}
}
