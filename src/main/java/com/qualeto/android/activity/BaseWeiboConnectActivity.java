/*
 * Lists every social app. A tap asks the server's /auth path for that app's authorization URL,
 * plus an optional ts value, and opens WeiboOAuthActivity with them for a result. On return, the
 * code is copied as this screen's own result and the screen closes.
 */
package com.qualeto.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.qualeto.android.commons.R;
import com.qualeto.android.util.Utils;
import com.qualeto.model.domain.mobile.MobileSocialConnectApp;

import java.util.Map;

import org.codehaus.jackson.JsonNode;

import roboguice.util.RoboAsyncTask;

/**
 * A tapped account is authorized in WeiboOAuthActivity, whose result code goes back to the caller.
 */
public abstract class BaseWeiboConnectActivity extends TrackedRoboActivity implements
        AdapterView.OnItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        initTopBar();
        ListView list = (ListView) findViewById(R.id.list);
        // The rows are the enum constants in declaration order, which is the index order values()
        // gives in onItemClick.
        list.setAdapter(new ArrayAdapter<MobileSocialConnectApp>(this, android.R.layout.simple_list_item_1,
                MobileSocialConnectApp.values()));
        list.setOnItemClickListener(this);
    }

    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        new RoboAsyncTask<JsonNode>(this) {
            public JsonNode call() throws Exception {
                // position is final so the background call can read it; values() returns the
                // constants in declaration order.
                return Utils.post("/auth", Map.of("app", MobileSocialConnectApp.values()[position]));
            }

            @Override
            protected void onSuccess(JsonNode auth) {
                Intent intent = new Intent(context, WeiboOAuthActivity.class);
                // authUrl must be in the answer, while ts is passed on only when the server
                // includes it.
                intent.putExtra("authUrl", auth.get("authUrl").getTextValue());
                if (auth.has("ts")) {
                    intent.putExtra("ts", auth.get("ts").getTextValue());
                }
                startActivityForResult(intent, 0);
            }
        }.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code passes through unchanged, cancel included, and the returned data intent
        // is dropped.
        setResult(resultCode);
        finish();
    }

    protected abstract void initTopBar();
}
