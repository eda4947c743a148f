package com.dalritix.dalritix.util.network;

import org.json.JSONObject;

/** Receives a RestClient call's JSON answer; null when the request failed. */
public interface ResponseHandler {
    void handleResponse(JSONObject response);
}
