/*
 * String codes for ad sizes, mostly width_height; names like SIZE_50 keep only the height, as in
 * 320_50.
 */
package com.dalritix.dalritix.v2.util.ad

object AdFormatSize {
    /**
     *  Sizes
     */
    const val SIZE_BANNER = "BANNER"
    /**
     * This is the only size whose width is not 320.
     */
    const val SIZE_300_250 = "300_250"
    const val SIZE_24 = "320_24"
    const val SIZE_32 = "320_32"
    const val SIZE_50 = "320_50"
    const val SIZE_72 = "320_72"
    const val SIZE_80 = "320_80"
    const val SIZE_82 = "320_82"
    const val SIZE_100 = "320_100"
    const val SIZE_185 = "320_185"
    const val SIZE_250 = "320_250"
    const val SIZE_NATIVE = "NATIVE"
}
