/*
 * Suspending wrapper, visible across the module, that returns requestLineStockIdListData's Boolean
 * result.
 */
package com.dalritix.dalritix.v2.view.main.news

internal suspend fun NewsHandlerImpl.requestLineStockIdListDataDeferred(): Boolean = requestLineStockIdListData()
