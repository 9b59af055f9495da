/*
 * Says whether a liked-users list belongs to an item or a comment; sent to /likes by name.
 */
package com.qualeto.android.activity.domain;

public enum UserListIdType {
    ITEM_ID, COMMENT_ID
}
