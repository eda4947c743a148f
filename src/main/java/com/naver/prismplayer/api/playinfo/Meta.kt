/*
 * Top-level metadata of a play-info response, covering ids, service, provider, title, cover,
 * advertising, user, related video, multi-track, API endpoints, live and addon details, plus
 * playback limits. Only masterVideoId is non-null, and mediaOf copies many of these fields into
 * MediaMeta, MediaApi and MediaResource.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

@Suppress("EnumEntryName")
class Meta(
    @Expose
    val masterVideoId: String,
    @Expose
    val contentId: String?,
    @Expose
    val serviceId: Int?,
    @Expose
    val count: Long?,
    @Expose
    val provider: Provider?,
    @Expose
    val subject: String?,
    @Expose
    val cover: Cover?,
    @Expose
    val advertise: Advertise?,
    @Expose
    val user: User?,
    @Expose
    val relationVideo: RelationVideo?,
    @Expose
    val multitrack: MultiTrack?,
    @Expose
    val apiList: List<Api>?,
    @Expose
    val live: Live?,
    @Expose
    val addon: Addon?,
    @Expose
    val playableStatus: String? = null,
    @Expose
    val trafficThrottling: Long? = null
)
