package com.rennetix.sharing;

/**
 * Hears the selection changes of an OverlaysAdapter. The index is the position of the overlay or
 * sticker in the adapter's list.
 */
public interface OverlaySelectedListener {

    /**
     * A row was selected; any earlier selection was dropped first.
     */
    void onOverlaySelected(int overlay);

    /**
     * The selected row was tapped again and is no longer selected.
     */
    void onOverlayRemoved(int overlay);
}
