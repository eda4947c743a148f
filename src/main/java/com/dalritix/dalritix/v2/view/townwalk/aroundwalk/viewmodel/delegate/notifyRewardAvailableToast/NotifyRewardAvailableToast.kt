/*
 * Contract for deciding whether a place gets a reward-available toast.
 */
package com.dalritix.dalritix.v2.view.townwalk.aroundwalk.viewmodel.delegate.notifyRewardAvailableToast

interface NotifyRewardAvailableToast {
    fun isShowNotifyRewardAvailableToast(placeId: Int): Boolean
}
