package com.dalritix.wear_core.base.util

import java.nio.ByteBuffer

/**
 * Message payloads between watch and phone: an Int is 4 bytes, big-endian; text is UTF-8.
 */
fun intToByteArray(value: Int): ByteArray = ByteBuffer.allocate(Int.SIZE_BYTES).putInt(value).array()

fun byteArrayToInt(bytes: ByteArray): Int = ByteBuffer.wrap(bytes).int

fun byteArrayToString(bytes: ByteArray): String = String(bytes, Charsets.UTF_8)
