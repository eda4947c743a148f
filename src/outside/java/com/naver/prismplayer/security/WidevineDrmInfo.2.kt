package com.naver.prismplayer.security

import android.media.MediaDrm
import android.util.Base64

import com.naver.prismplayer.ProtectionSystem

import java.util.UUID

import kotlin.text.toIntOrNull

/**
 * Returns null only when Widevine is unsupported or MediaDrm cannot be constructed. Failures while
 * reading properties never make this return null.
 */
internal fun widevineDrmInfoOf(): WidevineDrmInfo? {
    if (!MediaDrm.isCryptoSchemeSupported(WIDEVINE_UUID)) {
        return null
    }
    val drm = runCatching { MediaDrm(WIDEVINE_UUID) }.getOrElse {
        return null
    }
    // Opens a session and closes it straight away. Any failure here is swallowed, so the
    // properties below are read either way.
    runCatching {
        drm.openSession()?.let {
            drm.closeSession(it)
        }
    }
    return drm.from()
}

private fun MediaDrm.from(): WidevineDrmInfo {
    val getPropOrDefault: (String, String) -> String = { key: String, default: String ->
        runCatching { getPropertyString(key) }
            .getOrDefault(default)
    }
    // Byte-array properties come back as single-line Base64. For example, bytes 01 02 03 give
    // "AQID".
    val getBytePropOrDefault: (String, String) -> String = { key: String, default: String ->
        runCatching {
            Base64.encodeToString(getPropertyByteArray(key), Base64.NO_WRAP)
        }.getOrDefault(default)
    }
    // Each property falls back on its own. Text fields fall back to "<unknown>". Session counts
    // fall back to 0 when the property is missing or not a number.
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
 * Anything other than "L1".."L3" maps to -1, including the "<unknown>" fallback.
 */
private fun String.toSecurityLevel() = when (this) {
    "L1" -> 1
    "L2" -> 2
    "L3" -> 3
    else -> -1
}

private val WIDEVINE_UUID = ProtectionSystem.WIDEVINE.toUUID()

private const val SEMVER_NONE = "<unknown>"
