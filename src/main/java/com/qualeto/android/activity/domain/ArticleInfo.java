/*
 * Immutable pair of an article's item id, used for cache paths and server calls, and its title,
 * used for display and sharing.
 */
package com.qualeto.android.activity.domain;

public class ArticleInfo {
    private String itemId;
    private String title;

    public ArticleInfo(String itemId, String title) {
        this.itemId = itemId;
        this.title = title;
    }

    public String getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }
}
