/*
 * Posts a user-written text about one item to a chosen social account. startFrom packs the app and
 * item id as extras, which the injector puts into the fields before onCreate runs. The top bar's
 * right button sends the text, app and item id to the server's /share path on a background task.
 * The screen closes when the JSON answer has no error field, and otherwise shows that error and
 * stays open.
 */
package com.qualeto.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.inject.Inject;
import com.qualeto.android.commons.R;
import com.qualeto.android.util.ToastUtil;
import com.qualeto.android.util.Utils;
import com.qualeto.android.view.TopBar;
import com.qualeto.model.domain.mobile.MobileSocialConnectApp;
import com.qualeto.model.service.JacksonMapper;

import java.util.Map;

import org.codehaus.jackson.JsonNode;

import roboguice.inject.InjectExtra;
import roboguice.util.RoboAsyncTask;

public class BaseShareActivity extends TrackedRoboActivity {
    @Inject
    private TopBar topBar;
    @Inject
    private JacksonMapper jacksonMapper;
    @InjectExtra("app")
    private MobileSocialConnectApp app;
    @InjectExtra("itemId")
    private String itemId;

    public static void startFrom(Activity activity, MobileSocialConnectApp app, String itemId) {
        activity.startActivity(new Intent(activity, BaseShareActivity.class).putExtra("app", app)
                .putExtra("itemId", itemId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // The app fills the share_to placeholder through its enum name, e.g. Share to SINA.
        topBar.setTitle(getString(R.string.share_to, app));
        final EditText text = (EditText) findViewById(R.id.share_text);
        topBar.setRightBtn(getString(R.string.send), new View.OnClickListener() {
            public void onClick(View v) {
                // The text is read on the main thread at tap time, so each tap sends what the box
                // holds at that moment, including an empty string.
                final String content = text.getText().toString();
                new RoboAsyncTask<JsonNode>(BaseShareActivity.this) {
                    public JsonNode call() throws Exception {
                        // Map.of throws on a null value, so app and itemId must both be set before
                        // a send can reach the server.
                        return Utils.post("/share", Map.of("app", app, "itemId", itemId, "text", content));
                    }

                    @Override
                    protected void onSuccess(JsonNode result) throws Exception {
                        // A missing error field reads as null and counts as success; any error
                        // text from the server is toasted so the user can edit and send again.
                        String errorMsg = jacksonMapper.fromJson(result, String.class, "error");
                        if (errorMsg == null) {
                            finish();
                        } else {
                            ToastUtil.show(context, errorMsg, Toast.LENGTH_LONG);
                        }
                    }
                }.execute();
            }
        });
    }
}
