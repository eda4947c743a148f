/*
 * Fetches the mediation ad order list for the "AOS" platform tag and the app's version name, then
 * hands the outcome to the pair's result handlers.
 */
package com.dalritix.dalritix.v2.view.everymain

import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.api.common.toLog
import com.dalritix.dalritix.v2.util.CLog

/**
 * 매체 광고 송출 정보 가져오기
 */
internal class EveryMainMediationAdOrderLoader(private val model: EveryMainViewModel) {

    suspend operator fun invoke() {
        val os = "AOS"
        val verName = KotlinUtils.getVersionName()

        val pair = model.everyMainRepository.getMediationAdOrderList(os, verName)

        pair.result({
            // A null or empty list is ignored, so whatever was saved earlier stays in the
            // repository and on the view model.
            if (it != null && it.isNotEmpty()) {
                model.everyMainRepository.saveMediationAdOrderList(it)
                model.mediationAdOrderList = it
            }
        }, {
            CLog.e(it.toLog())
        })
    }
}
