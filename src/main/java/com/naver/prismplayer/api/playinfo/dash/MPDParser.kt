/*
 * Turns the text of a DASH MPD into an MPD model in one forward pass of an XmlPullParser, plus a
 * second pass over the same text that only collects the start of each top-level Period, so that a
 * period can end where the next one begins. Each parse function is entered at its element's start
 * tag and reads that element's attributes first. It then walks the children through children(),
 * where each branch either consumes the child through its end tag or leaves it for children() to
 * skip. Base uris, segment info and adaptation-set defaults are passed down as arguments, so a
 * child sees only what its parent read before it in document order. Times come out in
 * milliseconds, except representation offsets, which are in microseconds, and every failure
 * reaches the caller as a PrismPlayerException.
 */
package com.naver.prismplayer.api.playinfo.dash

import androidx.media3.common.C
import androidx.media3.common.util.UriUtil
import androidx.media3.common.util.Util
import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.EncryptionMethod
import com.naver.prismplayer.EncryptionParam
import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.api.playinfo.playApiErrorOf
import com.naver.prismplayer.player.ErrorCode
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.quality.AudioTrack
import com.naver.prismplayer.player.quality.DownloadTrack
import com.naver.prismplayer.player.quality.TextTrack
import com.naver.prismplayer.player.quality.Track
import com.naver.prismplayer.player.quality.VideoTrack
import com.naver.prismplayer.player.toException
import com.naver.prismplayer.utils.MimeTypes
import com.naver.prismplayer.utils.splitCodecs
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory
import java.io.ByteArrayInputStream
import java.io.StringReader

// Wraps any failure other than a PrismPlayerException into one with a DASH error code.
@Throws(PrismPlayerException::class)
private inline fun <R> runThrowing(body: () -> R): R {
    val result: R
    try {
        result = body.invoke()
    } catch (throwable: Throwable) {
        // A PrismPlayerException from the body is rethrown unchanged. An XmlPullParserException
        // becomes INVALID_XML, and anything else, such as the ParserException thrown for a
        // malformed date, becomes UNSPECIFIED; each keeps the original message and cause.
        throw when (throwable) {
            is PrismPlayerException -> {
                throwable
            }

            is XmlPullParserException -> {
                ErrorCode.Io.Dash.INVALID_XML.toException(throwable.message, throwable)
            }

            else -> {
                ErrorCode.Io.Dash.UNSPECIFIED.toException(throwable.message, throwable)
            }
        }
    }
    return result
}

/**
 * Reads a DASH MPD of the VOD play API (version 3) into [MPD]: the standard elements that the
 * player uses, plus the video meta (`nvod:` elements) of the SupplementalProperty with
 * [MPDConstants.NAVER_VOD_INFO_SCHEME]. Base urls and url templates are resolved against the
 * enclosing ones, starting at the given base uri. An `Error` document becomes the play API error
 * of its code.
 */
class MPDParser {

    /**
     * Only the first start tag decides the outcome. An MPD root is parsed, and an Error root is
     * turned into its play API error and thrown. Any other root, or text with no element at all,
     * fails with INVALID_XML.
     */
    @Throws(PrismPlayerException::class)
    fun parse(baseUri: String, text: String): MPD = runThrowing {
        val parser = XmlPullParserFactory.newInstance().newPullParser()
        parser.setInput(StringReader(text))
        while (parser.next() != XmlPullParser.START_TAG) {
            if (parser.eventType == XmlPullParser.END_DOCUMENT) throw ErrorCode.Io.Dash.INVALID_XML.toException("empty document")
        }
        when (parser.name) {
            MPDConstants.MPD -> parseMpd(parser, baseUri, text)
            MPDConstants.ERROR -> throw parseError(parser)
            else -> throw ErrorCode.Io.Dash.INVALID_XML.toException("unexpected root '${parser.name}'")
        }
    }

    /**
     * Code and message may come as attributes of Error or as child elements of the same names; a
     * child read later replaces the attribute. Without any code the error is built from "UNKNOWN".
     * The exception is returned, and parse throws it.
     */
    private fun parseError(parser: XmlPullParser): PrismPlayerException {
        var code = parser.attr(MPDConstants.ERROR_CODE)
        var message = parser.attr(MPDConstants.ERROR_MESSAGE)
        parser.children {
            when (it) {
                MPDConstants.ERROR_CODE -> code = parser.text()
                MPDConstants.ERROR_MESSAGE -> message = parser.text()
                else -> parser.skip()
            }
        }
        return playApiErrorOf(code ?: "UNKNOWN", message)
    }

    /**
     * Entered at the MPD start tag. The original text is needed twice more: by periodStartsOf, and
     * as the byte stream kept in the result.
     */
    private fun parseMpd(parser: XmlPullParser, baseUri: String, text: String): MPD {
        // All root attributes are read here, while the parser still stands on the MPD start tag;
        // once children() starts, the parser moves into the body and these attributes are out of
        // reach. Absent durations and dates are C.TIME_UNSET.
        val dynamic = parser.attr("type") == MPDConstants.DYNAMIC
        val availabilityStartTimeMs = parser.dateTime(MPDConstants.AVAILABILITY_START_TIME)
        val durationMs = parser.duration(MPDConstants.MEDIA_PRESENTATION_DURATION)
        val id = parser.attr(MPDConstants.ID)
        val profiles = parser.attr("profiles")
        val availabilityEndTime = parser.dateTime("availabilityEndTime")
        val publishTimeMs = parser.dateTime("publishTime")
        val minimumUpdatePeriodMs = parser.duration(MPDConstants.MINIMUM_UPDATE_PERIOD)
        val minBufferTimeMs = parser.duration(MPDConstants.MIN_BUFFER_TIME)
        val timeShiftBufferDepthMs = parser.duration(MPDConstants.TIMESHIFT_BUFFER_DEPTH)
        val suggestedPresentationDelayMs = parser.duration(MPDConstants.SUGGESTED_PRESENTATION_DELAY)
        val maxSegmentDurationMs = parser.duration("maxSegmentDuration")
        val maxSubsegmentDurationMs = parser.duration("maxSubsegmentDuration")
        val videoId = parser.attr(NVODConstants.VIDEO_ID)
        val responseCreateTime = parser.attr(NVODConstants.RESPONSE_CREATED_TIME)
        val serverTime = parser.attr(NVODConstants.SERVER_TIME)
        val expireTime = parser.attr(NVODConstants.EXPIRE_TIME)
        // Starts are collected up front because a period's end is the next period's start, which
        // the forward pass has not reached yet. Index i of this list belongs to the i-th Period
        // child.
        val periodStarts = periodStartsOf(text)

        var baseURL: BaseURL? = null
        var location: String? = null
        var programInformation: ProgramInformation? = null
        var utcTiming: Descriptor? = null
        val periods = mutableListOf<Period>()
        val metrics = mutableListOf<Metrics>()
        parser.children {
            when (it) {
                // These elements are single-valued, so a repeated one replaces the earlier.
                MPDConstants.BASE_URL -> baseURL = parseBaseUrl(parser, baseUri)
                MPDConstants.LOCATION -> location = parser.text()
                MPDConstants.PROGRAM_INFORMATION -> programInformation = parseProgramInformation(parser)
                MPDConstants.UTC_TIMING -> utcTiming = parseDescriptor(parser)
                // A period resolves against the MPD BaseURL only when that BaseURL comes before
                // it; otherwise it uses the given base uri. The limit passed is the next period's
                // start if it has one, else the MPD duration. For starts 0 and PT30S in a PT1M30S
                // MPD, the limits are 30000 and 90000, giving durations of 30000 and 60000 ms.
                MPDConstants.PERIOD -> periods += parsePeriod(
                    parser, baseURL?.uri ?: baseUri, periods.size,
                    periodStarts.getOrNull(periods.size + 1)?.takeIf { next -> next != C.TIME_UNSET } ?: durationMs
                )
                "Metrics" -> metrics += parseMetrics(parser)
                else -> parser.skip()
            }
        }
        // A root MPD holding no Period fails with EMPTY_PERIOD instead of giving an empty model.
        if (periods.isEmpty()) throw ErrorCode.Io.Dash.EMPTY_PERIOD.toException("MPD has no period")

        // Empty metrics become null. The last argument is a new stream over the UTF-8 bytes of the
        // whole text.
        return MPD(
            id, profiles, dynamic, availabilityStartTimeMs, availabilityEndTime, publishTimeMs, durationMs,
            minimumUpdatePeriodMs, minBufferTimeMs, timeShiftBufferDepthMs, suggestedPresentationDelayMs,
            maxSegmentDurationMs, maxSubsegmentDurationMs, baseURL, location, programInformation, utcTiming,
            periods, metrics.takeIf { it.isNotEmpty() },
            videoId, responseCreateTime, serverTime, expireTime,
            ByteArrayInputStream(text.toByteArray(Charsets.UTF_8))
        )
    }

    /**
     * Uses its own parser, so the main parser's position is untouched. Each Period at depth 2,
     * directly under the root, adds its start in ms, or C.TIME_UNSET when it has none, which keeps
     * the indices aligned with period order.
     */
    private fun periodStartsOf(text: String): List<Long> {
        val parser = XmlPullParserFactory.newInstance().newPullParser()
        parser.setInput(StringReader(text))
        val starts = mutableListOf<Long>()
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType == XmlPullParser.START_TAG && parser.depth == 2 && parser.name == MPDConstants.PERIOD) {
                starts += parser.duration(MPDConstants.START)
            }
        }
        return starts
    }

    /**
     * The attributes are evaluated before text(), which moves to the end tag. The element text is
     * resolved against the parent uri, so "seg/" under ".../v/index.mpd" becomes ".../v/seg/".
     */
    private fun parseBaseUrl(parser: XmlPullParser, parentUri: String) = BaseURL(
        serviceLocation = parser.attr("serviceLocation"),
        byteRange = parser.attr("byteRange"),
        availabilityTimeOffset = parser.attr("availabilityTimeOffset")?.toDoubleOrNull(),
        availabilityTimeComplete = parser.attr("availabilityTimeComplete")?.toBoolean(),
        uri = UriUtil.resolve(parentUri, parser.text())
    )

    private fun parseProgramInformation(parser: XmlPullParser): ProgramInformation {
        val lang = parser.attr("lang")
        val moreInformationURL = parser.attr("moreInformationURL")
        var title: String? = null
        var source: String? = null
        var copyRight: String? = null
        parser.children {
            when (it) {
                "Title" -> title = parser.text()
                "Source" -> source = parser.text()
                "Copyright" -> copyRight = parser.text()
                else -> parser.skip()
            }
        }
        return ProgramInformation(title, source, copyRight, lang, moreInformationURL)
    }

    /**
     * Only the three attributes are kept, with a missing schemeIdUri as an empty string. skip()
     * then consumes the element and its children, so the caller's loop continues at the next
     * sibling.
     */
    private fun parseDescriptor(parser: XmlPullParser): Descriptor {
        val descriptor = Descriptor(parser.attr("schemeIdUri").orEmpty(), parser.attr("value"), parser.attr(MPDConstants.ID))
        parser.skip()
        return descriptor
    }

    /**
     * Without a Reporting child the result holds a Descriptor with an empty scheme; when a child
     * repeats, the last one wins. Range times are in ms, or C.TIME_UNSET when absent.
     */
    private fun parseMetrics(parser: XmlPullParser): Metrics {
        val value = parser.attr("metrics").orEmpty()
        var reporting = Descriptor("")
        var range: Range? = null
        parser.children {
            when (it) {
                "Reporting" -> reporting = parseDescriptor(parser)
                "Range" -> {
                    range = Range(parser.duration("starttime"), parser.duration("duration"))
                    parser.skip()
                }
                else -> parser.skip()
            }
        }
        return Metrics(reporting, range, value)
    }

    /**
     * Children are walked in order, so an AdaptationSet uses this period's BaseURL only when the
     * BaseURL precedes it. A Period without an id is named by its position: "0", "1" and so on.
     */
    private fun parsePeriod(parser: XmlPullParser, parentUri: String, index: Int, mpdDurationMs: Long): Period {
        val id = parser.attr(MPDConstants.ID) ?: index.toString()
        val startMs = parser.duration(MPDConstants.START)
        // An explicit duration attribute wins. Otherwise the duration runs up to the limit,
        // measured from the start, which counts as zero when absent: start 30000 and limit 90000
        // give 60000. Without a limit the duration stays C.TIME_UNSET.
        val durationMs = parser.duration("duration").takeIf { it != C.TIME_UNSET }
            ?: if (mpdDurationMs != C.TIME_UNSET) mpdDurationMs - startMs.coerceAtLeast(0) else C.TIME_UNSET
        val href = parser.attr("xlink:href")
        var baseURL: BaseURL? = null
        var assetIdentifier: Descriptor? = null
        val adaptationSets = mutableListOf<AdaptationSet>()
        val eventStreams = mutableListOf<EventStream>()
        val supplementalProperties = mutableListOf<Descriptor>()
        parser.children {
            when (it) {
                MPDConstants.BASE_URL -> baseURL = parseBaseUrl(parser, parentUri)
                MPDConstants.ASSET_IDENTIFIER -> assetIdentifier = parseDescriptor(parser)
                MPDConstants.ADAPTATION_SET -> adaptationSets += parseAdaptationSet(parser, baseURL?.uri ?: parentUri, adaptationSets.size)
                MPDConstants.EVENT_STREAM -> eventStreams += parseEventStream(parser)
                MPDConstants.SUPPLEMENTAL_PROPERTY -> supplementalProperties += parseSupplementalProperty(parser)
                else -> parser.skip()
            }
        }
        return Period(
            id, Range(startMs, durationMs), baseURL, assetIdentifier, adaptationSets,
            eventStreams.takeIf { it.isNotEmpty() }, supplementalProperties.takeIf { it.isNotEmpty() }, href
        )
    }

    /**
     * Only the video meta scheme is parsed in depth, into a VideoMeta returned as a Descriptor.
     * Any other SupplementalProperty becomes a plain descriptor with its content skipped. Each
     * nvod child sets its own field, and a repeated child replaces the earlier one.
     */
    private fun parseSupplementalProperty(parser: XmlPullParser): Descriptor {
        val schemeIdUri = parser.attr("schemeIdUri").orEmpty()
        if (schemeIdUri != MPDConstants.NAVER_VOD_INFO_SCHEME) return parseDescriptor(parser)
        val value = parser.attr("value")
        val id = parser.attr(MPDConstants.ID)
        var endCredits: EndCredits? = null
        var summary: Summary? = null
        var thumbnails: Thumbnails? = null
        var advertise: Advertise? = null
        var trackingSet: TrackingSet? = null
        var subtitleSet: SubtitleSet? = null
        var metaPolicySet: MetaPolicySet? = null
        parser.children {
            when (it) {
                NVODConstants.END_CREDITS -> endCredits = parseEndCredits(parser)
                NVODConstants.SUMMARY -> summary = parseSummary(parser)
                NVODConstants.THUMBNAILS -> thumbnails = parseThumbnails(parser)
                NVODConstants.ADVERTISE -> advertise = parseAdvertise(parser)
                NVODConstants.TRACKINGS -> trackingSet = parseTrackingSet(parser)
                NVODConstants.SUBTITLE_SET -> subtitleSet = parseSubtitleSet(parser)
                NVODConstants.META_POLICIES -> metaPolicySet = parseMetaPolicySet(parser)
                else -> parser.skip()
            }
        }
        return VideoMeta(schemeIdUri, value, id, endCredits, summary, thumbnails, advertise, trackingSet, subtitleSet, metaPolicySet)
    }

    /**
     * Absent or malformed numbers fall back to 0 and booleans to false, and the id falls back to
     * the set's index in its period. The m3u attribute resolves against the uri the set was
     * handed, not against its own BaseURL.
     */
    private fun parseAdaptationSet(parser: XmlPullParser, parentUri: String, index: Int): AdaptationSet {
        val id = parser.attr(MPDConstants.ID)?.toIntOrNull() ?: index
        val group = parser.attr("group")?.toIntOrNull()
        val lang = parser.attr("lang")
        val mimeType = parser.attr("mimeType")
        val codecs = parser.attr("codecs")
        val contentTypeText = parser.attr("contentType")
        val par = parser.attr("par")
        val minBandwidth = parser.attr("minBandwidth")?.toLongOrNull() ?: 0
        val maxBandwidth = parser.attr("maxBandwidth")?.toLongOrNull() ?: 0
        val minWidth = parser.int("minWidth", 0)
        val maxWidth = parser.int("maxWidth", 0)
        val minHeight = parser.int("minHeight", 0)
        val maxHeight = parser.int("maxHeight", 0)
        val minFrameRate = frameRateOf(parser.attr("minFrameRate")) ?: 0f
        val maxFrameRate = frameRateOf(parser.attr("maxFrameRate")) ?: 0f
        val segmentAlignment = parser.attr("segmentAlignment")?.toBoolean() ?: false
        val subsegmentAlignment = parser.attr("subsegmentAlignment")?.toBoolean() ?: false
        val subsegmentStartsWithSAP = parser.attr("subsegmentStartsWithSAP")?.toIntOrNull()
        val bitstreamSwitching = parser.attr("bitstreamSwitching")?.toBoolean() ?: false
        val manifestUrl = parser.attr(NVODConstants.M3U)?.let { UriUtil.resolve(parentUri, it) }
        var label: String? = null
        // Starts as the inherited uri and is replaced by the set's BaseURL, so only the
        // Representation and segment elements that follow that BaseURL see it.
        var baseUrl = parentUri
        var segmentInfo: SegmentInfo? = null
        var channelCount = -1
        val roles = mutableListOf<Role>()
        val accessibilities = mutableListOf<Descriptor>()
        val supplementalProperties = mutableListOf<Descriptor>()
        val contentProtections = mutableListOf<ContentProtection>()
        val representations = mutableListOf<Representation>()
        // Order within the set matters: each Representation is built from the label, channel
        // count, roles, protections and segment info seen before it. Elements that come after a
        // Representation do not reach it.
        parser.children {
            when (it) {
                MPDConstants.BASE_URL -> baseUrl = parseBaseUrl(parser, parentUri).uri
                MPDConstants.ROLE -> roles += parseRole(parser)
                MPDConstants.LABEL -> label = parser.text()
                MPDConstants.ACCESSIBILITY -> accessibilities += parseDescriptor(parser)
                MPDConstants.SUPPLEMENTAL_PROPERTY -> supplementalProperties += parseDescriptor(parser)
                MPDConstants.CONTENT_PROTECTION -> parseContentProtection(parser)?.let(contentProtections::add)
                // A channel configuration whose value is not an integer resets the count to -1.
                MPDConstants.AUDIO_CHANNEL_CONFIGURATION -> channelCount = parseDescriptor(parser).value?.toIntOrNull() ?: -1
                // Set-level segment info is parsed without a parent and becomes the parent of the
                // segment element of each Representation that follows.
                MPDConstants.SEGMENT_BASE, MPDConstants.SEGMENT_LIST, MPDConstants.SEGMENT_TEMPLATE ->
                    segmentInfo = parseSegmentInfo(parser, it, baseUrl, null)
                // A new RepresentationDefaults is built for each Representation. A Role with the
                // value "download" anywhere before it turns the Representation into a
                // DownloadTrack.
                MPDConstants.REPRESENTATION -> representations += parseRepresentation(
                    parser, baseUrl, segmentInfo, RepresentationDefaults(
                        mimeType, codecs, contentTypeText, lang, label, channelCount,
                        roles.any { role -> role.value == "download" }, contentProtections
                    )
                )
                else -> parser.skip()
            }
        }
        // The set's type comes from its own contentType, mimeType or codecs. If these say nothing,
        // the first representation's track decides, and any track that is not audio or text,
        // DownloadTrack included, counts as video. With no representations the type stays unknown.
        val contentType = trackTypeOf(contentTypeText, mimeType, codecs)
            .takeIf { it != C.TRACK_TYPE_UNKNOWN }
            ?: representations.firstOrNull()?.track?.let { track ->
                when (track) {
                    is AudioTrack -> C.TRACK_TYPE_AUDIO
                    is TextTrack -> C.TRACK_TYPE_TEXT
                    else -> C.TRACK_TYPE_VIDEO
                }
            } ?: C.TRACK_TYPE_UNKNOWN
        return AdaptationSet(
            id, group, lang, contentType, par, mimeType, minBandwidth, maxBandwidth, minWidth, maxWidth,
            minHeight, maxHeight, minFrameRate, maxFrameRate, segmentAlignment, subsegmentAlignment,
            subsegmentStartsWithSAP, bitstreamSwitching, roles.takeIf { it.isNotEmpty() }, representations,
            accessibilities.takeIf { it.isNotEmpty() }, supplementalProperties.takeIf { it.isNotEmpty() }, manifestUrl
        )
    }

    /**
     * What a representation inherits from its adaptation set.
     */
    private class RepresentationDefaults(
        val mimeType: String?,
        val codecs: String?,
        val contentType: String?,
        val lang: String?,
        val label: String?,
        val channelCount: Int,
        val download: Boolean,
        val contentProtections: List<ContentProtection>
    )

    /**
     * Entered at the Representation start tag. Its own mimeType, codecs and channel configuration
     * override the set's defaults, and its protections are added after the inherited ones, which
     * are copied so the set's list stays unchanged.
     */
    private fun parseRepresentation(
        parser: XmlPullParser,
        parentUri: String,
        parentSegmentInfo: SegmentInfo?,
        defaults: RepresentationDefaults
    ): Representation {
        val id = parser.attr(MPDConstants.ID).orEmpty()
        val bandwidth = parser.int("bandwidth", 0)
        val width = parser.int("width", 0)
        val height = parser.int("height", 0)
        val frameRate = frameRateOf(parser.attr("frameRate")) ?: 0f
        val mimeType = parser.attr("mimeType") ?: defaults.mimeType
        val codecs = parser.attr("codecs") ?: defaults.codecs
        /**
         * A missing or malformed audioSamplingRate gives -1, while bandwidth, width and height
         * default to 0 and frame rate to 0f.
         */
        val sampleRate = parser.int("audioSamplingRate", -1)
        val md5 = parser.attr("nvod:md5")
        val manifestUrl = parser.attr(NVODConstants.M3U)?.let { UriUtil.resolve(parentUri, it) }
        var baseURL: BaseURL? = null
        /**
         * Without its own segment element, the representation keeps the set's segment info object.
         */
        var segmentInfo = parentSegmentInfo
        var channelCount = defaults.channelCount
        val contentProtections = defaults.contentProtections.toMutableList()
        val inbandEventStreams = mutableListOf<Descriptor>()
        parser.children {
            when (it) {
                MPDConstants.BASE_URL -> baseURL = parseBaseUrl(parser, parentUri)
                MPDConstants.CONTENT_PROTECTION -> parseContentProtection(parser)?.let(contentProtections::add)
                MPDConstants.AUDIO_CHANNEL_CONFIGURATION -> channelCount = parseDescriptor(parser).value?.toIntOrNull() ?: -1
                MPDConstants.INBAND_EVENT_STREAM -> inbandEventStreams += parseDescriptor(parser)
                // The representation's own BaseURL is used only if it precedes the segment
                // element. The set's info is passed as the parent so that template fields can be
                // inherited.
                MPDConstants.SEGMENT_BASE, MPDConstants.SEGMENT_LIST, MPDConstants.SEGMENT_TEMPLATE ->
                    segmentInfo = parseSegmentInfo(parser, it, baseURL?.uri ?: parentUri, parentSegmentInfo)
                else -> parser.skip()
            }
        }
        /**
         * The download role wins over the content type. For the media tracks, the mime type is the
         * one derived from the codecs when the lookup returns one, falling back to the container
         * mimeType, which is also kept separately.
         */
        val track: Track = when {
            defaults.download -> DownloadTrack(
                id, bandwidth, width, height, frameRate, md5 = md5,
                mimeType = MimeTypes.getVideoMediaMimeType(codecs) ?: mimeType, codecs = codecs, containerMimeType = mimeType
            )
            else -> when (trackTypeOf(defaults.contentType, mimeType, codecs)) {
                C.TRACK_TYPE_AUDIO -> AudioTrack(
                    id, bandwidth, language = defaults.lang, displayName = defaults.label, channelCount = channelCount,
                    mimeType = MimeTypes.getAudioMediaMimeType(codecs) ?: mimeType, codecs = codecs,
                    sampleRate = sampleRate, containerMimeType = mimeType
                )
                C.TRACK_TYPE_TEXT -> TextTrack(id, defaults.label, defaults.lang, mimeType = mimeType)
                else -> VideoTrack(
                    id, bandwidth, width, height, frameRate,
                    mimeType = MimeTypes.getVideoMediaMimeType(codecs) ?: mimeType, codecs = codecs, containerMimeType = mimeType
                )
            }
        }
        /**
         * The offset is converted from timescale units to microseconds, so an offset of 90000 at
         * timescale 90000 gives 1000000. With no segment info, the offset is 0.
         */
        val presentationTimeOffsetUs = when (val info = segmentInfo) {
            is SegmentTemplate -> scaledUs(info.presentationTimeOffset, info.timescale)
            is SegmentList -> scaledUs(info.presentationTimeOffset, info.timescale)
            is SingleSegmentBase -> scaledUs(info.presentationTimeOffset ?: 0, info.timescale)
            else -> 0L
        }
        /**
         * Without its own BaseURL, the representation gets one built from the inherited uri.
         */
        return Representation(
            id, baseURL ?: BaseURL(parentUri), track, contentProtections.takeIf { it.isNotEmpty() },
            presentationTimeOffsetUs, inbandEventStreams.takeIf { it.isNotEmpty() }, segmentInfo, manifestUrl
        )
    }

    /**
     * Secure VOD and SEA protections become [ProtectionSystem.SECURE_VOD], carrying the AES-128 key
     * of their crypto period (`keyUriTemplate`, `IV`); "urn:uuid:" schemes are matched by system
     * id. Others are left out.
     */
    private fun parseContentProtection(parser: XmlPullParser): ContentProtection? {
        val schemeIdUri = parser.attr("schemeIdUri").orEmpty()
        var keyUrl: String? = null
        var iv: String? = null
        var licenseUrl: String? = null
        // Every element nested inside the ContentProtection is visited, and a later keyUriTemplate
        // or IV replaces an earlier one. Any element whose name ends in "laurl", in any case,
        // supplies the license url through text().
        parser.descendants {
            parser.attr("keyUriTemplate")?.let { keyUrl = it }
            parser.attr("IV")?.let { iv = it }
            if (parser.name.endsWith("laurl", true)) licenseUrl = parser.text()
        }
        return when {
            // Both schemes map to the same system. The key url also serves as the license url when
            // no laurl element was found, and without a key url there is no encryption parameter.
            schemeIdUri.equals(MPDConstants.SVOD_CONTENT_PROTECTION_SCHEME, true) ||
                schemeIdUri.equals(MPDConstants.SEA_CONTENT_PROTECTION_SCHEME, true) -> ContentProtection(
                ProtectionSystem.SECURE_VOD,
                licenseUrl = licenseUrl ?: keyUrl,
                encryptionParam = keyUrl?.let { EncryptionParam(EncryptionMethod.AES128, it, iv = iv) }
            )
            // The nine characters of "urn:uuid:" are cut off, and the rest is compared, ignoring
            // case, with each ProtectionSystem's systemId. An unknown uuid, like any other scheme,
            // gives null, and the caller drops it.
            schemeIdUri.startsWith("urn:uuid:", true) -> ProtectionSystem.values()
                .firstOrNull { it.systemId.equals(schemeIdUri.substring(9), true) }
                ?.let { ContentProtection(it, licenseUrl = licenseUrl) }
            else -> null
        }
    }

    /**
     * Only a SegmentTemplate parent lends its offset, duration, start number, initialization,
     * timeline and templates; a parent of any type lends its timescale. Otherwise the defaults are
     * timescale 1, offset 0, duration -1 and start number 1.
     */
    private fun parseSegmentInfo(parser: XmlPullParser, name: String, baseUrl: String, parent: SegmentInfo?): SegmentInfo {
        val template = parent as? SegmentTemplate
        val timescale = parser.attr("timescale")?.toLongOrNull() ?: timescaleOf(parent) ?: 1L
        val presentationTimeOffset = parser.attr("presentationTimeOffset")?.toLongOrNull() ?: template?.presentationTimeOffset ?: 0L
        val duration = parser.attr("duration")?.toLongOrNull() ?: template?.duration ?: -1L
        val startNumber = parser.attr("startNumber")?.toLongOrNull() ?: template?.startNumber ?: 1L
        // The media and initialization templates are resolved against baseUrl before being wrapped
        // in TemplateURL.
        val mediaTemplate = parser.attr("media")?.let { TemplateURL(UriUtil.resolve(baseUrl, it)) }
        val initializationTemplate = parser.attr("initialization")?.let { TemplateURL(UriUtil.resolve(baseUrl, it)) }
            ?: template?.initializationTemplate
        // An indexRange such as "100-199" becomes 100..199; only SegmentBase uses it.
        val indexRange = rangeOf(parser.attr("indexRange"))
        var initialization: SegmentURL? = template?.initialization
        var timeline: SegmentTimeline? = template?.segmentTimeline
        val mediaSegments = mutableListOf<SegmentURL>()
        parser.children {
            when (it) {
                MPDConstants.INITIALIZATION -> {
                    // sourceURL and range are read before skip() leaves the element. An
                    // Initialization child replaces the one inherited from a parent template.
                    initialization = segmentUrlOf(baseUrl, parser.attr("sourceURL"), parser.attr("range"))
                    parser.skip()
                }
                // The timeline is converted with the timescale already settled from this element
                // or its parent.
                MPDConstants.SEGMENT_TIMELINE -> timeline = parseSegmentTimeline(parser, timescale)
                MPDConstants.SEGMENT_URL -> {
                    mediaSegments += segmentUrlOf(baseUrl, parser.attr("media"), parser.attr("mediaRange"))
                    parser.skip()
                }
                else -> parser.skip()
            }
        }
        // The element name chosen by the caller selects the result type, and a template without a
        // media attribute keeps the parent's media template. For SegmentBase, an index range of
        // "100-199" gives offset 100 and length 100; without a range, both are 0.
        return when (name) {
            MPDConstants.SEGMENT_TEMPLATE -> SegmentTemplate(
                initialization, timescale, presentationTimeOffset, startNumber,
                parser.attr("endNumber")?.toLongOrNull() ?: -1L, duration, timeline,
                initializationTemplate, mediaTemplate ?: (parent as? SegmentTemplate)?.mediaTemplate
            )
            // Segment urls from SegmentURL children keep their document order; the list is null
            // when there are none.
            MPDConstants.SEGMENT_LIST -> SegmentList(
                initialization, timescale, presentationTimeOffset, startNumber, duration, timeline,
                mediaSegments.takeIf { it.isNotEmpty() }
            )
            else -> SingleSegmentBase(
                initialization, timescale, presentationTimeOffset, indexRange?.first ?: 0L,
                indexRange?.let { it.last - it.first + 1 } ?: 0L
            )
        }
    }

    /**
     * Start times and durations in milliseconds; an `S` with `r` repeats stands for r + 1 segments.
     */
    private fun parseSegmentTimeline(parser: XmlPullParser, timescale: Long): SegmentTimeline {
        // Each time is converted with integer division, so values are truncated to whole
        // milliseconds.
        val elements = mutableListOf<SegmentTimelineElement>()
        // The time carries over between S elements, so an S without t starts where the previous
        // segments ended.
        var time = 0L
        parser.children {
            if (it == "S") {
                time = parser.attr("t")?.toLongOrNull() ?: time
                val duration = parser.attr("d")?.toLongOrNull() ?: 0L
                val repeat = parser.attr("r")?.toIntOrNull() ?: 0
                // For timescale 90000 and S t=0 d=180000 r=2, this yields three entries at 0, 2000
                // and 4000 ms, each 2000 ms long. A negative r counts as zero repeats.
                repeat(repeat.coerceAtLeast(0) + 1) {
                    elements += SegmentTimelineElement(time * 1000 / timescale, duration * 1000 / timescale)
                    time += duration
                }
            }
            // S is read only through its attributes, so every child, S or not, is skipped to its
            // end tag here.
            parser.skip()
        }
        return SegmentTimeline(elements)
    }

    /**
     * Besides scheme, value and id, a Role can carry a loudness normalize child; a later one
     * replaces the earlier, and other children are skipped.
     */
    private fun parseRole(parser: XmlPullParser): Role {
        val schemeIdUri = parser.attr("schemeIdUri").orEmpty()
        val value = parser.attr("value")
        val id = parser.attr(MPDConstants.ID)
        var normalize: LoudnessNormalize? = null
        parser.children {
            if (it == NVODConstants.LOUDNESS_NORMALIZE) {
                // All attributes are evaluated before text(), which moves to the end tag. Empty
                // text gives null data.
                normalize = LoudnessNormalize(
                    enable = parser.attr("enable")?.toBoolean() ?: false,
                    version = parser.attr("version"),
                    contentType = parser.attr("contentType"),
                    contentEncoding = parser.attr("contentEncoding"),
                    targetLoudness = parser.attr("targetLoudness")?.toFloatOrNull(),
                    mode = parser.attr("mode"),
                    data = parser.text().takeIf { text -> text.isNotEmpty() }
                )
            } else {
                parser.skip()
            }
        }
        return Role(schemeIdUri, value, id, normalize)
    }

    /**
     * Event times are divided by the timescale and scaled to ms: presentationTime 5000 at
     * timescale 1000 gives 5000 ms. Without a timescale, the values count as seconds.
     */
    private fun parseEventStream(parser: XmlPullParser): EventStream {
        val schemeIdUri = parser.attr("schemeIdUri")
        val value = parser.attr("value")
        val timescale = parser.attr("timescale")?.toLongOrNull() ?: 1L
        val events = mutableListOf<Pair<Long, EventMessage>>()
        parser.children {
            if (it == "Event") {
                val presentationTime = parser.attr("presentationTime")?.toLongOrNull() ?: 0L
                val duration = parser.attr("duration")?.toLongOrNull() ?: 0L
                val id = parser.attr(MPDConstants.ID)?.toLongOrNull() ?: 0L
                // The messageData attribute is preferred. Only when it is absent is the element
                // text read, which also moves past the Event.
                val data = parser.attr("messageData") ?: parser.text()
                // Each event is paired with its presentation time in ms, and its duration is
                // converted the same way. The id defaults to 0, and the data is stored as UTF-8
                // bytes.
                events += presentationTime * 1000 / timescale to EventMessage(
                    schemeIdUri, value, duration * 1000 / timescale, id, data.toByteArray(Charsets.UTF_8)
                )
            } else {
                parser.skip()
            }
        }
        return EventStream(events, schemeIdUri, value, timescale)
    }

    // video meta (nvod)

    private fun parseEndCredits(parser: XmlPullParser): EndCredits {
        // Both provider element names fill the same field, and the last one seen wins. For each
        // child, id is read before name, and the element text is used only when the name attribute
        // is missing.
        var provider: Provider? = null
        var creator: Creator? = null
        var casting: Casting? = null
        parser.children {
            when (it) {
                NVODConstants.PROVIDER, NVODConstants.CONTENT_PROVIDER ->
                    provider = Provider(parser.attr("id"), parser.attr("name") ?: parser.text())
                NVODConstants.CREATOR -> creator = parseCreator(parser)
                NVODConstants.CASTING -> casting = Casting(parser.attr("id"), parser.attr("name") ?: parser.text())
                else -> parser.skip()
            }
        }
        return EndCredits(provider, creator, casting)
    }

    private fun parseCreator(parser: XmlPullParser) =
        Creator(parser.attr("type"), parser.attr("name") ?: parser.text(), parser.attr("id"))

    private fun parseSummary(parser: XmlPullParser): Summary {
        val lang = parser.attr("lang")
        var title: String? = null
        var description: String? = null
        var cover: Link? = null
        parser.children {
            when (it) {
                NVODConstants.TITLE -> title = parser.text()
                NVODConstants.DESCRIPTION -> description = parser.text()
                NVODConstants.COVER -> cover = parseLink(parser)
                else -> parser.skip()
            }
        }
        return Summary(lang, title, null, description, cover)
    }

    /**
     * recommended defaults to false. The url comes from the link attribute, or else from the
     * element text, which is read last so the attributes are still reachable.
     */
    private fun parseLink(parser: XmlPullParser) = Link(
        parser.attr("recommended")?.toBoolean() ?: false,
        parser.attr("type"),
        parser.attr("link") ?: parser.text()
    )

    /**
     * patternType and type are read before text(), which takes the element through its end tag.
     */
    private fun parseSource(parser: XmlPullParser) =
        Source(parser.attr("patternType"), parser.attr("type"), parser.text())

    private fun parseThumbnails(parser: XmlPullParser): Thumbnails {
        var seekingThumbnail: SeekingThumbnail? = null
        var thumbnailSet: ThumbnailSet? = null
        parser.children {
            when (it) {
                NVODConstants.SEEKING_THUMBNAIL -> seekingThumbnail = parseSeekingThumbnail(parser)
                NVODConstants.THUMBNAIL_SET -> thumbnailSet = parseThumbnailSet(parser)
                else -> parser.skip()
            }
        }
        return Thumbnails(seekingThumbnail, thumbnailSet)
    }

    /**
     * Page and Piece are read from their attributes only, with absent or malformed numbers as 0.
     * Their elements, like unknown ones, are skipped by children().
     */
    private fun parseSeekingThumbnail(parser: XmlPullParser): SeekingThumbnail {
        val type = parser.attr("type")
        var page: Page? = null
        var piece: Piece? = null
        var source: Source? = null
        parser.children {
            when (it) {
                NVODConstants.PAGE -> page = Page(
                    parser.attr("total")?.toLongOrNull() ?: 0, parser.int("row", 0), parser.int("column", 0),
                    parser.attr("totalPieceSize")?.toLongOrNull() ?: 0
                )
                NVODConstants.PIECE -> piece = Piece(
                    parser.int("width", 0), parser.int("height", 0), parser.attr("intervalType"),
                    parser.attr("interval")?.toLongOrNull() ?: 0
                )
                NVODConstants.SOURCE -> source = parseSource(parser)
            }
        }
        return SeekingThumbnail(type, page, piece, source)
    }

    /**
     * Each Thumbnail adds an entry even when it has neither a source nor a media time. A media
     * time that is not a whole number becomes null.
     */
    private fun parseThumbnailSet(parser: XmlPullParser): ThumbnailSet {
        val type = parser.attr("type")
        val thumbnails = mutableListOf<Thumbnail>()
        parser.children {
            if (it == NVODConstants.THUMBNAIL) {
                var source: Source? = null
                var targetTimeMs: Long? = null
                parser.children { child ->
                    when (child) {
                        NVODConstants.SOURCE -> source = parseSource(parser)
                        NVODConstants.MEDIA_TIME -> targetTimeMs = parser.text().toLongOrNull()
                        else -> parser.skip()
                    }
                }
                thumbnails += Thumbnail(source, targetTimeMs)
            } else {
                parser.skip()
            }
        }
        return ThumbnailSet(type, thumbnails)
    }

    private fun parseAdvertise(parser: XmlPullParser): Advertise {
        var info: String? = null
        var source: Source? = null
        parser.children {
            when (it) {
                NVODConstants.INFO -> info = parser.text()
                NVODConstants.SOURCE -> source = parseSource(parser)
                else -> parser.skip()
            }
        }
        return Advertise(info, source)
    }

    /**
     * A Tracking missing its type, event or url gets empty strings in their place. Children other
     * than Tracking are skipped.
     */
    private fun parseTrackingSet(parser: XmlPullParser): TrackingSet {
        val tid = parser.attr("tid").orEmpty()
        val trackings = mutableListOf<Tracking>()
        parser.children {
            if (it == NVODConstants.TRACKING) {
                val type = parser.attr("type").orEmpty()
                val event = parser.attr("event").orEmpty()
                var url = ""
                var timeTable: List<Int>? = null
                var callbackData: Map<String, String>? = null
                parser.children { child ->
                    when (child) {
                        NVODConstants.TRACKING_URL -> url = parser.text()
                        // The time table is comma separated, and entries that are not integers are
                        // dropped, so "0, 10,x,30" gives [0, 10, 30].
                        NVODConstants.TIME_TABLE -> timeTable = parser.text().split(',').mapNotNull { t -> t.trim().toIntOrNull() }
                        NVODConstants.CALLBACK_DATA -> callbackData = parseParams(parser)
                        else -> parser.skip()
                    }
                }
                trackings += Tracking(type, event, url, timeTable, callbackData)
            } else {
                parser.skip()
            }
        }
        return TrackingSet(tid, trackings)
    }

    /**
     * Only Param children with a name are kept, and the value attribute wins over the text. A
     * repeated name overwrites the value but keeps its first position, since a LinkedHashMap keeps
     * insertion order on re-put.
     */
    private fun parseParams(parser: XmlPullParser): Map<String, String> {
        val params = LinkedHashMap<String, String>()
        parser.children {
            if (it == NVODConstants.PARAM) {
                val name = parser.attr("name")
                val value = parser.attr("value") ?: parser.text()
                if (name != null) params[name] = value
            }
        }
        return params
    }

    /**
     * Each Subtitle keeps its lang, creator and source, and any of these may be null.
     */
    private fun parseSubtitleSet(parser: XmlPullParser): SubtitleSet {
        val type = parser.attr("type")
        val subtitles = mutableListOf<Subtitle>()
        parser.children {
            if (it == NVODConstants.SUBTITLE) {
                val lang = parser.attr("lang")
                var creator: Creator? = null
                var source: Source? = null
                parser.children { child ->
                    when (child) {
                        NVODConstants.CREATOR -> creator = parseCreator(parser)
                        NVODConstants.SOURCE -> source = parseSource(parser)
                        else -> parser.skip()
                    }
                }
                subtitles += Subtitle(lang, creator, source)
            } else {
                parser.skip()
            }
        }
        return SubtitleSet(type, subtitles)
    }

    /**
     * A policy without component type or url gets empty strings. An event table entry without a
     * numeric media time uses 0, and a policy with no entries stores null.
     */
    private fun parseMetaPolicySet(parser: XmlPullParser): MetaPolicySet {
        val policies = mutableListOf<MetaPolicy>()
        parser.children {
            if (it == NVODConstants.META_POLICY) {
                var componentType = ""
                var url = ""
                val eventTables = mutableListOf<EventTable>()
                parser.children { child ->
                    when (child) {
                        NVODConstants.COMPONENT_TYPE -> componentType = parser.text()
                        NVODConstants.URL -> url = parser.text()
                        NVODConstants.EVENT_TABLES -> parser.children { table ->
                            if (table == NVODConstants.EVENT_TABLE) {
                                var mediaTime = 0L
                                var eventId: String? = null
                                parser.children { field ->
                                    when (field) {
                                        NVODConstants.MEDIA_TIME -> mediaTime = parser.text().toLongOrNull() ?: 0L
                                        NVODConstants.EVENT_ID -> eventId = parser.text()
                                        else -> parser.skip()
                                    }
                                }
                                eventTables += EventTable(mediaTime, eventId)
                            } else {
                                parser.skip()
                            }
                        }
                        else -> parser.skip()
                    }
                }
                policies += MetaPolicy(componentType, url, eventTables.takeIf { it.isNotEmpty() })
            } else {
                parser.skip()
            }
        }
        return MetaPolicySet(policies)
    }

    /**
     * A range of "0-99" gives start 0 and length 100; without a usable range, the start is 0 and
     * the length -1. A missing url resolves to the base url itself.
     */
    private fun segmentUrlOf(baseUrl: String, url: String?, range: String?): SegmentURL {
        val bytes = rangeOf(range)
        return SegmentURL(
            UriUtil.resolve(baseUrl, url.orEmpty()),
            bytes?.first ?: 0L,
            bytes?.let { it.last - it.first + 1 } ?: -1L
        )
    }

    /**
     * A template with a timescale of 0 or less lends nothing, so the caller falls back to 1. List
     * and base timescales are passed on as they are.
     */
    private fun timescaleOf(info: SegmentInfo?): Long? = when (info) {
        is SegmentTemplate -> info.timescale.takeIf { it > 0 }
        is SegmentList -> info.timescale
        is SingleSegmentBase -> info.timescale
        else -> null
    }

    /**
     * A timescale of 0 or less gives 0 instead of dividing.
     */
    private fun scaledUs(value: Long, timescale: Long) = if (timescale > 0) value * 1_000_000 / timescale else 0L

    /**
     * Accepts exactly "start-end" with two numeric ends, with spaces allowed around them.
     * "100-199" gives 100..199, and anything else gives null.
     */
    private fun rangeOf(text: String?): LongRange? {
        val parts = text?.split('-')?.takeIf { it.size == 2 } ?: return null
        val start = parts[0].trim().toLongOrNull() ?: return null
        val end = parts[1].trim().toLongOrNull() ?: return null
        return start..end
    }

    /**
     * A fraction is divided out, so "30000/1001" gives about 29.97 and "25" gives 25. An
     * unparsable numerator, or a zero or negative denominator, gives null.
     */
    private fun frameRateOf(text: String?): Float? {
        text ?: return null
        val parts = text.split('/')
        val numerator = parts[0].toFloatOrNull() ?: return null
        return if (parts.size == 2) parts[1].toFloatOrNull()?.takeIf { it > 0 }?.let { numerator / it } else numerator
    }

    /**
     * An explicit contentType or a matching mime type is checked for video, then audio, then text,
     * with TTML counted as text. Only after these does the first listed codec decide.
     */
    private fun trackTypeOf(contentType: String?, mimeType: String?, codecs: String?): Int = when {
        contentType == "video" || MimeTypes.isVideo(mimeType) -> C.TRACK_TYPE_VIDEO
        contentType == "audio" || MimeTypes.isAudio(mimeType) -> C.TRACK_TYPE_AUDIO
        contentType == "text" || MimeTypes.isText(mimeType) || mimeType == "application/ttml+xml" -> C.TRACK_TYPE_TEXT
        codecs != null -> splitCodecs(codecs).firstOrNull()?.let { MimeTypes.getTrackTypeOfCodec(it) } ?: C.TRACK_TYPE_UNKNOWN
        else -> C.TRACK_TYPE_UNKNOWN
    }
}

/**
 * The lookup ignores namespaces. The factory's parser is made without enabling namespace
 * processing, so prefixed names such as xlink:href are matched as written. An absent attribute
 * gives null.
 */
private fun XmlPullParser.attr(name: String): String? = getAttributeValue(null, name)

/**
 * An absent or non-integer attribute gives the default.
 */
private fun XmlPullParser.int(name: String, default: Int): Int = attr(name)?.toIntOrNull() ?: default

/**
 * xs:duration text becomes milliseconds, so "PT1M30S" gives 90000; an absent attribute gives
 * C.TIME_UNSET.
 */
private fun XmlPullParser.duration(name: String): Long = attr(name)?.let { Util.parseXsDuration(it) } ?: C.TIME_UNSET

/**
 * xs:dateTime text becomes milliseconds since the epoch, and an absent attribute gives
 * C.TIME_UNSET. Malformed text throws, which runThrowing reports as UNSPECIFIED.
 */
private fun XmlPullParser.dateTime(name: String): Long = attr(name)?.let { Util.parseXsDateTime(it) } ?: C.TIME_UNSET

/**
 * Runs [block] at the start tag of each child element, by name. The block reads the child through
 * its end tag (or leaves it at its start tag, and it is skipped); returns at this element's end tag.
 */
private inline fun XmlPullParser.children(block: (String) -> Unit) {
    // The element's own depth, taken at its start tag, identifies its end tag; end tags of nested
    // elements are deeper.
    val depth = depth
    while (true) {
        when (next()) {
            // A document that ends early ends the walk without an error.
            XmlPullParser.END_DOCUMENT -> return
            XmlPullParser.END_TAG -> if (this.depth == depth) return
            XmlPullParser.START_TAG -> {
                val childDepth = this.depth
                block(name)
                // childDepth tells apart a child the block never touched, still on its start tag,
                // from one the block already read through.
                if (eventType == XmlPullParser.START_TAG && this.depth == childDepth) skip()
            }
        }
    }
}

/**
 * Runs [visit] at the start tag of every element below the current one; returns at this
 * element's end tag.
 */
private inline fun XmlPullParser.descendants(visit: () -> Unit) {
    // Unlike children(), nothing is skipped. The visitor may read attributes or call text(), and
    // the walk continues into nested elements at every depth.
    val depth = depth
    while (true) {
        when (next()) {
            XmlPullParser.END_DOCUMENT -> return
            XmlPullParser.END_TAG -> if (this.depth == depth) return
            XmlPullParser.START_TAG -> visit()
        }
    }
}

/**
 * The text of the current element (child elements left out), read through its end tag.
 */
private fun XmlPullParser.text(): String {
    // Text events directly inside the element are joined and trimmed, while nested elements are
    // skipped along with their text. So "<a> x <b>y</b> z </a>" gives "x  z".
    val builder = StringBuilder()
    val depth = depth
    while (true) {
        when (next()) {
            XmlPullParser.END_DOCUMENT -> return builder.toString().trim()
            XmlPullParser.TEXT -> builder.append(text)
            XmlPullParser.START_TAG -> skip()
            XmlPullParser.END_TAG -> if (this.depth == depth) return builder.toString().trim()
        }
    }
}

/**
 * Called on a start tag, which counts as the one open element, and returns after its matching end
 * tag; for <A><B/></A> entered at A, it stops at A's end tag. A document that ends early also
 * stops it.
 */
private fun XmlPullParser.skip() {
    var open = 1
    while (open > 0) {
        when (next()) {
            XmlPullParser.START_TAG -> open++
            XmlPullParser.END_TAG -> open--
            XmlPullParser.END_DOCUMENT -> return
        }
    }
}
