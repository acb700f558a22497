// Stand-in for the ANT+ plug-in library's com.dsi.ant.plugins.antplus.pcc.AntPlusHeartRatePcc: the
// heart-rate monitor plug-in. There is no ANT hardware here: a scan finds no device (see
// pccbase.AsyncScanController), so no monitor connection is ever handed out and no heart-rate data
// arrives.
package com.dsi.ant.plugins.antplus.pcc;

import android.content.Context;

import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;
import com.dsi.ant.plugins.antplus.pccbase.AntPluginPcc;
import com.dsi.ant.plugins.antplus.pccbase.AsyncScanController;

import java.math.BigDecimal;
import java.util.EnumSet;

/**
 * Connection to an ANT+ heart-rate monitor.
 */
public class AntPlusHeartRatePcc extends AntPluginPcc {

    /**
     * Whether a reading is live or a held value.
     */
    public enum DataState {
        LIVE_DATA
    }

    /**
     * Receives each heart-rate reading of the connected monitor.
     */
    public interface IHeartRateDataReceiver {
        void onNewHeartRateData(long estTimestamp, EnumSet<EventFlag> eventFlags,
                                int computedHeartRate, long heartBeatCount,
                                BigDecimal heartBeatEventTime, DataState dataState);
    }

    private IHeartRateDataReceiver heartRateDataReceiver;

    private AntPlusHeartRatePcc() {
    }

    /**
     * Starts a scan for heart-rate monitors; with no ANT hardware it reports no device and ends
     * with ADAPTER_NOT_DETECTED.
     */
    public static AsyncScanController<AntPlusHeartRatePcc> requestAsyncScanController(
            Context context, int searchProximityThreshold,
            AsyncScanController.IAsyncScanResultReceiver scanResultReceiver) {
        return new AsyncScanController<AntPlusHeartRatePcc>(scanResultReceiver) {
        };
    }

    /**
     * Sets the receiver of the monitor's readings, replacing any earlier one.
     */
    public void subscribeHeartRateDataEvent(IHeartRateDataReceiver receiver) {
        heartRateDataReceiver = receiver;
    }
}
