/*
 * Identifies a preload slot by supplier, format and unit id; as a data class, keys built from
 * matching configurations compare and hash equal.
 */
package com.dalritix.mediation.ad.preload

import com.dalritix.mediation.domain.model.AdConfiguration
import com.dalritix.mediation.domain.model.AdFormat
import com.dalritix.mediation.domain.model.Supplier

data class PreloadKey(val supplier: Supplier, val format: AdFormat, val unitId: String) {
    companion object {
        fun from(config: AdConfiguration): PreloadKey =
            PreloadKey(supplier = config.supplier, format = config.format, unitId = config.unitId)
    }
}
