/*
 * Converts each stock id in the response to line info and saves the list through
 * saveTotalStockIdList.
 */
package com.dalritix.dalritix.v2.view.main.news

import com.dalritix.dalritix.v2.data.api.domino.response.LineStockIdListResponse

private suspend fun NewsHandlerImpl.saveLineStockIdList(response: LineStockIdListResponse) {
    // A null stockIdList results in saving an empty list.
    saveTotalStockIdList(response.stockIdList?.map { it.toLineInfo() } ?: emptyList())
}
