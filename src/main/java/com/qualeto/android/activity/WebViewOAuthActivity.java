/*
 * Runs an OAuth sign-in inside a WebView. onCreate shows a progress dialog, loads the authUrl
 * extra and checks every page as it starts. authorize reads each URL the page moves to and either
 * closes the activity on an error marker, or collects the version 2 code or the version 1 token
 * and verifier and hands them to the subclass's startAuthorize. Subclasses supply the top bar and
 * the token exchange.
 */
package com.qualeto.android.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.inject.Inject;
import com.qualeto.android.commons.R;
import com.qualeto.android.view.ProgressingDialog;
import com.qualeto.model.service.JacksonMapper;

import java.util.HashMap;
import java.util.Map;

import roboguice.inject.InjectExtra;

public abstract class WebViewOAuthActivity extends TrackedRoboActivity {
    protected WebView webView;
    @InjectExtra("authUrl")
    protected String url;
    /**
     * Optional; it is sent on as ts only in the oauth_verifier branch.
     */
    @InjectExtra(value = "ts", optional = true)
    protected String tokenSecret;
    protected ProgressingDialog dialog;
    @Inject
    protected JacksonMapper jacksonMapper;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dialog = new ProgressingDialog(this);
        dialog.show();
        setContentView(R.layout.activity_web_view);
        webView = (WebView) findViewById(R.id.web_view);
        initTopBar();
        webView.loadUrl(url);
        webView.getSettings().setJavaScriptEnabled(true);
        WebViewClient client = new WebViewClient() {
            public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
                // Checked when a page starts, so a redirect that carries the parameters is handled
                // before it renders.
                authorize(url, tokenSecret);
            }

            public void onPageFinished(final WebView view, final String url) {
                // Runs after every page, but the dialog is shown only once in onCreate, so only
                // the first load shows progress.
                dialog.dismiss();
            }
        };
        webView.setWebViewClient(client);
    }

    public void authorize(String url, String tokenSecret) {
        Uri uri = Uri.parse(url);
        // Error markers are tested first, so a URL with both an error and a code finishes without
        // authorizing.
        if (url.indexOf("&error_uri") != -1 || url.indexOf("&checkType=error") != -1) {
            finish();
        } else if (url.indexOf("&code") != -1) {// OAuthV2
            Map<String, Object> oauthParams = new HashMap<String, Object>();
            oauthParams.put("code", uri.getQueryParameter("code"));
            startAuthorize(oauthParams);
            // Stops the redirect page from loading once its parameters have been taken.
            webView.stopLoading();
        } else if (url.indexOf("&oauth_verifier") != -1) {// OAuthV1
            Map<String, Object> oauthParams = new HashMap<String, Object>();
            oauthParams.put("oauth_token", uri.getQueryParameter("oauth_token"));
            oauthParams.put("oauth_verifier", uri.getQueryParameter("oauth_verifier"));
            oauthParams.put("ts", tokenSecret);
            startAuthorize(oauthParams);
            webView.stopLoading();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }

    protected abstract void initTopBar();

    protected abstract void startAuthorize(Map<String, Object> oauthParams);
}
