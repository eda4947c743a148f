/*
 * Wraps the presenter's getMyStamp call as the channel stamp job that asyncStampScope starts.
 */
package com.dalritix.dalritix.view.teamwalk.main

internal suspend fun TeamWalkMainPresenter.asyncStampChannelJob() {
    getMyStamp()
}
