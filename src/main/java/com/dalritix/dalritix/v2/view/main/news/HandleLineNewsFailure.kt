/*
 * Reports a line-news failure by calling getLineNewsFailureListener on the receiver handler.
 */
package com.dalritix.dalritix.v2.view.main.news

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse

private suspend fun NewsHandlerImpl.handleLineNewsFailure(response: ErrorResponse?) = getLineNewsFailureListener()
