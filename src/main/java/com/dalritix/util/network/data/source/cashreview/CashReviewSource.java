/*
 * Asynchronous banner-loading contract implemented by the remote source and the repository over
 * it.
 */
package com.dalritix.util.network.data.source.cashreview;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.CashReviewBanner;

public interface CashReviewSource {

    void getBanner(CallbackListener<CashReviewBanner.Event> listener);
}
