/*
 * Returns one fixed mediation order as an HTTP 200 for any call, without a network, so code built
 * on `MediationApi` can run offline. The class is open, so subclasses can override the response.
 */
package com.dalritix.mediation.data.remote

import com.dalritix.mediation.data.model.AdConfigurationResponse
import com.dalritix.mediation.data.model.BackfillResponse
import com.dalritix.mediation.data.model.MediationOrderInfoResponse
import retrofit2.Response

internal open class FakeMediationApi : MediationApi {

    /**
     * The inventory ID and query parameters are ignored; every call gets an identical response.
     */
    override suspend fun getMediationOrderInfo(
        inventoryId: String,
        queryParameters: Map<String, String>,
    ): Response<MediationOrderInfoResponse> = Response.success(
        MediationOrderInfoResponse(
            id = "1",
            mediatorId = "DALRITIX",
            mediatorName = "HOME",
            mediatedTypeId = "BOTTOM",
            backfillNetworkInfo = BackfillResponse(),
            adNetworkInfos = listOf(
                AdConfigurationResponse(
                    adContainerId = "",
                    adFormatId = "NATIVE",
                    adNetworkId = "ad_perf_home_MOMENTO_NATIVE24",
                    adNetworkName = "MOMENTO",
                    rank = "DEFAULT",
                    adMobAdUnitId = "00000000-0000-0000-0000-000000000000",
                    size = "320_24",
                    loadingTimeout = 20L,
                ),
                AdConfigurationResponse(
                    adContainerId = "",
                    adFormatId = "NATIVE",
                    adNetworkId = "ad_perf_home_ADPIE_NATIVE24",
                    adNetworkName = "MOMENTO",
                    rank = "DEFAULT",
                    adMobAdUnitId = "00000000-0000-0000-0000-000000000000",
                    size = "320_24",
                    loadingTimeout = 2000L,
                ),
            ),
        )
    )
}
