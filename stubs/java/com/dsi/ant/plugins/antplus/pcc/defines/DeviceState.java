// Stand-in for the ANT+ plug-in library's com.dsi.ant.plugins.antplus.pcc.defines.DeviceState:
// the state of a device connection. With no ANT hardware every connection is DEAD.
package com.dsi.ant.plugins.antplus.pcc.defines;

/**
 * State of the connection to a device.
 */
public enum DeviceState {
    DEAD
}
