package com.dalritix.dalritix.data.source.record;

import java.util.Map;

/**
 * The app's step record source: the day stat lookups of the network module's source, plus the
 * upload of today's count and of yesterday's list.
 */
public interface RecordSource extends com.dalritix.util.network.data.source.record.RecordSource {
    void putRecord(String accessToken, int step, boolean midnight, OnSuccessCallback callback);

    void postRecord(Map<String, String> params, OnSuccessCallback callback);

    interface OnSuccessCallback {
        void onSuccess();
    }
}
