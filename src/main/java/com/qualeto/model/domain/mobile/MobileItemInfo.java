/*
 * An article as listed: its item, with id and title, plus the ids of its large images. The list
 * may be empty, and the tests expect the article list to hide the thumbnail frame then.
 */
package com.qualeto.model.domain.mobile;

import java.util.List;

public class MobileItemInfo {
    private Item item;
    private List<String> obBigImageIds;

    public MobileItemInfo(Item item, List<String> obBigImageIds) {
        this.item = item;
        this.obBigImageIds = obBigImageIds;
    }

    public Item getItem() {
        return item;
    }

    public List<String> getObBigImageIds() {
        return obBigImageIds;
    }

    public static class Item {
        private String id;
        private String title;

        public Item(String id, String title) {
            this.id = id;
            this.title = title;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
