/*
 * Hands the received LineNews straight to getLineNewsSuccessListener and returns its result.
 */
package com.dalritix.dalritix.v2.view.main.news

import com.dalritix.dalritix.v2.data.api.lineNews.response.LineNews

private suspend fun NewsHandlerImpl.handleLineNews(data: LineNews) = getLineNewsSuccessListener(data)
