package com.rennetix.pro.models;

/**
 * One metric the user can put on a display slot: its title and icon resources, and the type
 * number the display uses for it. A chosen Metric is posted on the bus as it is.
 */
public class Metric {

    private int titleRes;
    private int type;
    private int iconRes;

    public Metric(int titleRes, int type, int iconRes) {
        this.titleRes = titleRes;
        this.type = type;
        this.iconRes = iconRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getType() {
        return type;
    }

    public int getIconRes() {
        return iconRes;
    }
}
