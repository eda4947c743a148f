/*
 * Converts a decoded ad configuration record into the domain AdConfiguration. Every field has a
 * default, so a record with missing keys still decodes, leaving empty strings, a timeout of -1 and
 * default options. Turning supplier, format and size text into domain values happens only later,
 * in toAdConfiguration.
 */
package com.dalritix.mediation.data.model

import com.dalritix.mediation.domain.model.AdConfiguration
import com.dalritix.mediation.domain.model.AdFormat
import com.dalritix.mediation.domain.model.AdSize
import com.dalritix.mediation.domain.model.MediationAdException
import com.dalritix.mediation.domain.model.Supplier
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class AdConfigurationResponse(
    @SerialName(NAME_NUDGE_UNIT_ID) val nudgeUnitId: String = "",
    @SerialName(NAME_FORMAT) val format: String = "",
    @SerialName(NAME_TRACE) val trace: String = "",
    @SerialName(NAME_SUPPLIER) val supplier: String = "",
    @SerialName(NAME_PURPOSE) val purpose: String = "",
    @SerialName(NAME_AD_UNIT_ID) val unitId: String = "",
    @SerialName(NAME_AD_SIZE_VALUE) val size: String = "",
    @SerialName(NAME_TIMEOUT_MSEC) val timeout: Long = -1,
    @SerialName(NAME_OPTIONS) val options: OptionsResponse = OptionsResponse()
) {
    companion object {
        private const val NAME_NUDGE_UNIT_ID = "nudgeUnitId"
        private const val NAME_FORMAT = "format"
        private const val NAME_TRACE = "trace"
        private const val NAME_SUPPLIER = "supplier"
        private const val NAME_PURPOSE = "purpose"
        /**
         * The payload key is supplierUnitId, while the property is named unitId.
         */
        private const val NAME_AD_UNIT_ID = "supplierUnitId"
        private const val NAME_AD_SIZE_VALUE = "size"
        /**
         * A record without a timeout key yields -1, which is passed through unchanged.
         */
        private const val NAME_TIMEOUT_MSEC = "timeout"
        private const val NAME_OPTIONS = "options"
    }

    /**
     * The annotation declares MediationAdException to Java callers.
     */
    @Throws(MediationAdException::class)
    fun toAdConfiguration(sequence: String): AdConfiguration {
        // The sequence comes from the caller rather than the payload, and the nested options are
        // converted through OptionsResponse.toOptions.
        return AdConfiguration(
            sequence = sequence,
            nudgeUnitId = nudgeUnitId,
            supplier = Supplier.valueOf(supplier),
            size = AdSize.fromValue(size),
            format = AdFormat.valueOf(format),
            unitId = unitId,
            trace = trace,
            purpose = purpose,
            timeout = timeout,
            options = options.toOptions()
        )
    }
}
