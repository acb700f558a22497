/*
 * Base for feed entries: each carries an int type code from the constants below, and subclasses
 * such as Activity inherit the code with its accessors.
 */
package com.rennetix.models.feed;

public class BaseFeedItem {

    public static final int TYPE_ACTIVITY = 0;
    public static final int TYPE_POWER_BANK = 1;
    public static final int TYPE_BIKE_MOUNT = 2;
    public static final int TYPE_INVITE_FRIENDS = 3;
    public static final int TYPE_FOLLOW_INSTAGRAM = 4;
    public static final int TYPE_FOLLOW_FACEBOOK = 5;
    public static final int TYPE_SHOP = 6;
    public static final int TYPE_AD_KMS = 7;
    public static final int TYPE_TABS = 8;
    public static final int TYPE_SHOPS = 9;

    /**
     * Defaults to TYPE_ACTIVITY, so an item whose type is never set counts as an activity.
     */
    private int type = TYPE_ACTIVITY;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
