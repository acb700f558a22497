// Stand-in for the ANT+ plug-in library's com.dsi.ant.plugins.antplus.pccbase.AsyncScanController:
// a background scan for ANT+ devices. There is no ANT hardware here, so a scan finds nothing: it
// reports no device and ends, on the main looper, with onSearchStopped(ADAPTER_NOT_DETECTED). An
// access request is answered ADAPTER_NOT_DETECTED with the state DEAD.
package com.dsi.ant.plugins.antplus.pccbase;

import android.os.Handler;
import android.os.Looper;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceState;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;

/**
 * A running scan for devices of one type.
 */
public class AsyncScanController<T extends AntPluginPcc> {

    /**
     * Receives the devices a scan finds and the end of the scan.
     */
    public interface IAsyncScanResultReceiver {
        void onSearchStopped(RequestAccessResult reasonStopped);

        void onSearchResult(AsyncScanResultDeviceInfo deviceFound);
    }

    /**
     * A device found by a scan.
     */
    public static class AsyncScanResultDeviceInfo {

        private final int antDeviceNumber;
        private final String deviceDisplayName;

        public AsyncScanResultDeviceInfo(int antDeviceNumber, String deviceDisplayName) {
            this.antDeviceNumber = antDeviceNumber;
            this.deviceDisplayName = deviceDisplayName;
        }

        public int getAntDeviceNumber() {
            return antDeviceNumber;
        }

        public String getDeviceDisplayName() {
            return deviceDisplayName;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable searchStopped;

    /**
     * Starts the scan; its end is reported to receiver on the main looper.
     */
    protected AsyncScanController(final IAsyncScanResultReceiver receiver) {
        searchStopped = new Runnable() {
            @Override
            public void run() {
                receiver.onSearchStopped(RequestAccessResult.ADAPTER_NOT_DETECTED);
            }
        };
        mainHandler.post(searchStopped);
    }

    /**
     * Stops the scan; an end not yet reported is dropped.
     */
    public void closeScanController() {
        mainHandler.removeCallbacks(searchStopped);
    }

    /**
     * Asks for access to a found device. Without ANT hardware the answer, on the main looper, is
     * ADAPTER_NOT_DETECTED with the state DEAD.
     */
    public PccReleaseHandle<T> requestDeviceAccess(AsyncScanResultDeviceInfo deviceInfo,
                                                   final AntPluginPcc.IPluginAccessResultReceiver<T> resultReceiver,
                                                   final AntPluginPcc.IDeviceStateChangeReceiver stateReceiver) {
        Runnable result = new Runnable() {
            @Override
            public void run() {
                resultReceiver.onResultReceived(null, RequestAccessResult.ADAPTER_NOT_DETECTED,
                        DeviceState.DEAD);
            }
        };
        mainHandler.post(result);
        return new PccReleaseHandle<>(mainHandler, result);
    }
}
