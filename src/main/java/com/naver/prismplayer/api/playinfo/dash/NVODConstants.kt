/*
 * Collects the string keys that carry the nvod prefix in the DASH play info. Every value starts
 * with "nvod:", so any name compared against them must keep that prefix rather than a bare local
 * name. As const val members of an object, they are compile-time constants that are inlined
 * wherever they are used.
 */
package com.naver.prismplayer.api.playinfo.dash

object NVODConstants {
    const val INFO = "nvod:Info"
    const val TITLE = "nvod:Title"
    const val SUMMARY = "nvod:Summary"
    const val MEDIA_TIME = "nvod:MediaTime"
    const val SEEKING_THUMBNAIL = "nvod:SeekingThumbnail"
    const val TIME_TABLE = "nvod:TimeTable"
    const val PAGE = "nvod:Page"
    const val PIECE = "nvod:Piece"
    const val THUMBNAILS = "nvod:Thumbnails"
    const val THUMBNAIL = "nvod:Thumbnail"
    const val THUMBNAIL_SET = "nvod:ThumbnailSet"

    const val VIDEO_ID = "nvod:videoId"
    const val EXPIRE_TIME = "nvod:expireTime"
    const val SERVER_TIME = "nvod:serverTime"
    const val RESPONSE_CREATED_TIME = "nvod:responseCreatedTime"
    const val URL = "nvod:Url"
    /**
     * Written in lower case after the prefix, unlike the tag-like names around it, so it must be
     * matched exactly as written.
     */
    const val M3U = "nvod:m3u"
    const val SOURCE = "nvod:Source"
    const val SUBTITLE_SET = "nvod:SubtitleSet"
    const val SUBTITLE = "nvod:Subtitle"
    const val LABEL = "nvod:Label"
    const val TRACKINGS = "nvod:Trackings"
    const val TRACKING = "nvod:Tracking"
    /**
     * Has the same value, "nvod:Url", as URL, so either constant matches the same string.
     */
    const val TRACKING_URL = "nvod:Url"

    const val CASTING = "nvod:Casting"
    const val PROVIDER = "nvod:Provider"
    const val CONTENT_PROVIDER = "nvod:ContentProvider"
    const val CHANNEL = "nvod:Channel"
    const val ADVERTISE = "nvod:Advertise"
    const val COVER = "nvod:Cover"
    const val END_CREDITS = "nvod:EndCredits"
    const val EVENT_TABLES = "nvod:EventTables"
    const val EVENT_TABLE = "nvod:EventTable"
    const val EVENT_ID = "nvod:EventId"
    const val DESCRIPTION = "nvod:Description"
    const val PROPERTY = "nvod:Property"
    const val CALLBACK_DATA = "nvod:CallbackData"
    const val META_POLICIES = "nvod:MetaPolicies"
    const val META_POLICY = "nvod:MetaPolicy"
    const val LOUDNESS_NORMALIZE = "nvod:LoudnessNormalize"
    const val PARAM = "nvod:Param"
    const val CREATOR = "nvod:Creator"
    const val COMPONENT_TYPE = "nvod:ComponentType"
}
