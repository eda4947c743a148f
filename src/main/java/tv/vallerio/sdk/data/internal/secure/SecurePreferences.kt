/*
 * Wraps a SharedPreferences so that string values are encrypted on write and decrypted on read,
 * while every other call passes straight to the wrapped object by delegation. The key is created
 * lazily: it is read from the file when present, otherwise generated and stored. Each stored
 * string is the Base64 of a 16-byte IV followed by the ciphertext.
 */
package tv.vallerio.sdk.data.internal.secure

import android.content.SharedPreferences
import android.util.Base64
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * SharedPreferences whose string values are stored AES-encrypted (a random key kept in the same
 * file, a random IV per value). Other types are stored as given.
 */
class SecurePreferences private constructor(private val prefs: SharedPreferences) : SharedPreferences by prefs {

    /**
     * Lazy, so the key is loaded or made only when a string first needs encrypting or decrypting.
     */
    private val key: SecretKeySpec by lazy {
        val stored = prefs.getString(KEY_NAME, null)
        // The key is read through prefs rather than this class, so it comes back raw and is not
        // decrypted. A new 16-byte AES-128 key is saved with apply, which does not wait for the
        // disk write.
        val bytes = if (stored != null) Base64.decode(stored, Base64.NO_WRAP) else ByteArray(16).also {
            SecureRandom().nextBytes(it)
            prefs.edit().putString(KEY_NAME, Base64.encodeToString(it, Base64.NO_WRAP)).apply()
        }
        SecretKeySpec(bytes, "AES")
    }

    private fun encrypt(value: String): String {
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(TRANSFORMATION).apply { init(Cipher.ENCRYPT_MODE, key, IvParameterSpec(iv)) }
        // The IV goes in front of the ciphertext so decrypt can take it from the first 16 bytes.
        // For example, a 5-byte string pads to one 16-byte block, so 32 bytes are Base64-encoded.
        return Base64.encodeToString(iv + cipher.doFinal(value.toByteArray()), Base64.NO_WRAP)
    }

    /**
     * Any failure gives null instead of throwing: bad Base64, input shorter than 16 bytes, or a
     * wrong key or padding.
     */
    private fun decrypt(value: String): String? = try {
        val bytes = Base64.decode(value, Base64.NO_WRAP)
        val cipher = Cipher.getInstance(TRANSFORMATION)
            .apply { init(Cipher.DECRYPT_MODE, key, IvParameterSpec(bytes.copyOfRange(0, 16))) }
        String(cipher.doFinal(bytes.copyOfRange(16, bytes.size)))
    } catch (e: Exception) {
        null
    }

    /**
     * A missing value and one that fails to decrypt both fall back to defValue.
     */
    override fun getString(name: String?, defValue: String?): String? =
        prefs.getString(name, null)?.let { decrypt(it) } ?: defValue

    override fun edit(): SharedPreferences.Editor = Editor(prefs.edit())

    private inner class Editor(private val editor: SharedPreferences.Editor) : SharedPreferences.Editor by editor {
        override fun putString(name: String?, value: String?): SharedPreferences.Editor {
            // A null value is passed on as null without encrypting it, which the platform editor
            // treats as a removal.
            editor.putString(name, value?.let { encrypt(it) })
            return this
        }

        // String sets are stored as given, without encryption.
        override fun putStringSet(name: String?, values: MutableSet<String>?): SharedPreferences.Editor {
            editor.putStringSet(name, values)
            return this
        }

        // These are overridden to return this wrapper. The delegated versions would return the
        // inner editor, and a putString chained after them would then skip encryption.
        override fun putInt(name: String?, value: Int): SharedPreferences.Editor = apply { editor.putInt(name, value) }
        override fun putLong(name: String?, value: Long): SharedPreferences.Editor = apply { editor.putLong(name, value) }
        override fun putFloat(name: String?, value: Float): SharedPreferences.Editor = apply { editor.putFloat(name, value) }
        override fun putBoolean(name: String?, value: Boolean): SharedPreferences.Editor = apply { editor.putBoolean(name, value) }
        override fun remove(name: String?): SharedPreferences.Editor = apply { editor.remove(name) }
        override fun clear(): SharedPreferences.Editor = apply { editor.clear() }
    }

    companion object {
        private const val KEY_NAME = "__secure_key"
        /**
         * CBC mode with PKCS5 padding needs the 16-byte IV that encrypt stores with each value.
         */
        private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"

        /**
         * Each call makes a new wrapper, and each wrapper loads the key lazily on its own.
         */
        @JvmStatic
        fun preferencesOf(prefs: SharedPreferences): SharedPreferences = SecurePreferences(prefs)
    }
}
