package com.rennetix.sharing;

/**
 * Told on the main thread once ShareBitmapAsyncTask is done, whether the share chooser opened or
 * the picture could not be saved.
 */
public interface ShareFinishedListener {

    void onShareFinished();
}
