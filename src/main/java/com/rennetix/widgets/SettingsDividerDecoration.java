package com.rennetix.widgets;

import android.content.Context;

import com.rennetix.pro.Theme;

/**
 * Divider between the rows of the settings lists, drawn with the current theme's settings divider
 * drawable.
 */
public class SettingsDividerDecoration extends DividerDecoration {

    public SettingsDividerDecoration(Context context) {
        super(context, Theme.get().settingsDividerDrawable);
    }
}
