/*
 * Decides which single tooltip, if any, should be shown, and records when one has been shown.
 * getTooltipType checks the advantage tooltip first, using a local flag. Only if that tooltip was
 * already shown does it ask the messenger server for lucky cash history. That answer can also
 * clear a local flag, so later calls skip the request. setTooltipShown stores state only for the
 * advantage tooltip.
 */
package com.dalritix.dalritix.v2.data.repository.tooltip

import com.dalritix.dalritix.v2.data.model.tooltip.TooltipType
import com.dalritix.dalritix.v2.data.repository.advantage.local.AdvantageLocalDataSource
import com.dalritix.dalritix.v2.data.repository.advantage.local.AdvantageLocalDataSourceImpl
import com.dalritix.dalritix.v2.data.repository.messenger.local.MessengerLocalDataSource
import com.dalritix.dalritix.v2.data.repository.messenger.local.MessengerLocalDataSourceImpl
import com.dalritix.dalritix.v2.data.repository.messenger.remote.MessengerDataSource
import com.dalritix.dalritix.v2.data.repository.messenger.remote.MessengerDataSourceImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl

class TooltipRepositoryImpl : TooltipRepository {
    private val userRepository: UserRepository by lazy {
        UserRepositoryImpl.getInstance()
    }

    private val messengerDataSource: MessengerDataSource by lazy {
        MessengerDataSourceImpl()
    }

    private val messengerLocalDataSource: MessengerLocalDataSource by lazy {
        MessengerLocalDataSourceImpl()
    }

    private val advantageLocalDataSource: AdvantageLocalDataSource by lazy {
        AdvantageLocalDataSourceImpl()
    }

    private fun getBearerToken(): String = userRepository.bearerToken

    override suspend fun getTooltipType(): TooltipType {
        // The order sets priority: while ADVANTAGE is visible, the suspend network check for
        // CASHTALK never runs.
        return when {
            isAdvantageTooltipVisible() -> TooltipType.ADVANTAGE
            isCashTalkTooltipVisible() -> TooltipType.CASHTALK
            else -> TooltipType.NONE
        }
    }

    override fun setTooltipShown(tooltipType: TooltipType) {
        when (tooltipType) {
            // Every other type, CASHTALK included, is ignored, so a shown cash talk tooltip can
            // still be returned again.
            TooltipType.ADVANTAGE -> advantageLocalDataSource.putAdvantageTooltipShown(true)
            else -> {}
        }
    }

    private suspend fun isCashTalkTooltipVisible(): Boolean {
        // Once this local flag is false, no request is made and CASHTALK is never returned.
        if (!messengerLocalDataSource.shouldCheckLuckyCashHistory) return false
        val response = messengerDataSource.getLuckyCashHistory(getBearerToken())

        // A null response leaves the flag unchanged, so the server is asked again on the next
        // call.
        response?.let {
            // Both fields are nullable and compared with false, so a null value fails this test.
            // The tooltip shows only when both fields are explicitly false.
            if (it.hasLuckyCashHistory == false && it.isLuckyCashPopupChecked == false) {
                return true
            }

            // When history exists, the check is switched off locally, so later calls return false
            // without a request.
            if (it.hasLuckyCashHistory == true) {
                messengerLocalDataSource.updateShouldCheckLuckyCashHistory(false)
            }
        }

        return false
    }

    private fun getAdvantageTooltipShown(): Boolean {
        return advantageLocalDataSource.getAdvantageTooltipShown()
    }

    private fun isAdvantageTooltipVisible(): Boolean {
        // The tooltip stays visible until setTooltipShown(ADVANTAGE) stores true.
        return !getAdvantageTooltipShown()
    }

    companion object {
        fun newInstance(): TooltipRepository = TooltipRepositoryImpl()
    }
}
