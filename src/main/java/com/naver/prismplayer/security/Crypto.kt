/*
 * Encrypts and decrypts data with an AES cipher. The cipher's transformation name, key and IV are
 * loaded once from native code. Each call builds a new Cipher from those shared values, and any
 * failure gives null instead of throwing. The Base64 helpers add an encoding step after encryption
 * or a validation and decoding step before decryption.
 */
package com.naver.prismplayer.security

import android.util.Base64
import com.naver.prismplayer.nativesupport.NativeSupport
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.isBase64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object Crypto {
    // Transformation, key and IV are supplied by native code.
    val secret by lazy {
        // This block runs once, on the first access to secret or to any value derived from it;
        // orEmpty turns a missing native key into an empty string.
        val context = PrismPlayer.configuration.application
        arrayOf(
            NativeSupport.getKey(context, 7).orEmpty(),
            NativeSupport.getKey(context, 8).orEmpty(),
            NativeSupport.getKey(context, 9).orEmpty()
        )
    }
    val transformation by lazy { secret[0] }
    /**
     * The UTF-8 bytes are used directly as the key, so their length sets the AES key size (16, 24
     * or 32 bytes).
     */
    val keySpec by lazy { secret[1].toByteArray(Charsets.UTF_8) }
    val ivSpec by lazy { secret[2].toByteArray(Charsets.UTF_8) }

    /**
     * Cipher lookup, key or IV problems and doFinal errors are all caught and returned as null.
     */
    fun encrypt(value: ByteArray) = runCatching {
        val cipher: Cipher = Cipher.getInstance(transformation)
        val secretKeySpec = SecretKeySpec(keySpec, "AES")
        val ivParameterSpec = IvParameterSpec(ivSpec)
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec)
        return@runCatching cipher.doFinal(value)
    }.getOrNull()

    fun encrypt(value: String): ByteArray? = encrypt(value.toByteArray(Charsets.UTF_8))

    fun decrypt(
        value: ByteArray,
        offset: Int = 0,
        length: Int = value.size
    ): ByteArray? = runCatching {
        val cipher: Cipher = Cipher.getInstance(transformation)
        val secretKeySpec = SecretKeySpec(keySpec, "AES")
        val ivParameterSpec = IvParameterSpec(ivSpec)
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec)
        // Only length bytes starting at offset are processed; the defaults cover the whole array.
        return@runCatching cipher.doFinal(value, offset, length)
    }.getOrNull()

    fun decrypt(value: String): ByteArray? = decrypt(value.toByteArray(Charsets.UTF_8))

    fun encryptToBase64(
        value: String,
        base64Flags: Int = Base64.NO_WRAP
    ): String? = encrypt(value)?.let {
        Base64.encodeToString(it, base64Flags)
    }

    fun decryptFromBase64(
        base64: String,
        base64Flags: Int = Base64.NO_WRAP,
        trust: Boolean = false
    ): String? {
        // Unless trust is true, input that fails the isBase64 check returns null before decoding.
        if (!trust && !base64.isBase64()) return null

        val decryptedBytes = decrypt(Base64.decode(base64, base64Flags))
            ?: return null


        return runCatching {
            String(decryptedBytes, Charsets.UTF_8)
        }.getOrNull()
    }
}
