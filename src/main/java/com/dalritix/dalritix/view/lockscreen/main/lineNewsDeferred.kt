/*
 * Suspends while the presenter requests line news data, returning its Boolean.
 */
package com.dalritix.dalritix.view.lockscreen.main

internal suspend fun lineNewsDeferred(presenter: LockScreenMainPresenter): Boolean {
    return presenter.requestLineNewsData()
}
