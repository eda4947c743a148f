/*
 * Adds a random "pick" value from 0 to 999 to a copy of a string map.
 */
package com.dalritix.mediation.utils

import java.security.SecureRandom

object RandomPickNumber {
    private val random = SecureRandom()
    private fun getPickNumber(limit: Int) = random.nextInt(limit)

    fun Map<String, String>.addPickNumber(): Map<String, String> = toMutableMap().apply {
        put("pick", getPickNumber(1000).toString())
    }
}
