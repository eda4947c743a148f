/*
 * Builds name-based UUIDs and MD5 hex checksums. The string and file variants wrap their data in a
 * stream and delegate to the InputStream version, which digests it in 8192-byte chunks.
 */
package com.naver.prismplayer.security

import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.math.BigInteger
import java.security.MessageDigest
import java.util.Locale
import java.util.UUID

fun String.toNameUUID(): UUID = UUID.nameUUIDFromBytes(toByteArray(Charsets.UTF_8))

fun String.getMD5Checksum(): String = ByteArrayInputStream(toByteArray()).use {
    it.getMD5Checksum()
}

fun File.getMD5Checksum(): String = FileInputStream(this).buffered().use {
    it.getMD5Checksum()
}

fun InputStream.getMD5Checksum(): String {
    val md: MessageDigest = MessageDigest.getInstance("MD5")
    val buffer = ByteArray(8192)
    var read = read(buffer)
    while (read > 0) {
        md.update(buffer, 0, read)
        read = read(buffer)
    }
    // Signum 1 makes the digest unsigned, and %032x zero-pads, so the result is 32 hex characters.
    return String.format(Locale.US, "%032x", BigInteger(1, md.digest()))
}
