/*
 * Ad purpose codes as short strings. Prefixed names tie a code to a supplier, while the group
 * below carries no supplier prefix.
 */
package com.dalritix.dalritix.v2.util.ad

object AdPurpose {
    const val ADPIE_NOPEN = "NOPEN"
    const val MOMENTO_META = "META"
    const val MOMENTO_NOPMP = "NOPMP"
    const val MOMENTO_NATIVE_PA = "PA"
    const val MOMENTO_MED = "MED"
    const val MOMENTO_LOW = "LOW"

    const val DEFAULT = "DEFAULT"
    const val V2 = "V2"
    const val BACKFILL = "BACKFILL"
    const val CAULY_650 = "650"
    const val COUPANG_SDK_LB = "SDK_LB"
    const val EXELBID_O = "O"
    const val MOMENTO_TEST_PERFORMENTO = "TEST_PERFORMENTO"
}
