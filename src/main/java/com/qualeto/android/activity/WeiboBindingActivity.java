/*
 * Account binding screen that adds only a title for the injected top bar to its base activity.
 */
package com.qualeto.android.activity;

import com.google.inject.Inject;
import com.qualeto.android.SITE.app_jYTX61MD.R;
import com.qualeto.android.view.TopBar;

public class WeiboBindingActivity extends BaseWeiboBindingActivity {
    @Inject
    private TopBar topBar;

    protected void initTopBar() {
        topBar.setTitle(getString(R.string.account_binding));
    }
}
