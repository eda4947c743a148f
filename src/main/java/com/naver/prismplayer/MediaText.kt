package com.naver.prismplayer

import android.net.Uri
import com.naver.prismplayer.utils.MimeTypes
import com.naver.prismplayer.utils.getStringOrNull
import com.naver.prismplayer.utils.toUri
import org.json.JSONObject

/**text track 정보를 담당 */
data class MediaText(

        /**고유한 ID 값*/
        val id: String,

        /**text의 URL. 같은 언어에 대한 text가 여러개일 경우 id로 구분*/
        val uri: Uri? = null,

        /**SLS의 언어 코드*/
        val language: String? = null,

        /**SLS의 국가 코드*/
        val country: String? = null,

        /**SLS의 전체 지역 코드*/
        val locale: String? = null,

        /**HUMAN_READABLE 버전의 표시 이름. 각국의 언어로 표시됨*/
        val displayName: String? = null,

        /**SLS의 종류 (예 : subtitles, capiton 등으로 나눌때 사용)*/
        val type: String? = null,

        val fanName: String? = null,

        val subLabel: String? = null,

        /**text의 mime type (default : uri로 추정)*/
        val mimeType: String? = uri?.let { MimeTypes.guessMimeType(uri.toString()) },

        /**미디어에 포함된 text (default : false)*/
        val embedded: Boolean = false
) {

    companion object {
        /**
         * These are the keys that from reads. Renaming one changes which JSON fields are accepted.
         */
        const val JSON_KEY_ID = "id"
        const val JSON_KEY_URI = "uri"
        const val JSON_KEY_LANGUAGE = "language"
        const val JSON_KEY_COUNTRY = "country"
        const val JSON_KEY_LOCALE = "locale"
        const val JSON_KEY_DISPLAY_NAME = "displayName"
        const val JSON_KEY_TYPE = "type"
        const val JSON_KEY_FAN_NAME = "fanName"
        const val JSON_KEY_SUB_LABEL = "subLabel"
        const val JSON_KEY_MIME_TYPE = "mimeType"
        const val JSON_KEY_EMBEDDED = "embedded"

        /**
         * A null object or any exception while parsing yields null instead of throwing.
         */
        internal fun from(json: JSONObject?): MediaText? = runCatching {
            when (json) {
                null -> null
                else -> {
                    // A missing id becomes an empty string, not null.
                    val id = json.optString(JSON_KEY_ID)
                    val uri = json.getStringOrNull(JSON_KEY_URI)?.toUri()
                    val language = json.getStringOrNull(JSON_KEY_LANGUAGE)
                    val country = json.getStringOrNull(JSON_KEY_COUNTRY)
                    val locale = json.getStringOrNull(JSON_KEY_LOCALE)
                    val displayName = json.getStringOrNull(JSON_KEY_DISPLAY_NAME)
                    val type = json.getStringOrNull(JSON_KEY_TYPE)
                    val fanName = json.getStringOrNull(JSON_KEY_FAN_NAME)
                    val subLabel = json.getStringOrNull(JSON_KEY_SUB_LABEL)
                    // The parsed mimeType, even when null, replaces the constructor default, so no
                    // guess is made from the uri here.
                    val mimeType = json.getStringOrNull(JSON_KEY_MIME_TYPE)
                    // A missing key gives false.
                    val embedded = json.optBoolean(JSON_KEY_EMBEDDED, false)

                    MediaText(id, uri, language, country, locale, displayName, type, fanName, subLabel, mimeType, embedded)
                }
            }
        }.getOrNull()
    }
}
