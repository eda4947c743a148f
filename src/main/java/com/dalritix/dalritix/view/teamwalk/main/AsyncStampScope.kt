/*
 * Starts the channel and membership stamp jobs at the same time in the given scope. It hides the
 * loading view only after both jobs have finished.
 */
package com.dalritix.dalritix.view.teamwalk.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

internal suspend fun TeamWalkMainPresenter.asyncStampScope(scope: CoroutineScope) {
    joinAll(
        scope.launch(exceptionHandler) {
            asyncStampChannelJob()
        },

        scope.launch(exceptionHandler) {
            asyncStampMembershipJob()
        }

    )
    view?.hideLoadingView(true)
}
