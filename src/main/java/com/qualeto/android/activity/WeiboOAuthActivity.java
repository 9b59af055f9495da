/*
 * Completes the web OAuth flow by sending the collected parameters through AuthorizeTask. The
 * presence of the token secret extra picks the provider: no secret means SINA and a secret means
 * QQ. On success the matching result code is set before the activity finishes.
 */
package com.qualeto.android.activity;

import android.widget.Toast;

import com.google.inject.Inject;
import com.qualeto.android.activity.task.AuthorizeTask;
import com.qualeto.android.commons.R;
import com.qualeto.android.util.ToastUtil;
import com.qualeto.android.view.TopBar;
import com.qualeto.model.domain.mobile.MobileSocialConnectApp;

import java.util.Map;

import org.codehaus.jackson.JsonNode;

public class WeiboOAuthActivity extends WebViewOAuthActivity {
    @Inject
    private TopBar topBar;

    @Override
    protected void initTopBar() {
        topBar.setTitle(getString(R.string.title_weibo_connect));
    }

    @Override
    protected void startAuthorize(final Map<String, Object> oauthParams) {
        final MobileSocialConnectApp from = tokenSecret == null ?  MobileSocialConnectApp.SINA
                : MobileSocialConnectApp.QQ;
        new AuthorizeTask(this, from) {
            @Override
            protected void onSuccess(JsonNode t) throws Exception {
                // When the reply has a non-null error field, the activity stays open and shows
                // that message instead.
                final String errorMsg = jacksonMapper.fromJson(t, String.class, "error");
                if (null == errorMsg) {
                    setResult(tokenSecret == null ? R.id.result_code_sina_oauth : R.id.result_code_qq_oauth);
                    finish();
                } else {
                    ToastUtil.show(context, errorMsg, Toast.LENGTH_LONG);
                }
            }
        }.execute(oauthParams);
    }
}
