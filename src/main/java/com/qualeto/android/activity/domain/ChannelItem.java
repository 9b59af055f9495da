/*
 * A channel entry with an id, a name, an optional image URL and a user or system type.
 */
package com.qualeto.android.activity.domain;

public class ChannelItem {
    /**
     * The built-in system channel defined here; it has no image URL.
     */
    public static final ChannelItem MY_LIKES = new ChannelItem("my_likes", "My likes", null, ChannelType.SYSTEM);
    private String id;
    private String name;
    private String imageUrl;
    private ChannelType type;

    public ChannelItem(String id, String name, String imageUrl, ChannelType type) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public ChannelType getType() {
        return type;
    }

    /**
     * Equality and hashing use only id, so items with the same id but different names match; id
     * must be non-null.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof ChannelItem && id.equals(((ChannelItem) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
