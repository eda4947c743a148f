/*
 * Holds audio analytics values as strings and converts them to and from a flat string map, using
 * short keys such as "cid", "cno" and "reg".
 */
package com.naver.prismplayer

data class AudioAnalyticsParam(
    val extra: String = "",
    val stg: String = "",
    val audioId: String = "",
    val cpContentId: String = "",
    val cpNo: String = "",
    val region: String = "",
    val partner: String = "",
    val playHistoryGroupId: String = "",
    val skipPlayHistory: Boolean = false) {

    /**
     * from and toMap share these key strings, so changing one changes both the parsed and the
     * written form.
     */
    companion object {
        private const val KEY_AUDIO_PARAMS_EXTRA = "extra"
        private const val KEY_AUDIO_PARAMS_STG = "stg"
        private const val KEY_AUDIO_PARAMS_AUDIO_ID = "audioId"
        private const val KEY_AUDIO_PARAMS_CP_CONTENT_ID = "cid"
        private const val KEY_AUDIO_PARAMS_CP_NO = "cno"
        private const val KEY_AUDIO_PARAMS_REGION = "reg"
        private const val KEY_AUDIO_PARAMS_PARTNER = "partner"
        private const val KEY_AUDIO_PARAMS_PLAY_HISTORY_GROUP_ID = "playHistoryGroupId"
        private const val KEY_AUDIO_PARAMS_SKIP_PLAY_HISTORY = "skip"

        /**
         * A null or empty map gives all defaults. Otherwise each missing key falls back to an
         * empty string, and skip goes through toBoolean, so only "true" in any letter case gives
         * true; for example, "yes" gives false.
         */
        fun from(map: Map<String, String>?): AudioAnalyticsParam {
            return if (map.isNullOrEmpty()) {
                AudioAnalyticsParam()
            } else {
                AudioAnalyticsParam(
                    extra = map[KEY_AUDIO_PARAMS_EXTRA] ?: "",
                    stg = map[KEY_AUDIO_PARAMS_STG] ?: "",
                    audioId = map[KEY_AUDIO_PARAMS_AUDIO_ID] ?: "",
                    cpContentId = map[KEY_AUDIO_PARAMS_CP_CONTENT_ID] ?: "",
                    cpNo = map[KEY_AUDIO_PARAMS_CP_NO] ?: "",
                    region = map[KEY_AUDIO_PARAMS_REGION] ?: "",
                    partner = map[KEY_AUDIO_PARAMS_PARTNER] ?: "",
                    playHistoryGroupId = map[KEY_AUDIO_PARAMS_PLAY_HISTORY_GROUP_ID] ?: "",
                    skipPlayHistory = map[KEY_AUDIO_PARAMS_SKIP_PLAY_HISTORY]?.toBoolean() ?: false
                )
            }
        }
    }

    /**
     * Writes every field, empty ones included, with skipPlayHistory as "true" or "false", so
     * from(toMap()) rebuilds an equal value.
     */
    fun toMap() = mapOf(
        KEY_AUDIO_PARAMS_EXTRA to extra,
        KEY_AUDIO_PARAMS_STG to stg,
        KEY_AUDIO_PARAMS_AUDIO_ID to audioId,
        KEY_AUDIO_PARAMS_CP_CONTENT_ID to cpContentId,
        KEY_AUDIO_PARAMS_CP_NO to cpNo,
        KEY_AUDIO_PARAMS_REGION to region,
        KEY_AUDIO_PARAMS_PARTNER to partner,
        KEY_AUDIO_PARAMS_PLAY_HISTORY_GROUP_ID to playHistoryGroupId,
        KEY_AUDIO_PARAMS_SKIP_PLAY_HISTORY to skipPlayHistory.toString()
    )
}
