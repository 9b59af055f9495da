/*
 * Shows a dialog with a seek bar for choosing an article text size from 15 to 25 in steps of 0.1,
 * with a live preview. The preview text is drawn at the chosen size. The bar's progress and the
 * textSize field are converted into each other at two points: in onCreate and when the user drags.
 * Subclasses get the size through onConfirmed only when OK is pressed. Both buttons dismiss the
 * dialog.
 */
package com.qualeto.android.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.qualeto.android.activity.domain.SkinMode;
import com.qualeto.android.commons.R;
import com.qualeto.android.util.Utils;

public abstract class SeekBarDialog extends Dialog implements
		View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	private TextView messageView;
	/**
	 * Current size in the preview's units; it is seeded by the constructor and then replaced by
	 * every user drag.
	 */
	private float textSize;
	
	/**
	 * Stays null with the two-argument constructor, so the night styling in onCreate is skipped.
	 */
	private SkinMode skinMode;

	public SeekBarDialog(Context context, float textSize) {
		super(context, R.style.CustomDialog);
		this.textSize = textSize;
		setCanceledOnTouchOutside(true);
	}

	public SeekBarDialog(Context context, float textSize, SkinMode skinMode) {
		// The night theme is used for every skin mode other than DAY, including null.
		super(context, skinMode==SkinMode.DAY? R.style.CustomDialog : R.style.CustomDialogNightMode);
		this.textSize = textSize;
		setCanceledOnTouchOutside(true);
		this.skinMode = skinMode;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seek_bar_dialog);
		Button okBtn = (Button) findViewById(R.id.ok);
		okBtn.setOnClickListener(this);
		okBtn.setText(R.string.confirm);
		Button cancelBtn = (Button) findViewById(R.id.cancel);
		cancelBtn.setOnClickListener(this);
		cancelBtn.setText(R.string.cancel);
		messageView = (TextView) findViewById(R.id.message);
		SeekBar seekBar = (SeekBar) findViewById(R.id.seek_bar);
		seekBar.setOnSeekBarChangeListener(this);
		seekBar.setMax(100);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Sets the dialog width to 97% of the screen width, so a 1080-pixel-wide screen gives 1047
        // pixels.
        params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.97);
        
        if (skinMode == SkinMode.NIGHT) {
        	Resources res = getContext().getResources();
        	messageView.setTextColor(res.getColor(R.color.color_12));
        	okBtn.setBackgroundResource(R.drawable.ok_btn_night);
            cancelBtn.setBackgroundResource(R.drawable.cancel_btn_night);
            okBtn.setTextColor(res.getColor(R.color.color_12));
        	cancelBtn.setTextColor(res.getColor(R.color.color_12));
        	findViewById(R.id.horizontal_line).setBackgroundResource(R.color.dialog_line_night);
        	findViewById(R.id.vertical_line).setBackgroundResource(R.color.dialog_line_night);
        }
        
		// Progress is (size - 15) * 10, so 18.5 becomes 35. The bar clamps a size outside 15 to 25
		// to one of its ends.
		seekBar.setProgress(Math.round((textSize - 15) * 10));
		// Called directly because onProgressChanged ignores the programmatic setProgress above,
		// where fromUser is false.
		updateTextSize();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (fromUser) {
			// Inverse of the mapping in onCreate: progress 35 gives 18.5, and 0 to 100 spans 15 to
			// 25.
			textSize = progress / 10.0f + 15;
			updateTextSize();
		}
	}

	private void updateTextSize() {
		// The caption shows the size rounded to one decimal, while the preview text itself uses
		// the exact value.
		messageView.setText(getContext().getString(R.string.setting_article_text_size,
				Utils.round(textSize, 1)));
		messageView.setTextSize(textSize);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onClick(View v) {
		// Only the OK button reports the size. Cancel, or any other view using this listener, just
		// dismisses.
		if (v.getId() == R.id.ok) {
			onConfirmed(textSize);
		}
		dismiss();
	}

	protected abstract void onConfirmed(float size);
}
