/*
 * Suspends while the presenter requests the line stock ID list, returning its Boolean.
 */
package com.dalritix.dalritix.view.lockscreen.main

internal suspend fun stockIdDeferred(presenter: LockScreenMainPresenter): Boolean {
    return presenter.requestLineStockIdListData()
}
