/*
 * Suspending wrapper that returns whatever the view model's channel topic fetch returns.
 */
package com.dalritix.dalritix.v2.view.main

internal class FollowDalriTixChannel(
    private val model: MainViewModel
) {

    suspend operator fun invoke() = model.fetchDalriTixChannelTopic()
}
