/*
 * Fetches the line stock data from the presenter's repository, using the presenter's bearer token
 * and the stock's ISIN code.
 */
package com.dalritix.dalritix.view.lockscreen.main

import com.dalritix.dalritix.v2.view.main.home.adapter.stepInfo.model.LineContent

/**
 * The cast throws ClassCastException unless content is LineContent.Stock.
 */
internal suspend fun requestLineStock(presenter: LockScreenMainPresenter, content: LineContent) = presenter.dominoRepository.getLineStock(presenter.getBearerToken(), (content as LineContent.Stock).isinCode)
