/*
 * Image processing mode that Utils.getImageUrl sends as the op query value.
 */
package com.qualeto.android.activity.domain;

public enum ImageOperator {
    THUMBNAIL_CROP, ORIGINAL
}
