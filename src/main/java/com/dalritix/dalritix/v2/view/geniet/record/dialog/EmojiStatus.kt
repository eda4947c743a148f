/*
 * Turns a nullable string into an EmojiStatus, falling back to NONE for null or any unrecognised
 * text.
 */
package com.dalritix.dalritix.v2.view.geniet.record.dialog

enum class EmojiStatus(emoji: String) {
    HAPPY("HAPPY"),
    GOOD("GOOD"),
    SOSO("SOSO"),
    SAD("SAD"),
    ANGRY("ANGRY"),
    NONE("NONE") // 기본값
}

/**
 * Matching is exact and case-sensitive, so "happy" yields NONE.
 */
fun getEmojiStatus(emoji: String?): EmojiStatus {
    return when (emoji) {
        "HAPPY" -> EmojiStatus.HAPPY
        "GOOD" -> EmojiStatus.GOOD
        "SOSO" -> EmojiStatus.SOSO
        "SAD" -> EmojiStatus.SAD
        "ANGRY" -> EmojiStatus.ANGRY
        else -> EmojiStatus.NONE
    }
}
