/*
 * Receives the issued welcome point and a request to remove the welcome item.
 */
package com.dalritix.dalritix.v2.view.main.advantage.dialog

interface WelcomeRewardEventListener {
    fun updateUserPoint(rewardPoint: Int)
    fun removeWelcomeItem()
}
