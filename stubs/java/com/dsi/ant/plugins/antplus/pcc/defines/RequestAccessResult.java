// Stand-in for the ANT+ plug-in library's com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult:
// outcomes of a search or of a request for device access. The stand-in, with no ANT hardware,
// answers ADAPTER_NOT_DETECTED.
package com.dsi.ant.plugins.antplus.pcc.defines;

/**
 * Outcome of a search or access request.
 */
public enum RequestAccessResult {
    SUCCESS,
    SEARCH_TIMEOUT,
    ADAPTER_NOT_DETECTED
}
