/*
 * Implemented by views that restyle themselves for a day or night SkinMode.
 */
package com.qualeto.android.activity;

import com.qualeto.android.activity.domain.SkinMode;

public interface ThemeChanger {
    void updateSkins(SkinMode skinMode);
}
