/*
 * Fetches one banner; its leading slash resolves from the host root, skipping any base-URL path.
 */
package com.dalritix.util.network.api;

import com.dalritix.util.network.model.CashReviewBanner;

import retrofit2.Call;
import retrofit2.http.GET;

public interface CashReviewAPI {

    @GET("/event/footer-banner")
    Call<CashReviewBanner> getBanner();
}
