/*
 * Parses a downloaded segment name into channel, quality, timestamp and sequence by removing every
 * .ts occurrence and splitting on underscores.
 */
package tv.vallerio.sdk.ui.player

import timber.log.Timber

class TsFile(fullFileName: String) {

    private val fileName: String
    var channel: String? = null
    var quality: String? = null
    var timestamp: Long = 0
    var sequence: Long = 0

    /**
     * Fields are filled from parts 0, 1, 3 and 5, so parts 2 and 4 are skipped. For example,
     * abc_hd_x_1000_y_7.ts gives channel abc, quality hd, timestamp 1000 and sequence 7. With
     * fewer parts, or a non-numeric part, which is logged, the numbers stay 0.
     */
    init {
        val split = fullFileName.replace(".ts", "").split("_")
        fileName = fullFileName.replace(".ts", "")
        if (split.isNotEmpty()) {
            channel = split[INDEX_CHANNEL]
        }
        if (split.size >= 2) {
            quality = split[INDEX_QUALITY]
        }
        if (split.size >= 4) {
            try {
                timestamp = split[INDEX_TIMESTAMP].toLong()
            } catch (e: NumberFormatException) {
                Timber.e(e)
            }
        }
        if (split.size >= 6) {
            try {
                sequence = split[INDEX_SEQUENCE].toLong()
            } catch (e: NumberFormatException) {
                Timber.e(e)
            }
        }
    }

    override fun toString(): String {
        return "TsFile(fileName=$fileName, channel=$channel, quality=$quality, timestamp=$timestamp, sequence=$sequence)"
    }

    companion object {
        private const val INDEX_CHANNEL = 0
        private const val INDEX_QUALITY = 1
        private const val INDEX_TIMESTAMP = 3
        private const val INDEX_SEQUENCE = 5
    }
}
