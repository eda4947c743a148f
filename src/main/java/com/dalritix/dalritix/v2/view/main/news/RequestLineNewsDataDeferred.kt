/*
 * Private suspending wrapper that returns requestLineNewsData's Boolean result for the given
 * position.
 */
package com.dalritix.dalritix.v2.view.main.news

private suspend fun NewsHandlerImpl.requestLineNewsDataDeferred(position: String): Boolean =
    requestLineNewsData(position)
