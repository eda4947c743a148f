/*
 * Contract for fetching an inconvenience report by token and parameter; the outcome goes to the
 * listener rather than being returned.
 */
package com.dalritix.util.network.data.source.inconvenienceReport;

import com.dalritix.util.network.callback.CallbackListener;

public interface InconvenienceReportSource {
    void getInconvenienceReport(String accessToken, String param, CallbackListener<String> listener);
}
