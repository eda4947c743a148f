/*
 * Suspending wrapper that tells the presenter's view to show the next line content.
 */
package com.dalritix.dalritix.view.lockscreen.main

internal suspend fun notifyNextLineContent(presenter: LockScreenMainPresenter) {
    presenter.view.nextLineContent()
}
