package com.naver.prismplayer.security

import java.util.Hashtable
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Akamai token authorization (version 2 tokens) for the secure live streams: signs the access
 * window and path with HMAC-SHA256 under the hex key.
 */
object AkamaiToken2 {
    /**
     * [parameters]: token_name, window_seconds (from now), acl (path pattern), key (hex) and an
     * optional salt. Returns "token_name=exp=…~acl=…~hmac=…".
     */
    @JvmStatic
    fun generateToken(parameters: Hashtable<String, String>): String {
        val tokenName = parameters["token_name"] ?: "__akamai_token__"
        val window = parameters["window_seconds"]?.toLongOrNull()
            ?: throw IllegalArgumentException("window_seconds must be a number")
        val acl = parameters["acl"] ?: throw IllegalArgumentException("acl is needed")
        val key = parameters["key"]?.takeIf { it.isNotEmpty() && it.length % 2 == 0 }
            ?: throw IllegalArgumentException("key must be hex")
        val expires = System.currentTimeMillis() / 1000 + window
        val token = "exp=$expires~acl=$acl"
        val signed = parameters["salt"]?.takeIf { it.isNotEmpty() }?.let { "$token~salt=$it" } ?: token
        val mac = Mac.getInstance("HmacSHA256").apply {
            init(SecretKeySpec(key.chunked(2).map { it.toInt(16).toByte() }.toByteArray(), "HmacSHA256"))
        }
        val hmac = mac.doFinal(signed.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
        return "$tokenName=$token~hmac=$hmac"
    }
}
