/*
 * Swaps a share request's deep link for a generated one link, then passes the copy to the view
 * model's SNS share. If the deep link is missing or generation fails, it shows the failure toast
 * and shares nothing.
 */
package com.dalritix.dalritix.v2.view.everymain

import com.dalritix.dalritix.v2.data.model.everymain.SnsShare

suspend fun shareChallengeInfoWithOneLink(activity: EveryMainActivity, snsShare: SnsShare) {
    val deepLink = snsShare.deepLink
    if (deepLink == null) {
        activity.showOneLinkGenerateFailToast()
        return
    }

    val dynamicLink = activity.getEveryMainOneLink(deepLink, snsShare.sns)
    if (dynamicLink == null) {
        activity.showOneLinkGenerateFailToast()
        return
    }

    val snsShareWithOneLink = snsShare.copy(deepLink = dynamicLink)
    activity.viewModel.shareChallengeInfoBySns(activity, snsShareWithOneLink)
}
