/*
 * Request body that wraps a batch of play history items for one submission.
 */
package com.dalritix.dalritix.v2.data.api.mindkey.request

data class PlayHistoryBody (
    val histories: List<PlayHistoryItemBody>
)
