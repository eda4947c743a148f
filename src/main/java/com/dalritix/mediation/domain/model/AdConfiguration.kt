/*
 * Holds one serializable ad setup (supplier, format, size, unit ids, timeout, options) and renders
 * it as text for logs and a debugger view.
 */
package com.dalritix.mediation.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class AdConfiguration(
    val sequence: String,
    val nudgeUnitId: String,
    val format: AdFormat,
    val supplier: Supplier,
    val size: AdSize,
    val unitId: String,
    val trace: String,
    val purpose:String,
    val timeout: Long,
    val options: Options
) {
    /**
     * Valid only when unitId is non-empty; no other field is checked, so a blank nudgeUnitId or a
     * zero timeout still passes.
     */
    val isValid: Boolean
        get() = unitId != ""

    override fun toString(): String {
        // trimIndent strips the shared leading indentation and drops the blank first and last
        // lines.
        return """
        AdConfiguration:  
            sequence='$sequence',
            nudgeUnitId='$nudgeUnitId',
            format=$format,
            supplier=$supplier,
            size=$size,
            unitId='$unitId',
            trace='$trace',
            purpose='$purpose',
            timeout=$timeout,
            options=$options
        )
    """.trimIndent()
    }

    /**
     * Only four fields, for a compact debugger entry.
     */
    fun toDebuggerItemContent(): String =  """
        supplier=$supplier,
        format=$format,
        size=$size,
        purpose='$purpose',
    """.trimIndent()
}
