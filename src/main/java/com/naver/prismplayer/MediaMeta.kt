/*
 * Holds descriptive and tracking metadata for one media item as an immutable data class; no logic
 * runs except the default values, which are evaluated each time an instance is built.
 */
package com.naver.prismplayer

import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.player.PrismPlayer

/**
 * videoId defaults to the id passed in, and both service ids read
 * PrismPlayer.configuration.serviceId at construction; copy(id = "b") on an instance with videoId
 * "a" keeps videoId "a", since copy passes the current value.
 */
data class MediaMeta(
    val id: String? = null,
    val contentId: String? = null,
    val videoId: String? = id,
    val transactionId: String = "",
    val transactionIdGeneratedTime: Long = 0L,
    val trackingId: String? = null,
    val trackingServiceId: Int = PrismPlayer.configuration.serviceId,
    val title: String? = null,
    val description: String? = null,
    val startTime: Long = 0L,
    val serviceId: Int = PrismPlayer.configuration.serviceId,
    val serviceName: String? = null,
    val liveStatus: LiveStatus? = null,
    val isTimeMachine: Boolean = false,
    val cloudName: String? = null,
    val providerName: String? = null,
    val isSupportVideoSlide: Boolean = false,
    val isOutStreamAd: Boolean = false,
    val isPreview: Boolean = false,
    val trafficThrottling: Long = 0L,
    val userId: String? = null,
    val userName: String? = null,
    val userUrl: String? = null,
    val expireTime: Long = 0L,
    val lastModifiedTime: Long = 0L,
    val serviceCategoryCode: List<String>? = null
)
