/*
 * Dialog that shows a subclass-made adapter in a ListView and dismisses itself after passing the
 * tapped row to onMenuItemClicked. The skin mode picks between a day and a night dialog style.
 * Members are injected from the given context in the constructor, before onCreate builds the list.
 */
package com.qualeto.android.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.qualeto.android.activity.domain.SkinMode;
import com.qualeto.android.adapter.PopupMenuAdapter;
import com.qualeto.android.commons.R;

import roboguice.RoboGuice;

public abstract class ListPopupMenu<T> extends Dialog implements AdapterView.OnItemClickListener {

	public ListPopupMenu(Context context, SkinMode skinMode) {
		super(context, skinMode == SkinMode.DAY ? R.style.CustomDialog : R.style.CustomDialogNightMode);
		RoboGuice.injectMembers(context, this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView list = new ListView(getContext());
		list.setAdapter(createAdapter(getContext()));
		list.setOnItemClickListener(this);
		setContentView(list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The subclass handles the tap before dismiss, so its handler runs while the dialog is
		// still showing.
		onMenuItemClicked(view, position);
		dismiss();
	}

	protected abstract PopupMenuAdapter<T> createAdapter(Context context);

	protected abstract void onMenuItemClicked(View view, int position);
}
