package com.rennetix.models.feed;

/**
 * A promotional feed entry. Its type, one of the BaseFeedItem TYPE_ values other than
 * TYPE_ACTIVITY and TYPE_TABS, decides which ad row it shows and what a tap on it does.
 */
public class AdItem extends BaseFeedItem {

    public AdItem(int type) {
        setType(type);
    }

}
