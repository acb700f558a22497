// Stand-in for the ANT+ plug-in library's com.dsi.ant.plugins.antplus.pccbase.PccReleaseHandle:
// the handle of an access request; closing it cancels the request's pending answer.
package com.dsi.ant.plugins.antplus.pccbase;

import android.os.Handler;

/**
 * Handle of one access request.
 */
public class PccReleaseHandle<T extends AntPluginPcc> {

    private final Handler handler;
    private final Runnable pendingResult;

    PccReleaseHandle(Handler handler, Runnable pendingResult) {
        this.handler = handler;
        this.pendingResult = pendingResult;
    }

    /**
     * Cancels the request: its answer, if not yet delivered, is dropped.
     */
    public void close() {
        handler.removeCallbacks(pendingResult);
    }
}
