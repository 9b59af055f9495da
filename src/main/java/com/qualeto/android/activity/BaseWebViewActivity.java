/*
 * Shows one URL in a web view under a given title. startFrom passes both as extras, and the
 * injector reads them back into the fields before onCreate runs.
 */
package com.qualeto.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.google.inject.Inject;
import com.qualeto.android.commons.R;
import com.qualeto.android.view.TopBar;

import roboguice.inject.InjectExtra;

public class BaseWebViewActivity extends TrackedRoboActivity {
    @Inject
    private TopBar topBar;
    @InjectExtra("url")
    private String url;
    @InjectExtra("title")
    private String title;

    /**
     * Also used for local files: LoadArticleImagesTask opens a downloaded image here as a file URI
     * string.
     */
    public static void startFrom(Context context, String url, String title) {
        context.startActivity(new Intent(context, BaseWebViewActivity.class).putExtra("url", url)
                .putExtra("title", title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        topBar.setTitle(title);
        ((WebView) findViewById(R.id.web_view)).loadUrl(url);
    }
}
