/*
 * Is a settings row made of a title and a check box, inflated into this layout at a fixed row
 * height. An optional title attribute in XML sets the label. updateSkins switches the colours and
 * check drawable between day and night. The tag and checked-state calls are forwarded to the inner
 * check box. A change listener therefore gets that same box and can read the row's tag from it.
 */
package com.qualeto.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualeto.android.activity.ThemeChanger;
import com.qualeto.android.activity.domain.SkinMode;
import com.qualeto.android.commons.R;

public class SettingCheckBox extends LinearLayout implements ThemeChanger {

	private TextView settingTitle;
	private CheckBox checkBox;

	public SettingCheckBox(Context context) {
		super(context);
		initViews(context);
	}

	/**
	 * Constructor used by layout inflation. It builds the child views before reading the
	 * attributes, because setTitle needs settingTitle.
	 */
	public SettingCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.SettingCheckBox);
		// Without a title, the layout's own text stays.
		String title = array.getString(R.styleable.SettingCheckBox_title);
		if (title != null) {
			setTitle(title);
		}
		array.recycle();
	}

	private void initViews(Context context) {
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, context
				.getResources()
				.getDimensionPixelSize(R.dimen.round_corner_item_height));
		// The row height comes from the round_corner_item_height dimension. The width fills the
		// parent.
		addView(LayoutInflater.from(context).inflate(R.layout.setting_check_box, null), lp);
		settingTitle = (TextView) findViewById(R.id.setting_title);
		checkBox = (CheckBox) findViewById(R.id.setting_check_box);
	}

	@Override
	public void updateSkins(SkinMode skinMode) {
		// DAY gets the day drawable and colour. Any other mode, null included, gets the night
		// ones.
		if (skinMode == SkinMode.DAY) {
			checkBox.setButtonDrawable(R.drawable.setting_checkbox);
			settingTitle.setTextColor(getResources().getColor(R.color.color_14));
		} else {
			checkBox.setButtonDrawable(R.drawable.setting_checkbox_night);
			settingTitle.setTextColor(getResources().getColor(R.color.color_4));
		}
	}

	public void setOnCheckedChangeListener(
			CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
		checkBox.setOnCheckedChangeListener(onCheckedChangeListener);
	}
	
	public boolean isChecked() {
		return checkBox.isChecked();
	}

	public void setChecked(boolean checked) {
		checkBox.setChecked(checked);
	}
	
	public void setTitle(String title) {
		settingTitle.setText(title);
	}

	@Override
	public void setTag(Object tag) {
		checkBox.setTag(tag);
	}

	@Override
	public Object getTag() {
		return checkBox.getTag();
	}

}
