/*
 * Lists thumbnail sizes, each pairing a path string with a pixel width and height.
 * loadThumbnailBitmap passes the width and height to Glide's override only when both are positive.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.glide

enum class ThumbnailType(
    val urlPath: String,
    val width: Int,
    val height: Int
) {
    SMALL_SQUARE("f80_80_q90", 80, 80),
    MIDDLE_SQUARE("f180_180_q90", 180, 180),
    LARGE_SQUARE("f480_480_q90", 480, 480),
    THUMBNAIL("f720_1280_q80", 720, 1280),
    /**
     * A height of -1 fails that positive check, so this entry, FIXED_WIDTH_MIDDLE_SIZE and
     * FULL_WIDTH all load without a size override.
     */
    FIXED_WIDTH_LARGE_SIZE("w1440_q80", 1440, -1),
    FIXED_WIDTH_MIDDLE_SIZE("w800_q80", 800, -1),
    LARGE_PORTRAIT("f720_960_q90", 720, 960),
    LARGE_3_4("f1080_1440_q90", 1080, 1440),
    LARGE_16_9("f960_540_q90", 960, 540),
    MEDIUM_4_3("f480_360_q90", 480, 360),
    SQUARE_MEDIUM("f400_400_q90", 400, 400),
    SQUARE_SMALL("f200_200_q90", 200, 200),
    LIVE_NORMAL_2_3("f480_720_q90", 480, 720),
    FULL_BG("f1080_1920_q90", 1080, 1920),
    SCRATCH_COVER("f800_730_q90", 800, 730),
    EXHIBITION_BG("f1000_1480_q90", 1000, 1480),
    EXHIBITION_TITLE("f300_100_q90", 300, 100),
    FULL_WIDTH("w1080_q90", 1080, -1),
}
