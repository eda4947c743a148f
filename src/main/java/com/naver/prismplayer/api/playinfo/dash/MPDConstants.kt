/*
 * Holds the literal element names, attribute names and scheme URIs that MPDParser compares against
 * while walking a DASH manifest. Names are compared exactly, while the two protection schemes are
 * matched ignoring case. Scheme constants are compared with a parsed schemeIdUri, and ERROR with
 * the root element's name.
 */
package com.naver.prismplayer.api.playinfo.dash

internal object MPDConstants {
    /**
     * MPDParser treats both protection schemes alike, as a secure VOD protection carrying an
     * AES-128 key.
     */
    const val SVOD_CONTENT_PROTECTION_SCHEME = "urn:naver:vod:shls:2020"
    const val SEA_CONTENT_PROTECTION_SCHEME = "urn:mpeg:dash:sea:2012"
    /**
     * The SupplementalProperty scheme whose body MPDParser reads as video meta.
     */
    const val NAVER_VOD_INFO_SCHEME = "urn:naver:vod:information:2019"
    const val NAVER_LOUDNESS_NORMALIZE_SCHEME = "urn:naver:vod:loudnessnormalize:2019-0"

    /**
     * ERROR is the root name of an error response; ERROR_CODE and ERROR_MESSAGE are read both as
     * its attributes and as its child elements.
     */
    const val ERROR = "Error"
    const val ERROR_CODE = "code"
    const val ERROR_MESSAGE = "message"

    const val MPD = "MPD"
    const val PERIOD = "Period"
    const val ADAPTATION_SET = "AdaptationSet"
    const val REPRESENTATION = "Representation"
    const val UTC_TIMING = "UTCTiming"
    const val ID = "id"
    const val START = "start"
    const val LABEL = "Label"

    const val CONTENT_COMPONENT = "ContentComponent"

    const val EVENT_STREAM = "EventStream"
    const val INBAND_EVENT_STREAM = "InbandEventStream"

    const val ROLE = "Role"
    const val PROGRAM_INFORMATION = "ProgramInformation"

    const val ASSET_IDENTIFIER = "AssetIdentifier"

    const val BASE_URL = "BaseURL"
    /**
     * The MPD type value that sets the parsed dynamic flag.
     */
    const val DYNAMIC = "dynamic"

    const val AVAILABILITY_START_TIME = "availabilityStartTime"
    const val MEDIA_PRESENTATION_DURATION = "mediaPresentationDuration"
    const val MIN_BUFFER_TIME = "minBufferTime"
    const val SUGGESTED_PRESENTATION_DELAY = "suggestedPresentationDelay"
    const val TIMESHIFT_BUFFER_DEPTH = "timeShiftBufferDepth"
    const val MINIMUM_UPDATE_PERIOD = "minimumUpdatePeriod"

    /**
     * Scheme URIs for spherical video properties, grouped in their own object.
     */
    object DimensionScheme {
        const val STEREOSCOPIC = "urn:naver:vod:video:spherical:stereoscopic:2019"
        const val DIMENSION = "urn:naver:vod:video:spherical:dimension:2019"
        const val PROJECTION_TYPE = "urn:naver:vod:video:spherical:projection:type:2019"
        const val PROJECTION_HEADER_ROLL =
            "urn:naver:vod:video:spherical:projection:header:roll:2019"
        const val PROJECTION_HEADER_YAW =
            "urn:naver:vod:video:spherical:projection:header:yaw:2019"
        const val PROJECTION_HEADER_PITCH =
            "urn:naver:vod:video:spherical:projection:header:pitch:2019"
    }

    const val MAIN = "main"

    const val ACCESSIBILITY = "Accessibility"
    const val AUDIO_CHANNEL_CONFIGURATION = "AudioChannelConfiguration"
    const val CONTENT_PROTECTION = "ContentProtection"
    const val ESSENTIAL_PROPERTY = "EssentialProperty"
    const val SUPPLEMENTAL_PROPERTY = "SupplementalProperty"
    const val SEGMENT_BASE = "SegmentBase"
    const val SEGMENT_LIST = "SegmentList"
    const val SEGMENT_TEMPLATE = "SegmentTemplate"
    const val SEGMENT_TIMELINE = "SegmentTimeline"
    const val SEGMENT_URL = "SegmentURL"
    const val INITIALIZATION = "Initialization"
    const val LOCATION = "Location"
}
