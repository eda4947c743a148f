/*
 * Wraps another string map so that values are stored encrypted, and keys too unless encryptKey is
 * false, using the cipher, key and IV named in Crypto.secret. Stored ciphertext is Base64 text
 * behind a marker prefix, and reading strips the prefix and decrypts. Any cipher failure falls
 * back to the plain string, so unencrypted data is stored and read as is.
 */
package com.naver.prismplayer

import android.util.Base64
import com.naver.prismplayer.security.Crypto
import com.naver.prismplayer.utils.SimpleMap
import java.security.Key
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * 내부 정보를 암호화 하여 저장하는 `SimpleMap`
 */
class EncryptedPreferenceMap(
    private val baseMap: SimpleMap<String, String>,
    val encryptKey: Boolean = true
) : SimpleMap<String, String> {

    override fun putAll(map: SimpleMap<String, String>) {
        super.putAll(map)
    }

    override fun set(key: String, value: String?) {
        // Lookups depend on the same key encrypting to the same stored string every time. A null
        // value is passed through to the base map unchanged.
        baseMap[if (encryptKey) key.encrypt() else key] = value?.encrypt()
    }

    override operator fun get(key: String): String? {
        return baseMap[if (encryptKey) key.encrypt() else key]?.decrypt()
    }

    override fun clear() {
        baseMap.clear()
    }

    override val entries: List<Pair<String, String>>
        get() = baseMap.entries.map {
            (if (encryptKey) it.first.decrypt() else it.first) to it.second.decrypt()
        }

    internal companion object {
        private const val PREFIX = "@@@"

        internal fun String.encrypt(): String {
            return kotlin.runCatching {
                val cipher = Cipher.getInstance(Crypto.secret[0])
                val key: Key = SecretKeySpec(Crypto.secret[1].toByteArray(), "AES")
                cipher.init(Cipher.ENCRYPT_MODE, key, IvParameterSpec(Crypto.secret[2].toByteArray()))
                PREFIX + Base64.encodeToString(cipher.doFinal(this.toByteArray()), Base64.DEFAULT)
            }.getOrNull() ?: this
        }

        internal fun String.decrypt(): String {
            if (!this.startsWith(PREFIX)) {
                return this
            }
            return runCatching {
                val cipher = Cipher.getInstance(Crypto.secret[0])
                val key: Key = SecretKeySpec(Crypto.secret[1].toByteArray(), "AES")
                cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(Crypto.secret[2].toByteArray()))
                // The prefix is cut off before Base64 decoding. A wrong key or damaged text makes
                // decryption fail, and then the stored string itself is returned.
                String(cipher.doFinal(Base64.decode(substring(PREFIX.length), Base64.DEFAULT)))
            }.getOrNull() ?: this
        }
    }
}
