/*
 * Wraps the presenter's getMyMembershipStamp call as the membership stamp job that asyncStampScope
 * starts.
 */
package com.dalritix.dalritix.view.teamwalk.main

internal suspend fun TeamWalkMainPresenter.asyncStampMembershipJob() {
    getMyMembershipStamp()
}
