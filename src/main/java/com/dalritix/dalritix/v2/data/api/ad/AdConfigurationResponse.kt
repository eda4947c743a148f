/*
 * Gson model of one ad entry in a mediation response. The JSON key supplierUnitId feeds unitId. It
 * converts to the AdConfiguration domain model with defaults for missing fields.
 */
package com.dalritix.dalritix.v2.data.api.ad

import com.dalritix.dalritix.util.mediationad.controller.AdSupplier
import com.dalritix.dalritix.v2.data.model.ad.AdConfiguration
import com.google.gson.annotations.SerializedName

data class AdConfigurationResponse(
    @SerializedName("nudgeUnitId") val nudgeUnitId: String?,
    @SerializedName("format") val format: String?,
    @SerializedName("trace") val trace: String?,
    @SerializedName("supplier") val supplier: String?,
    @SerializedName("purpose") val purpose: String?,
    @SerializedName("supplierUnitId") val unitId: String?,
    @SerializedName("size") val size: String?,
    @SerializedName("timeout") val timeout: Long?
) {
    /**
     * Missing strings become empty and a missing timeout becomes -1L. A null supplier maps to
     * UNDEFINED, but an unknown name makes valueOf throw IllegalArgumentException, which the
     * caller's runCatching uses to drop the entry.
     */
    fun toAdConfiguration() = AdConfiguration(
        nudgeUnitId = nudgeUnitId ?: "",
        format = format ?: "",
        trace = trace ?: "",
        supplier = supplier?.let { AdSupplier.valueOf(it) } ?: AdSupplier.UNDEFINED,
        purpose = purpose ?: "",
        unitId = unitId ?: "",
        size = size ?: "",
        timeout = timeout ?: -1L
    )
}
