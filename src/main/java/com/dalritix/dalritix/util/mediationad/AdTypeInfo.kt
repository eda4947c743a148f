package com.dalritix.dalritix.util.mediationad

/**
 * The fields are var, so use copy() before changing one that is shared.
 */
data class AdTypeInfo(
    var unitId: String, // 광고 단위 ID (Ad Unit ID)
    var size: String, // 광고 크기 (Ad Size)
    var purpose: String? = null // 용도 (Purpose, 선택 사항)
)
