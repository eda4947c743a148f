package com.dalritix.dalritix.v2.data.model.ad

/**
 * Represents mediated ad informations.
 *
 * @property mediationGroupId The ID of the mediation group.
 * @property project The project associated with the ad.
 * @property screen The screen associated with the ad.
 * @property location The location associated with the ad.
 * @property backfill Information about the backfill ad.
 * @property order Ordered list of ad configurations.
 */
data class MediationAdInfo(
    val mediationGroupId: String,
    val project: String,
    val screen: String,
    val location: String,
    val backfill: BackfillInfo,
    val order: List<AdConfiguration>,
) {
    companion object {
        /**
         * Rebuilt on every read. The order holds exactly one entry, the IRONSOURCE preset. Group
         * id, project, screen, location and both backfill URLs are empty.
         */
        val defaultLuckyBoxAdInfo: MediationAdInfo
            get() = MediationAdInfo(
                mediationGroupId = "",
                project = "",
                screen = "",
                location = "",
                backfill = BackfillInfo(),
                order = listOf(
                    AdConfiguration.defaultLuckyBoxConfiguration,
                )
            )

        /**
         * Same shape as the lucky-box default. Only the single order entry differs, carrying the
         * MAX supplier.
         */
        val defaultGiftBoxAdInfo: MediationAdInfo
            get() = MediationAdInfo(
                mediationGroupId = "",
                project = "",
                screen = "",
                location = "",
                backfill = BackfillInfo(),
                order = listOf(
                    AdConfiguration.defaultGiftBoxConfiguration,
                )
            )
    }
}
