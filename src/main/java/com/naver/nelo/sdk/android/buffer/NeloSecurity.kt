/*
 * Encrypts and decrypts log strings and small files with Tink keysets stored in the app's shared
 * preferences, and offers plain URL-safe Base64 helpers. init registers Tink and builds two
 * primitives: an AES-128-GCM Aead for string round trips and an AES-256 CTR-HMAC StreamingAead for
 * files. Each encrypt and decrypt entry point calls init lazily while the flag is unset, so
 * callers need not call it first. Failures surface as UnexpectedSecurityException, except in
 * readFileWithDefault, which swallows them and returns the default.
 */
package com.naver.nelo.sdk.android.buffer

import android.util.Base64
import com.google.crypto.tink.Aead
import com.google.crypto.tink.StreamingAead
import com.google.crypto.tink.aead.AesGcmKeyManager
import com.google.crypto.tink.config.TinkConfig
import com.google.crypto.tink.integration.android.AndroidKeysetManager
import com.google.crypto.tink.streamingaead.AesCtrHmacStreamingKeyManager
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.exceptions.UnexpectedSecurityException
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.channels.ReadableByteChannel
import java.nio.channels.WritableByteChannel
import java.nio.charset.StandardCharsets
import java.util.concurrent.atomic.AtomicBoolean

internal object NeloSecurity {
  private const val PREF_FILE_NAME = "_neloSdk_log_crypto_pref_"
  private const val NELO_LOG_KEYSET_NAME = "neloV1"
  private const val NELO_CONFIG_KEYSET_NAME = "neloSdk"

  private val CLASS_NAME: String = "[NeloSecurity] "
  /**
   * Set only after both primitives are built; a failed init clears it and both primitives so that
   * the next call retries from scratch.
   */
  var alreadyInit = AtomicBoolean(false)
  var aead: Aead? = null
  private var streamingCrypto: StreamingAead? = null

  @Synchronized @Throws(UnexpectedSecurityException::class)
  fun init() {
    try {
      // Checked inside the synchronized method, so concurrent first calls build the keysets only
      // once.
      if (alreadyInit.get()) {
        return
      }
      TinkConfig.register()
      // Both keysets share one preferences file under different keyset names; the builder loads
      // the stored keyset, or generates and stores a new one from the template when none exists.
      val keySetHandle =
          AndroidKeysetManager.Builder()
              .withKeyTemplate(AesGcmKeyManager.aes128GcmTemplate())
              .withSharedPref(
                  AppLogger.context,
                  NELO_LOG_KEYSET_NAME,
                  PREF_FILE_NAME)
              .build()
              .keysetHandle
      aead = keySetHandle.getPrimitive(Aead::class.java)
      streamingCrypto = AndroidKeysetManager.Builder()
              .withKeyTemplate(AesCtrHmacStreamingKeyManager.aes256CtrHmacSha2564KBTemplate())
              .withSharedPref(AppLogger.context,
                      NELO_CONFIG_KEYSET_NAME,
                      PREF_FILE_NAME)
              .build()
              .keysetHandle
              .getPrimitive(StreamingAead::class.java)
      alreadyInit.set(true)
    } catch (e: Exception) {
      // Resetting here avoids leaving a half-built state, such as aead set while the streaming
      // primitive failed.
      aead = null
      streamingCrypto = null
      alreadyInit.set(false)
      throw UnexpectedSecurityException(
          "$CLASS_NAME" + "fail to create cipher key internal. " + e.message, e)
    }
  }

  @Throws(UnexpectedSecurityException::class)
  fun encrypt(plain: String): String {
    try {
      if (!alreadyInit.get()) {
        init()
      }
      val plaintext = plain.toByteArray(StandardCharsets.UTF_8)
      // Associated data is empty; decrypt must pass the same empty array or authentication fails.
      val associatedData = ByteArray(0)
      val encrypted = aead!!.encrypt(plaintext, associatedData)
      // URL-safe, no-wrap Base64 keeps the ciphertext a single-line string, and decrypt expects
      // the same flags.
      return base64Encode(encrypted)
    } catch (e: Exception) {
      throw UnexpectedSecurityException(e)
    }
  }

  @Throws(UnexpectedSecurityException::class)
  fun decrypt(cipher: String): String {
    try {
      if (!alreadyInit.get()) {
        init()
      }
      val encrypted = base64Decode(cipher)
      val associatedData = ByteArray(0)
      // Throws on altered input or on data encrypted under another keyset, and the exception is
      // wrapped below.
      val plaintext = aead!!.decrypt(encrypted, associatedData)
      return String(plaintext, StandardCharsets.UTF_8)
    } catch (e: Exception) {
      throw UnexpectedSecurityException(e)
    }
  }

  private fun base64Encode(input: ByteArray): String {
    return Base64.encodeToString(input, Base64.NO_WRAP or Base64.URL_SAFE)
  }

  private fun base64Decode(input: String): ByteArray {
    return Base64.decode(input, Base64.NO_WRAP or Base64.URL_SAFE)
  }

  fun encodeString(s: String): String {
    val stringInByte = s.toByteArray(StandardCharsets.UTF_8)
    return base64Encode(stringInByte)
  }

  fun decodeString(s: String): String {
    return String(base64Decode(s))
  }
  
  @Throws(UnexpectedSecurityException::class)
  fun encryptToFile(plainBytes: ByteArray, destFile: File) {
      try {
          // The plaintext is fed to the encrypting channel 256 bytes at a time; for example, 600
          // bytes go in as 256, 256 and 88, and then read returns -1.
          ByteArrayInputStream(plainBytes).use { plainStream ->
              FileOutputStream(destFile).use { fileOutputStream ->
                  if (!alreadyInit.get()) {
                      init()
                  }
                  val writableByteChannel: WritableByteChannel =
                      streamingCrypto!!.newEncryptingChannel(fileOutputStream.channel, ByteArray(0))
                  val array = ByteBuffer.allocate(256)
                  var len: Int
                  while (true) {
                      len = plainStream.read(array.array())
                      when (len) {
                          -1 -> break
                          else -> {}
                      }
                      // limit(len) makes write send only the bytes read in this pass, not stale
                      // bytes from a previous one.
                      array.limit(len)
                      writableByteChannel.write(array)
                      array.clear()
                  }
                  // Closing the encrypting channel writes the final segment and its tag; without
                  // this step the file cannot be decrypted.
                  writableByteChannel.close()
              }
          }
      } catch (e: Exception) {
          throw UnexpectedSecurityException(e)
      }
  }
  
  @Throws(UnexpectedSecurityException::class)
  fun decryptFromFile(srcFile: File): String {
      try {
          ByteArrayOutputStream().use { outputStream ->
              FileInputStream(srcFile).use { inputStream ->
                  if (!alreadyInit.get()) {
                      init()
                  }
                  val readableByteChannel: ReadableByteChannel =
                      streamingCrypto!!.newDecryptingChannel(inputStream.channel, ByteArray(0))
                  val array = ByteBuffer.allocate(256)
                  var len: Int
                  while (true) {
                      // A read of 0 or -1 ends the loop, while a corrupted or truncated file
                      // throws and becomes an UnexpectedSecurityException.
                      len = readableByteChannel.read(array)
                      when {
                          len > 0 -> {
                              outputStream.write(array.array(), 0, len)
                              array.clear()
                          }
                          else -> break
                      }
                  }
                  readableByteChannel.close()
                  val byteArrayData = outputStream.toByteArray()
                  return String(byteArrayData, StandardCharsets.UTF_8)
              }
          }
      } catch (e: Exception) {
          throw UnexpectedSecurityException(e)
      }
  }
  
  /**
   * Any failure, including a missing file, corrupt content or a different key, yields defaultValue
   * instead of throwing.
   */
  fun readFileWithDefault(readFile: File, defaultValue: String): String {
    return try {
      decryptFromFile(readFile)
    } catch (e: Exception) {
      return defaultValue
    }
  }
  
  @Throws(Exception::class)
  fun saveDataToFile(saveValue: String, saveFile: File) {
    // createNewFile does nothing when the file exists, and FileOutputStream then truncates it, so
    // the old content is replaced.
    saveFile.createNewFile()
    val saveByteArray: ByteArray = saveValue.toByteArray(StandardCharsets.UTF_8)
    encryptToFile(saveByteArray, saveFile)
  }
}
