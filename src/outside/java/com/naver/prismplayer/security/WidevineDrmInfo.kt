package com.naver.prismplayer.security

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import org.json.JSONException
import org.json.JSONObject

/**
 * DRM property snapshot. The internal identifier fields are still written by toJson.
 */
data class WidevineDrmInfo(
    val vendor: String,
    val version: String,
    val description: String,
    val algorithms: String,
    @SecurityLevel
    val securityLevel: Int = SECURITY_LEVEL_UNKNOWN,
    val systemId: String,
    val privacyMode: String,
    val sessionSharing: String,
    val usageReportingSupport: String,
    val appId: String,
    val origin: String,
    val hdcpLevel: String,
    val maxHdcpLevel: String,
    val maxNumberOfSessions: Int,
    val numberOfOpenSessions: Int,

    internal val deviceUniqueId: String,
    internal val provisioningUniqueId: String,
    internal val serviceCertificate: String
) {
    @Throws(JSONException::class)
    fun toJson(): JSONObject = JSONObject().apply {
        put("vendor", vendor)
        put("version", version)
        put("description", description)
        put("algorithms", algorithms)
        put("securityLevel", securityLevel)
        put("systemId", systemId)
        put("privacyMode", privacyMode)
        put("sessionSharing", sessionSharing)
        put("usageReportingSupport", usageReportingSupport)
        put("appId", appId)
        put("origin", origin)
        put("hdcpLevel", hdcpLevel)
        put("maxHdcpLevel", maxHdcpLevel)
        put("maxNumberOfSessions", maxNumberOfSessions)
        put("numberOfOpenSessions", numberOfOpenSessions)
        put("deviceUniqueId", deviceUniqueId)
        put("provisioningUniqueId", provisioningUniqueId)
        put("serviceCertificate", serviceCertificate)
    }

    /**
     * Whether this device's level can play content requiring the given level. An L1 device accepts
     * all, an L2 device all but L1, an L3 device only L3, and an unknown device nothing.
     */
    fun isSupport(securityLevel: Int): Boolean {
        return when (this.securityLevel) {
            SECURITY_LEVEL_L1 -> true
            SECURITY_LEVEL_L2 -> securityLevel != SECURITY_LEVEL_L1
            SECURITY_LEVEL_L3 -> securityLevel == SECURITY_LEVEL_L3
            else -> false
        }
    }

    companion object {
        const val SECURITY_LEVEL_L1 = 1
        const val SECURITY_LEVEL_L2 = 2
        const val SECURITY_LEVEL_L3 = 3
        const val SECURITY_LEVEL_UNKNOWN = -1

        @Retention(AnnotationRetention.SOURCE)
        @IntDef(SECURITY_LEVEL_L1, SECURITY_LEVEL_L2, SECURITY_LEVEL_L3, SECURITY_LEVEL_UNKNOWN)
        annotation class SecurityLevel

        /**
         * Lazy builds the value once on first access, synchronized by default, and every later
         * call returns that same instance.
         */
        private val widevineDrmInfo: WidevineDrmInfo by lazy {
            widevineDrmInfoOf()
        }


        fun getOrCreate(): WidevineDrmInfo {
            return widevineDrmInfo
        }
    }
}
