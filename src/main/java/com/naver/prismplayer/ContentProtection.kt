/*
 * Describes how protected content is decrypted (scheme, license server details, init data,
 * encryption parameters and whether secure decoding is required) and builds that description from
 * a JSON object. The companion's from reads each field under the KEY_ constants, decodes init data
 * from Base64, and returns null when the input is null or any step throws. equals and hashCode are
 * overridden so instances whose initData holds equal bytes match, and both skip the same two
 * fields so equal objects hash alike.
 */
package com.naver.prismplayer

import android.util.Base64
import com.naver.prismplayer.utils.getStringOrNull
import org.json.JSONObject

/**
 *
 * Contents protection/secure decrypting on codec.
 *
 * @property protectionSystem DRM Scheme to play content
 * @property requiresSecureDecryption Whether secure decryption is required (default: `true`)
 */
data class ContentProtection internal constructor(
        val protectionSystem: ProtectionSystem? = null,
        val licenseUrl: String? = null,
        val licenseToken: String? = null,
        val requestProperties: Map<String, String>? = null,
        val caPath: String? = null,
        val keyRequest: String? = null,
        val initData: ByteArray? = null,
        val encryptionParam: EncryptionParam? = null,
        val requiresSecureDecryption: Boolean = true
) {

    // licenseToken and encryptionParam are not part of equality; initData is compared by content.
    override fun equals(other: Any?): Boolean {
        // Null and non-ContentProtection arguments fail this type check first, so the identity
        // check below only short-cuts comparing an instance with itself.
        if (other !is ContentProtection) return false
        if (other === this) return true
        return protectionSystem == other.protectionSystem &&
                licenseUrl == other.licenseUrl &&
                requestProperties == other.requestProperties &&
                caPath == other.caPath &&
                keyRequest == other.keyRequest &&
                initData.contentEquals(other.initData) &&
                requiresSecureDecryption == other.requiresSecureDecryption
    }

    /**
     * Folds each field that equals compares using the usual multiply-by-31 scheme, with a null
     * field adding 0; licenseToken and encryptionParam are left out and initData hashes by
     * content, so two instances differing only in licenseToken are equal and hash alike.
     */
    override fun hashCode(): Int {
        var result = protectionSystem?.hashCode() ?: 0
        result = 31 * result + (licenseUrl?.hashCode() ?: 0)
        result = 31 * result + (requestProperties?.hashCode() ?: 0)
        result = 31 * result + (caPath?.hashCode() ?: 0)
        result = 31 * result + (keyRequest?.hashCode() ?: 0)
        result = 31 * result + (initData?.contentHashCode() ?: 0)
        result = 31 * result + requiresSecureDecryption.hashCode()
        return result
    }

    companion object {
        /**
         * Property names of the JSON object that from reads, one per constructor property.
         */
        const val KEY_PROTECTION_SYSTEM_SCHEME = "protectionSystemScheme"
        const val KEY_LICENSE_URL = "licenseUrl"
        const val KEY_LICENSE_TOKEN = "licenseToken"
        const val KEY_REQUEST_PROPERTIES = "requestProperties"
        const val KEY_CA_PATH = "caPath"
        const val KEY_KEY_REQUEST = "keyRequest"
        const val KEY_INIT_DATA = "initData"
        const val KEY_ENCRYPTION_PARAM = "encryptionParam"
        const val KEY_REQUIRES_SECURE_DECRYPTION = "requiresSecureDecryption"

        /**
         * Any exception thrown while parsing, such as one from a malformed Base64 init data
         * string, is swallowed and makes the whole result null rather than a partly filled object.
         */
        fun from(json: JSONObject?): ContentProtection? = try {
            if (json == null) {
                null
            } else {
                val protectionSystem =
                    ProtectionSystem.findByScheme(json.optString(KEY_PROTECTION_SYSTEM_SCHEME))
                val licenseUrl = json.getStringOrNull(KEY_LICENSE_URL)
                val licenseToken = json.getStringOrNull(KEY_LICENSE_TOKEN)
                val requestProperties =
                    json.optJSONObject(KEY_REQUEST_PROPERTIES)?.let { requestProperties ->
                        buildMap {
                            // Each nested value is turned into text with optString, so a number
                            // such as 5 is stored as "5".
                            requestProperties.keys().forEach { key ->
                                this[key] = requestProperties.optString(key)
                            }
                        }
                    }
                val caPath = json.getStringOrNull(KEY_CA_PATH)
                val keyRequest = json.getStringOrNull(KEY_KEY_REQUEST)
                // Init data arrives as Base64 text and is kept as the decoded bytes; a missing
                // entry leaves initData null.
                val encInitData =
                    json.getStringOrNull(KEY_INIT_DATA)?.let { Base64.decode(it, Base64.DEFAULT) }
                val encryptionParam = json.optJSONObject(KEY_ENCRYPTION_PARAM)?.let {
                    EncryptionParam.from(it)
                }
                // A missing key keeps secure decryption required, matching the constructor
                // default.
                val isSecureDecryptionMandatory =
                    json.optBoolean(KEY_REQUIRES_SECURE_DECRYPTION, true)
                ContentProtection(
                    protectionSystem,
                    licenseUrl,
                    licenseToken,
                    requestProperties,
                    caPath,
                    keyRequest,
                    encInitData,
                    encryptionParam,
                    isSecureDecryptionMandatory
                )
            }
        } catch (ignored: Throwable) {
            null
        }
    }
}
