/*
 * Posts OAuth parameters on a background task to /bind/ followed by the app name, e.g. /bind/SINA.
 * The parameters must be given through execute(Map), which stores them before the task starts.
 */
package com.qualeto.android.activity.task;

import android.content.Context;

import com.qualeto.android.util.Utils;
import com.qualeto.model.domain.mobile.MobileSocialConnectApp;

import java.util.Map;

import org.codehaus.jackson.JsonNode;

import roboguice.util.RoboAsyncTask;

public class AuthorizeTask extends RoboAsyncTask<JsonNode> {
    private MobileSocialConnectApp app;
    private Map<String, Object> oauthParams;

    public AuthorizeTask(Context context, MobileSocialConnectApp app) {
        super(context);
        this.app = app;
    }

    public void execute(Map<String, Object> oauthParams) {
        this.oauthParams = oauthParams;
        execute();
    }

    public JsonNode call() throws Exception {
        return Utils.post("/bind/" + app, oauthParams);
    }
}
