/*
 * Hashes a string with MD5 over its UTF-8 bytes and returns the digest as lowercase hex.
 */
package com.navercorp.ntracker.ntrackersdk.util

import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

public class StringUtils {
    companion object {
        @Throws(NoSuchAlgorithmException::class)
        public fun hashMD5(input: String): String {
            // BigInteger with signum 1 keeps the value positive, but leading zeros are dropped, so
            // the hex can be shorter than 32 digits.
            return MessageDigest.getInstance("MD5")
                .digest(input.toByteArray(Charsets.UTF_8))
                .let { md5 ->
                    BigInteger(1, md5).toString(16)
                }

        }
    }

}
