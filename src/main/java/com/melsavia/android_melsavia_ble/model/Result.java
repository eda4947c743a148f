package com.melsavia.android_melsavia_ble.model;

import com.google.gson.Gson;

/** A decoded band reply; toJson gives its fields under their wire names. */
public abstract class Result {
    public String toJson() {
        return new Gson().toJson(this);
    }
}
