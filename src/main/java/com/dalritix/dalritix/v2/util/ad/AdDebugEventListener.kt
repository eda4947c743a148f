/*
 * Callback contract that reports an ad network's response together with its request time.
 */
package com.dalritix.dalritix.v2.util.ad

interface AdDebugEventListener {
    fun onResponse(adNetwork: String, requestTime: Long)
}
