/*
 * Builds Media3 DRM setup from the player's ContentProtection list. It picks the first entry whose
 * system is Widevine, PlayReady or ClearKey and whose scheme FrameworkMediaDrm supports. It then
 * turns that entry either into a MediaItem.DrmConfiguration or into a DefaultDrmSessionManager
 * with an HTTP license callback. On both paths, header entries with an empty key or value are
 * dropped, and a given offline key set id is attached. drmSessionProviderOf separately supplies
 * the HTTP data source factory that Media3's session provider uses.
 */
@file:JvmName("DrmUtils")

package com.naver.prismplayer.utils

import android.content.Context

import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager
import androidx.media3.exoplayer.drm.DefaultDrmSessionManagerProvider
import androidx.media3.exoplayer.drm.DummyExoMediaDrm
import androidx.media3.exoplayer.drm.FrameworkMediaDrm
import androidx.media3.exoplayer.drm.HttpMediaDrmCallback
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy

import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.Feature
import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.player.upstream.httpDataSourceFactoryOf

import java.util.UUID

fun drmConfigurationOf(contentProtections: List<ContentProtection>?, offlineLicenseKeySetId: ByteArray? = null): MediaItem.DrmConfiguration? {
    // A single SECURE_VOD entry disables the configuration, even when a supported Widevine entry
    // is also listed.
    if (contentProtections.isNullOrEmpty() ||
        contentProtections.any { it.protectionSystem == ProtectionSystem.SECURE_VOD }
    ) {
        return null
    }
    val contentProtection = selectableFrameworkContentProtectionOf(contentProtections) ?: return null
    return MediaItem.DrmConfiguration.Builder(UUID.fromString(contentProtection.protectionSystem?.systemId))
        .setLicenseUri(contentProtection.licenseUrl)
        .apply {
            // Headers are set only if at least one entry has both a non-empty key and a non-empty
            // value.
            contentProtection.requestProperties
                ?.filterKeys { it.isNotEmpty() }
                ?.filterValues { it.isNotEmpty() }
                ?.takeIf { it.isNotEmpty() }
                ?.let {
                    setLicenseRequestHeaders(it)
                }
        }
        .setMultiSession(true)
        .setKeySetId(offlineLicenseKeySetId)
        .build()
}

/**
 * Unlike drmConfigurationOf, this does not reject lists that contain SECURE_VOD; it returns null
 * when no entry qualifies.
 */
fun selectableFrameworkContentProtectionOf(contentProtections: List<ContentProtection>?): ContentProtection? {
    return when {
        contentProtections.isNullOrEmpty() -> null
        else -> contentProtections
            .firstOrNull { contentProtection ->
                val protectionSystem = contentProtection.protectionSystem ?: return@firstOrNull false
                isFrameworkDrm(protectionSystem) && isSupport(contentProtection)
            }
    }
}

/** The systems that Android's MediaDrm runs (the others are the player's own). */
private fun isFrameworkDrm(protectionSystem: ProtectionSystem): Boolean =
    protectionSystem == ProtectionSystem.WIDEVINE || protectionSystem == ProtectionSystem.PLAYREADY ||
        protectionSystem == ProtectionSystem.CLEAR_KEY

/**
 * False when protectionSystem is null or the device's MediaDrm does not support the scheme UUID.
 */
private fun isSupport(contentProtection: ContentProtection): Boolean =
    contentProtection.protectionSystem?.let { FrameworkMediaDrm.isCryptoSchemeSupported(it.toUUID()) } == true

/**
 * The Cronet-backed HTTP stack is chosen only when the CRONET_SUPPORT feature is present.
 */
fun drmSessionProviderOf(context: Context, features: Set<Feature>): DefaultDrmSessionManagerProvider = DefaultDrmSessionManagerProvider().apply {
    setDrmHttpDataSourceFactory(
        httpDataSourceFactoryOf(
            context = context,
            cronet = features.contains(Feature.CRONET_SUPPORT)
        )
    )
}

/**
 * Uses the same selection as selectableFrameworkContentProtectionOf, and a null licenseUrl is
 * passed on as an empty string.
 */
fun createDrmSessionManager(contentProtections: List<ContentProtection>?, offlineLicenseKeySetId: ByteArray? = null): DefaultDrmSessionManager? {
    if (contentProtections.isNullOrEmpty()) {
        return null
    }
    val contentProtection = contentProtections.firstOrNull {
        val protectionSystem = it.protectionSystem ?: return@firstOrNull false
        isFrameworkDrm(protectionSystem) && isSupport(it)
    } ?: return null

    val drmSchemeUuid = UUID.fromString(contentProtection.protectionSystem?.systemId)

    return getDrmSessionManager(drmSchemeUuid,
        contentProtection.licenseUrl ?: "",
        contentProtection.requestProperties,
        offlineLicenseKeySetId = offlineLicenseKeySetId)
}

fun getDrmSessionManager(
    uuid: UUID,
    licenseUrl: String,
    keyRequestPropertiesMap: Map<String, String>?,
    multiSession: Boolean = true,
    forceWidevineL3: Boolean = false,
    offlineLicenseKeySetId: ByteArray? = null
): DefaultDrmSessionManager {
    // Uses httpDataSourceFactoryOf's default arguments, so the Cronet feature choice from
    // drmSessionProviderOf does not apply here.
    val httpDataSourceFactory = httpDataSourceFactoryOf()
    val callback = HttpMediaDrmCallback(licenseUrl, httpDataSourceFactory).apply {
        keyRequestPropertiesMap?.forEach { (key, value) ->
            if (key.isNotEmpty() && value.isNotEmpty()) {
                setKeyRequestProperty(key, value)
            }
        }
    }
    return DefaultDrmSessionManager.Builder().apply {
        // Forcing L3 applies only to Widevine; if creating or configuring the MediaDrm throws,
        // DummyExoMediaDrm is returned so that the manager still builds.
        if (forceWidevineL3 && uuid == ProtectionSystem.WIDEVINE.toUUID()) {
            setUuidAndExoMediaDrmProvider(uuid) { uuid_: UUID ->
                try {
                    FrameworkMediaDrm.newInstance(uuid_)
                        .apply { setPropertyString("securityLevel", "L3") }
                } catch (e: Throwable) {
                    DummyExoMediaDrm()
                }
            }
        } else {
            setUuidAndExoMediaDrmProvider(uuid, FrameworkMediaDrm.DEFAULT_PROVIDER)
        }
        // Allows at least 5 retries for failed license loads.
        setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy(5))
        setMultiSession(multiSession)
    }.build(callback).also { drmSessionManager ->
        offlineLicenseKeySetId?.let {
            // MODE_PLAYBACK with a key set id makes sessions restore the stored offline license
            // instead of requesting a new one.
            drmSessionManager.setMode(DefaultDrmSessionManager.MODE_PLAYBACK, it)
        }
    }
}
