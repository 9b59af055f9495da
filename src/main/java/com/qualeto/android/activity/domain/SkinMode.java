/*
 * Day or night look; ListPopupMenu picks its dialog style from it.
 */
package com.qualeto.android.activity.domain;

public enum SkinMode {
    DAY, NIGHT
}
