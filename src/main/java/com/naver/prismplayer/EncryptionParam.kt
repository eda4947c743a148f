/*
 * Holds the encryption settings for a media stream and builds them from a JSON object whose key
 * names are the companion constants. The method is looked up by its text, the url comes from
 * optString, and the four optional fields come from getStringOrNull.
 */
package com.naver.prismplayer

import com.naver.prismplayer.utils.getStringOrNull
import org.json.JSONObject

data class EncryptionParam(
    val method: EncryptionMethod,
    val url: String,
    val keyId: String? = null,
    val iv: String? = null,
    val keyFormat: String? = null,
    val keyFormatVersions: String? = null
) {

    companion object {
        const val KEY_METHOD_TEXT = "methodText"
        const val KEY_URL = "url"
        const val KEY_KEY_ID = "keyId"
        const val KEY_IV = "iv"
        const val KEY_KEY_FORMAT = "keyFormat"
        const val KEY_KEY_FORMAT_VERSIONS = "keyFormatVersions"

        internal fun from(json: JSONObject): EncryptionParam? {
            // Any exception thrown while reading the JSON or building the object makes from return
            // null instead of propagating.
            return runCatching {
                EncryptionParam(
                    method = EncryptionMethod.findByText(json.optString(KEY_METHOD_TEXT)),
                    url = json.optString(KEY_URL),
                    keyId = json.getStringOrNull(KEY_KEY_ID),
                    iv = json.getStringOrNull(KEY_IV),
                    keyFormat = json.getStringOrNull(KEY_KEY_FORMAT),
                    keyFormatVersions = json.getStringOrNull(KEY_KEY_FORMAT_VERSIONS)
                )
            }.getOrNull()
        }

    }

}
