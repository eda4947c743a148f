package com.dalritix.dalritix.v2.data.model.ad

import com.dalritix.dalritix.util.mediationad.controller.AdSupplier

/**
 * Represents the configuration of an ad.
 *
 * @property nudgeUnitId Nudge unit id for the ad configuration.
 * @property format Ad format.
 * @property trace Trace information for the ad configuration.
 * @property supplier Ad supplier.
 * @property purpose Ad purpose.
 * @property unitId Ad unit id.
 * @property size Ad size.
 * @property timeout Ad timeout value. Defaults to `-1`.
 */
data class AdConfiguration(
    val nudgeUnitId: String = "",
    val format: String = "",
    val trace: String = "",
    val supplier: AdSupplier = AdSupplier.UNDEFINED,
    val purpose: String = "",
    val unitId: String = "",
    val size: String = "",
    val timeout: Long = -1
) {
    companion object {
        /**
         * Every field keeps its default, so each preset differs from it only in supplier; timeout
         * stays -1 and all strings stay empty.
         */
        private val baseAdConfiguration = AdConfiguration()

        /**
         * A getter, so each read returns a new copy; compare presets with ==, not ===.
         */
        val defaultLuckyBoxConfiguration: AdConfiguration
            get() = baseAdConfiguration.copy(
                supplier = AdSupplier.IRONSOURCE
            )

        val defaultGiftBoxConfiguration: AdConfiguration
            get() = baseAdConfiguration.copy(
                supplier = AdSupplier.MAX
            )
    }
}
