/*
 * Mutable audio log record whose fields default to empty strings or zero.
 */
package com.naver.prismplayer.api.audioplatform

data class AudioLog(
    var audioId: String = "",
    var serviceId: String = "",
    var duration: Long = 0,
    var it: Long = 0,
    var st: Long = 0,
    var quality: String = "",
    var qit: Long = 0,
    var wt: Long = 0,
    var ct: String = "",
    var ns: String = ""
) {
    /**
     * True only if audioId and quality are non-empty and duration and wt are positive; for
     * example, wt = 0 gives false.
     */
    fun isValid(): Boolean {
        return !(audioId.isEmpty() || duration <= 0 || quality.isEmpty() || wt <= 0)
    }
}
