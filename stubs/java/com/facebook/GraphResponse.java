// Stand-in for the Facebook SDK's com.facebook.GraphResponse: the answer of a stand-in
// GraphRequest (see GraphRequest for the HTTP requests and the JSON expected back).
package com.facebook;

import org.json.JSONObject;

/**
 * The body a Graph request received. The JSON object is present only when the server answered
 * with a 2xx status and a JSON object body.
 */
public class GraphResponse {

    private final String rawResponse;
    private final JSONObject jsonObject;

    GraphResponse(String rawResponse, JSONObject jsonObject) {
        this.rawResponse = rawResponse;
        this.jsonObject = jsonObject;
    }

    /**
     * The body as received, or null when the request failed before a body arrived.
     */
    public String getRawResponse() {
        return rawResponse;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }
}
