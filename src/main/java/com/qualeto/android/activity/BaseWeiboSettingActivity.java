package com.qualeto.android.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CompoundButton;

import com.qualeto.android.commons.R;
import com.qualeto.android.view.SettingCheckBox;

import roboguice.inject.InjectExtra;

/**
 * The sync setting of one weibo: a SettingCheckBox whose state is kept per weibo.
 */
public class BaseWeiboSettingActivity extends TrackedRoboActivity {
    @InjectExtra("weiboName")
    protected String weiboName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // @ContentView's layout is set during super.onCreate, so the views are there for initViews.
        super.onCreate(savedInstanceState);
        initViews();
    }

    protected void initViews() {
        final SharedPreferences settings = getSharedPreferences("weibo_setting", MODE_PRIVATE);
        SettingCheckBox sync = (SettingCheckBox) findViewById(R.id.weibo_sync);
        sync.setChecked(settings.getBoolean(weiboName, false));
        sync.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                settings.edit().putBoolean(weiboName, isChecked).commit();
            }
        });
    }
}
