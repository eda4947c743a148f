package com.naver.prismplayer.manifest.hls

import com.naver.prismplayer.EncryptionMethod

/**
 * #EXT-X-KEY entry.
 * @property method The encryption method.
 * @property url The URI of the key, written as a quoted-string.
 * @property keyId The key id, written only if not empty.
 * @property iv The initialization vector, written only if not empty.
 * @property keyFormat The key format, written as a quoted-string only if not empty.
 * @property keyFormatVersions The key format versions, written as a quoted-string only if not empty.
 */
class EncryptionInfoEntry(val method: EncryptionMethod,
                          val url: String,
                          val keyId: String? = null,
                          val iv: String? = null,
                          val keyFormat: String? = null,
                          val keyFormatVersions: String? = null
) : HlsEntry() {

    override fun text(): String {
        return buildString {
            // Attributes are appended in this order, with KEYFORMATVERSIONS written before
            // KEYFORMAT.
            Tag("#EXT-X-KEY", this).apply {
                append("METHOD=${method.text}")
                // METHOD and URI are always written, even when url is empty.
                append("URI=\"$url\"")
                // Null and empty are both omitted. KEYID and IV go unquoted, unlike URI and the
                // key format fields.
                if (!keyId.isNullOrEmpty()) append("KEYID=$keyId")
                if (!iv.isNullOrEmpty()) append("IV=$iv")
                if (!keyFormatVersions.isNullOrEmpty()) append("KEYFORMATVERSIONS=\"$keyFormatVersions\"")
                if (!keyFormat.isNullOrEmpty()) append("KEYFORMAT=\"$keyFormat\"")
            }
        }
    }
}
