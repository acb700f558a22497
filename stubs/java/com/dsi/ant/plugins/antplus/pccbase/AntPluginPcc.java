// Stand-in for the ANT+ plug-in library's com.dsi.ant.plugins.antplus.pccbase.AntPluginPcc: base of
// the device plug-in connections, with the callbacks of an access request. There is no ANT
// hardware here, so no connection is ever made.
package com.dsi.ant.plugins.antplus.pccbase;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceState;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;

/**
 * A connection to one ANT+ device.
 */
public abstract class AntPluginPcc {

    /**
     * Receives the outcome of a request for device access; result is null unless SUCCESS.
     */
    public interface IPluginAccessResultReceiver<T extends AntPluginPcc> {
        void onResultReceived(T result, RequestAccessResult resultCode, DeviceState initialDeviceState);
    }

    /**
     * Told when the state of the device connection changes.
     */
    public interface IDeviceStateChangeReceiver {
        void onDeviceStateChange(DeviceState newDeviceState);
    }
}
