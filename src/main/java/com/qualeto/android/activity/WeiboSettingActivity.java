/*
 * Sync settings screen that titles the top bar with the setting label and the weibo name, then
 * runs the base view setup.
 */
package com.qualeto.android.activity;

import com.google.inject.Inject;
import com.qualeto.android.SITE.app_jYTX61MD.R;
import com.qualeto.android.view.TopBar;

import roboguice.inject.ContentView;

@ContentView(R.layout.activity_weibo_setting)
public class WeiboSettingActivity extends BaseWeiboSettingActivity {
    @Inject
    private TopBar topBar;

    protected void initViews() {
        topBar.setTitle(getString(R.string.weibo_sync_setting) + "-" + weiboName);
        super.initViews();
    }
}
