/*
 * Suspending extension that passes the URL to lineNewsRepository.getLineNews and returns its
 * result unchanged, a pair where either side may be null.
 */
package com.dalritix.dalritix.v2.view.main.news

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.lineNews.response.LineNews

private suspend fun NewsHandlerImpl.fetchLineNews(initializedLineNewsS3Url: String): Pair<LineNews?, ErrorResponse?> =
    lineNewsRepository.getLineNews(initializedLineNewsS3Url)
