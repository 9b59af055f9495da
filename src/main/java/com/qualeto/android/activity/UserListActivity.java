/*
 * Shows the list of users tied to an item or a comment and titles the top bar by which kind of id
 * it was given; startFrom packs the id and its type into the launch intent.
 */
package com.qualeto.android.activity;

import android.content.Context;
import android.content.Intent;

import com.google.inject.Inject;
import com.qualeto.android.activity.domain.UserListIdType;
import com.qualeto.android.commons.R;
import com.qualeto.android.view.TopBar;

public class UserListActivity extends BaseUserListActivity {
    @Inject
    private TopBar topBar;

    protected void initTopBar() {
        // Any type other than ITEM_ID gets the comment title.
        topBar.setTitle(getString(userListIdType == UserListIdType.ITEM_ID ? R.string.users_like_it
                : R.string.users_like_comment));
    }

    public static void startFrom(Context context, String id, UserListIdType userListIdType) {
        Intent intent = new Intent(context, UserListActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("userListIdType", userListIdType);
        context.startActivity(intent);
    }
}
