/*
 * Loads the names of the users who like an item or a comment and lists them. The id and its kind
 * arrive as extras. onCreate sets the shared list layout, lets the subclass fill the top bar, then
 * posts both values to the server's /likes path. On success the returned JSON array becomes one
 * text row per user.
 */
package com.qualeto.android.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.qualeto.android.activity.domain.UserListIdType;
import com.qualeto.android.commons.R;
import com.qualeto.android.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonNode;

import roboguice.inject.InjectExtra;
import roboguice.util.RoboAsyncTask;

public abstract class BaseUserListActivity extends TrackedRoboActivity {
    @InjectExtra("id")
    protected String id;
    @InjectExtra("userListIdType")
    protected UserListIdType userListIdType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        initTopBar();
        final ListView list = (ListView) findViewById(R.id.list);
        new RoboAsyncTask<JsonNode>(this) {
            public JsonNode call() throws Exception {
                // The kind is sent by its enum name, ITEM_ID or COMMENT_ID, through Utils.post's
                // toString.
                return Utils.post("/likes", Map.of("id", id, "type", userListIdType));
            }

            @Override
            protected void onSuccess(JsonNode users) {
                List<String> names = new ArrayList<String>();
                // Each element is read as plain text; a non-text element gives a null row.
                for (JsonNode user : users) {
                    names.add(user.getTextValue());
                }
                // The adapter is set only after the answer arrives, so the list stays empty until
                // then.
                list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names));
            }
        }.execute();
    }

    protected abstract void initTopBar();

    /**
     * Delegates to UserListActivity.startFrom with the same arguments, so both entry points open
     * the same screen.
     */
    public static void startFrom(Context context, String id, UserListIdType userListIdType) {
        UserListActivity.startFrom(context, id, userListIdType);
    }
}
