/*
 * Shows a sync switch for the one app named by the weiboName extra. Its state is stored in the
 * private preferences file weibo_setting as one boolean per name, which starts false.
 */
package com.qualeto.android.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CompoundButton;

import com.qualeto.android.commons.R;
import com.qualeto.android.view.SettingCheckBox;

import roboguice.inject.InjectExtra;

public class BaseWeiboSettingActivity extends TrackedRoboActivity {
    @InjectExtra("weiboName")
    protected String weiboName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate sets @ContentView's layout.
        super.onCreate(savedInstanceState);
        // initViews must run after the layout is set, because it looks up the weibo_sync view;
        // subclasses can override it.
        initViews();
    }

    protected void initViews() {
        final SharedPreferences settings = getSharedPreferences("weibo_setting", MODE_PRIVATE);
        SettingCheckBox sync = (SettingCheckBox) findViewById(R.id.weibo_sync);
        sync.setChecked(settings.getBoolean(weiboName, false));
        sync.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each change is saved at once, so reopening the screen for the same name shows
                // the last state.
                settings.edit().putBoolean(weiboName, isChecked).commit();
            }
        });
    }
}
