package com.dalritix.dalritix.v2.data.api.domino.response

import com.dalritix.dalritix.extensions.toArrayList
import com.dalritix.dalritix.util.mediationad.MediationBannerView
import com.dalritix.dalritix.v2.base.BaseResponse
import com.dalritix.dalritix.v2.data.model.domino.DominoAdInfo
import com.google.gson.annotations.SerializedName

data class DominoAdInfoResponse(
    @SerializedName("result") val result: Result?
): BaseResponse() {

    data class Result(
        @SerializedName("ads") val ads : ArrayList<String>?,
        @SerializedName("settings") val settings : Map<String,Timeout?>?,
    )

    data class Timeout(
        @SerializedName("timeout") val timeout : Int?
    )

    fun toDominoAdInfo(): DominoAdInfo {
        val timeoutMap = result?.settings

        /**
         * The keys of the settings map give the order of the timeout list. With no settings, the
         * list is empty.
         */
        val priority =
            timeoutMap?.run { keys.toArrayList() } ?: arrayListOf<String>()

        val priorities: Array<Pair<MediationBannerView.AdType, Int>> =
            MediationBannerView.stringToAdTypeArray(priority).map {
                // it.name must match a settings key to find a timeout. A missing entry or a null
                // timeout falls back to 2 * 1000; for example, {X:{timeout:null}} gives X paired
                // with 2000.
                it to (timeoutMap?.get(it.name)?.timeout ?: (2 * 1000))
            }.toTypedArray()

        /**
         * The order comes from the ads list, not from the settings keys, so a type can have a
         * timeout without appearing in the order, or appear in the order without a timeout.
         */
        val supportedPlatform = MediationBannerView.stringToAdTypeArray(
            result?.ads ?: arrayListOf(),
        )

        return DominoAdInfo(
            adOrder = supportedPlatform,
            adTimeout = priorities
        )

    }
}
