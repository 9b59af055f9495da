/*
 * A dialog in the CustomDialog style whose only content is a spinning ProgressBar.
 */
package com.qualeto.android.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.qualeto.android.commons.R;

public class ProgressingDialog extends Dialog {

	public ProgressingDialog(Context context) {
		super(context, R.style.CustomDialog);
		setContentView(new ProgressBar(context));
	}
}
