/*
 * Reads the platform's Widevine DRM properties into a data class, serializes them to JSON and
 * checks whether the device's security level covers a requested one. `widevineDrmInfoOf` is the
 * entry path: it confirms Widevine is supported, constructs a `MediaDrm`, briefly opens and closes
 * a session, reads every property with a fallback and then releases the DRM object. The companion
 * runs that probe lazily a single time per process, and `getOrCreate` hands out the cached result,
 * which is null when Widevine is unavailable or `MediaDrm` cannot be built.
 */
package com.naver.prismplayer.security

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import org.json.JSONException
import org.json.JSONObject
import android.media.MediaDrm
import android.util.Base64
import com.naver.prismplayer.ProtectionSystem
import java.util.UUID
import kotlin.text.toIntOrNull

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
    /**
     * The output includes the three internal fields, so the JSON carries the Base64 device and
     * provisioning identifiers and the service certificate.
     */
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
     * An L1 device accepts any request. An L2 device accepts everything except L1, including
     * UNKNOWN. An L3 device accepts only L3, and an unknown device level accepts nothing. For
     * example, device L2 with request L3 gives true, and with request L1 gives false.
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
         * `lazy` synchronizes the first access and caches even a null result, so a failed probe is
         * never retried.
         */
        private val widevineDrmInfo: WidevineDrmInfo? by lazy {
            widevineDrmInfoOf()
        }


        /**
         * Despite the name, this never builds a new instance; it only returns the single lazily
         * computed value.
         */
        fun getOrCreate(): WidevineDrmInfo? {
            return widevineDrmInfo
        }
    }
}



internal fun widevineDrmInfoOf(): WidevineDrmInfo? {
    // Checking support first returns null without attempting to construct an unsupported DRM
    // scheme.
    if (!MediaDrm.isCryptoSchemeSupported(WIDEVINE_UUID)) {
        return null
    }
    val drm = runCatching { MediaDrm(WIDEVINE_UUID) }.getOrElse {
        return null
    }
    // Any failure while opening or closing the session is swallowed, so property reading still
    // proceeds.
    runCatching {
        drm.openSession()?.let {
            drm.closeSession(it)
        }
    }
    // `finally` releases the `MediaDrm` even when property reading throws.
    return try {
        drm.from()
    } finally {
        drm.release()
    }
}

private fun MediaDrm.from(): WidevineDrmInfo {
    // Each read is wrapped so a missing or unsupported property yields the default instead of
    // throwing.
    val getPropOrDefault: (String, String) -> String = { key: String, default: String ->
        runCatching { getPropertyString(key) }
            .getOrDefault(default)
    }
    val getBytePropOrDefault: (String, String) -> String = { key: String, default: String ->
        runCatching {
            // Byte-array properties are stored as single-line Base64 text.
            Base64.encodeToString(getPropertyByteArray(key), Base64.NO_WRAP)
        }.getOrDefault(default)
    }
    return WidevineDrmInfo(
        vendor = getPropOrDefault("vendor", SEMVER_NONE),
        version = getPropOrDefault("version", SEMVER_NONE),
        description = getPropOrDefault("description", SEMVER_NONE),
        algorithms = getPropOrDefault("algorithms", SEMVER_NONE),
        securityLevel = getPropOrDefault("securityLevel", SEMVER_NONE).toSecurityLevel(),
        systemId = getPropOrDefault("systemId", SEMVER_NONE),
        privacyMode = getPropOrDefault("privacyMode", SEMVER_NONE),
        sessionSharing = getPropOrDefault("sessionSharing", SEMVER_NONE),
        usageReportingSupport = getPropOrDefault("usageReportingSupport", SEMVER_NONE),
        appId = getPropOrDefault("appId", SEMVER_NONE),
        origin = getPropOrDefault("origin", SEMVER_NONE),
        hdcpLevel = getPropOrDefault("hdcpLevel", SEMVER_NONE),
        maxHdcpLevel = getPropOrDefault("maxHdcpLevel", SEMVER_NONE),
        maxNumberOfSessions = getPropOrDefault("maxNumberOfSessions", "0").toIntOrNull() ?: 0,
        numberOfOpenSessions = getPropOrDefault("numberOfOpenSessions", "0").toIntOrNull() ?: 0,
        deviceUniqueId = getBytePropOrDefault("deviceUniqueId", SEMVER_NONE),
        provisioningUniqueId = getBytePropOrDefault("provisioningUniqueId", SEMVER_NONE),
        serviceCertificate = getBytePropOrDefault("serviceCertificate", SEMVER_NONE)
    )
}

/**
 * The returned numbers mirror `SECURITY_LEVEL_L1`..`L3` and `SECURITY_LEVEL_UNKNOWN`; any other
 * string, such as `<unknown>`, becomes -1.
 */
private fun String.toSecurityLevel() = when (this) {
    "L1" -> 1
    "L2" -> 2
    "L3" -> 3
    else -> -1
}

private val WIDEVINE_UUID = ProtectionSystem.WIDEVINE.toUUID()

private const val SEMVER_NONE = "<unknown>"
