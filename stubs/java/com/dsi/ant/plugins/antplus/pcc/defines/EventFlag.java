// Stand-in for the ANT+ plug-in library's com.dsi.ant.plugins.antplus.pcc.defines.EventFlag: flags
// that come with each data event of a connected device (never sent here: no device connects).
package com.dsi.ant.plugins.antplus.pcc.defines;

/**
 * Flags of a data event.
 */
public enum EventFlag {
    UNRECOGNIZED_FLAG_PRESENT
}
