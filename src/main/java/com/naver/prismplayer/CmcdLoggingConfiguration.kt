/*
 * Holds CMCD logging settings: an on/off flag, whether data is sent in request headers or query
 * parameters, and extra custom key-value pairs.
 */
package com.naver.prismplayer

data class CmcdLoggingConfiguration(
        val enabled: Boolean = false,
        @DataTransmissionMode
        val dataTransmissionMode: Int = MODE_QUERY_PARAMETER,
        val customDatas: Map<String, String> = emptyMap()
) : Descriptor {

    companion object {
        const val MODE_REQUEST_HEADER = 0
        const val MODE_QUERY_PARAMETER = 1

        @Retention(AnnotationRetention.SOURCE)
        annotation class DataTransmissionMode
    }
}
