/*
 * Turns an ExoPlayer Tracks snapshot into the player's own video, audio and text track lists, and
 * applies track choices back to a DefaultTrackSelector as overrides. prepareTracks rebuilds the
 * lists through buildTracks, which skips unsupported or unusable formats, encodes each track's
 * group and track position into a UniqueId string, and puts an adaptive entry first when a type
 * has more than one track. The change methods resolve a request to a listed id and pass it to
 * changeTrackInternal, which checks the id against the stored Tracks and replaces the selector's
 * override for that type. lastSelectedTrackIds carries the latest choice across rebuilds so that
 * track is flagged FORCED next time. Video and audio requests made before prepareTracks are held
 * and later applied by rebaseTracks.
 */
package com.naver.prismplayer.player.trackselection

import com.naver.prismplayer.player.exocompat.convertExoTrackTypeToMediaTrackType
import com.naver.prismplayer.player.exocompat.convertTrackTypeToExoTrackType
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.quality.AudioTrack
import com.naver.prismplayer.player.quality.TextTrack
import com.naver.prismplayer.player.quality.Track
import com.naver.prismplayer.player.quality.TrackBundle
import com.naver.prismplayer.player.quality.VideoTrack
import com.naver.prismplayer.player.quality.print
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs

/**
 * The constructor tracks seed the pending requests that rebaseTracks applies. trackSelector may
 * stay null until prepareTracks supplies one, and dolbySupported only affects preferVideoMimeType.
 */
internal class TrackChangeHelper(
    selectedVideoTrack: VideoTrack? = null,
    selectedAudioTrack: AudioTrack? = null,
    private var trackSelector: DefaultTrackSelector? = null,
    private val dolbySupported: Boolean = false
) {

    companion object {
        private const val TAG = "TrackChangeHelper"
        /**
         * Used with matches(), so the whole format id must be digits, a slash and digits, e.g.
         * "12/3" passes and "12" does not.
         */
        private val MPGA_AUDIO_ID_REGEX = "\\d+/\\d+".toRegex()
    }

    /**
     * These are var because remappingSelectionFlag swaps in a rebuilt list. Copy-on-write lists
     * let readers iterate over a snapshot while the lists are cleared or refilled.
     */
    private var videoTracks: MutableList<VideoTrack> = CopyOnWriteArrayList<VideoTrack>()
    private var audioTracks: MutableList<AudioTrack> = CopyOnWriteArrayList<AudioTrack>()
    private val textTracks: MutableList<TextTrack> = CopyOnWriteArrayList<TextTrack>()

    // requested videoTrack
    private var requestedVideoTrack: VideoTrack? = selectedVideoTrack
    // requested audioTrack
    private var requestedAudioTrack: AudioTrack? = selectedAudioTrack

    // keyed by media track type: 0 video, 1 audio, 2 text
    internal val lastSelectedTrackIds: MutableMap<Int, String> =
        mutableMapOf<Int, String>().also {
            // "none" means no choice yet. getFixedTrackSelectionFlag and adaptiveTrackOf treat it
            // as leave to mark the currently selected or the adaptive track FORCED. reset does not
            // restore these entries, so a choice survives reset and shapes the next prepareTracks.
            it[0] = "none"
            it[1] = "none"
            it[2] = "none"
        }

    /**
     * Read only inside buildTracks, so it must be set before prepareTracks to change which text
     * tracks are listed.
     */
    internal var cea608CaptionsEnabled = false

    /**
     * The snapshot that UniqueId group indices point into. Validation and override creation fail
     * while it is null.
     */
    private var exoTracks: Tracks? = null

    /**
     * The last track handed to a change call while prepared. rebaseTracks compares requests
     * against these to avoid applying the same one twice.
     */
    private var lastAudioTrackInfo: AudioTrack? = null
    private var lastVideoTrackInfo: VideoTrack? = null

    /**
     * When true, audio formats that lack language, codecs and mime type are still listed if their
     * id fits MPGA_AUDIO_ID_REGEX.
     */
    internal var mpgaAudioFormatEnabled = false

    /**
     * False until prepareTracks finishes. While false, changeVideoTrack and changeAudioTrack only
     * store the request.
     */
    private var prepared = false

    fun prepareTracks(
        trackSelector: DefaultTrackSelector,
        exoTracks: Tracks,
        onSuccess: ((TrackBundle) -> Unit)? = null
    ) {
        // buildTracks only appends, so the old entries must go first.
        clearTrackList()
        this.trackSelector = trackSelector
        this.exoTracks = exoTracks
        buildTracks(exoTracks)
        videoTracks.print(TAG, " ", "VideoTracks")
        audioTracks.print(TAG, " ", "AudioTracks")
        textTracks.print(TAG, " ", "TextTracks")
        prepared = true
        // The bundle is built after buildTracks, so it holds the lists that remappingSelectionFlag
        // may have replaced.
        onSuccess?.invoke(TrackBundle(videoTracks, audioTracks, textTracks))
    }

    fun reset() {
        clearTrackList()
        prepared = false
        this.trackSelector = null
        this.exoTracks = null
        this.lastVideoTrackInfo = null
        this.requestedVideoTrack = null
        this.lastAudioTrackInfo = null
        this.requestedAudioTrack = null
    }

    fun changeVideoTrack(videoTrack: VideoTrack): Boolean {
        if (!prepared) {
            Logger.d(TAG, "changeVideoTrack: not prepared")
            // Stored only; rebaseTracks applies it once the helper is prepared. It returns true
            // even though nothing is selected yet.
            requestedVideoTrack = videoTrack
            return true
        }
        if (videoTracks.isEmpty()) {
            Logger.d(TAG, "changeVideoTrack: videoTracks is empty")
            return false
        }
        Logger.d(TAG, "changeVideoTrack: videoTracks $videoTrack")
        requestedVideoTrack = videoTrack
        // Set before any lookup, so even a request that finds no match counts as handled for
        // rebaseVideoTracks.
        lastVideoTrackInfo = videoTrack
        // An exact id match, on the full id or on its extraId, wins over any similarity ranking.
        videoTracks.firstOrNullById(videoTrack.id)?.let {
            return changeTrackInternal(0, it.id)
        } ?: videoTracks.asSequence().sortedWith(
            compareByDescending<VideoTrack> {
                // Fallback: the highest score comes first, and ties go to the closest bitrate. For
                // example, a request at bitrate 2000 with equal-score candidates at 1800 and 2500
                // picks 1800, a difference of 200 against 500.
                it.score(videoTrack)
            }.thenBy { abs(videoTrack.bitrate - it.bitrate) }
        ).firstOrNull()?.let {
            return changeTrackInternal(0, it.id)
        } ?: return false
    }

    fun changeAudioTrack(audioTrack: AudioTrack): Boolean {
        if (!prepared) {
            Logger.d(TAG, "changeAudioTrack: not prepared")
            this.requestedAudioTrack = audioTrack
            return true
        }
        if (audioTracks.isEmpty()) {
            Logger.d(TAG, "changeAudioTrack: audioTracks is empty")
            return false
        }
        this.requestedAudioTrack = audioTrack
        // Recorded before the lookup, as in changeVideoTrack.
        lastAudioTrackInfo = audioTrack

        audioTracks.firstOrNullById(audioTrack.id)?.let {
            return changeTrackInternal(1, it.id)
        } ?: audioTracks.asSequence().sortedWith(
            compareByDescending<AudioTrack> {
                // first() cannot throw here, because the empty case already returned false.
                it.score(audioTrack)
            }.thenBy { abs(audioTrack.bitrate - it.bitrate) }
        ).first().let {
            return changeTrackInternal(1, it.id)
        }
    }

    fun changeTextTrack(id: String?, mergingSourceTrack: Boolean = false): Boolean {
        // Unlike the video and audio paths, only the selector is checked, not prepared. With no
        // built text list the lookup finds nothing and the method returns false.
        trackSelector ?: run {
            Logger.d(TAG, "changeTrack: trackSelector is null")
            return false
        }
        // A null id selects the entry whose trackIndex is -2. With mergingSourceTrack, each
        // extraId is compared after its ":" prefix is removed.
        return getTracksBy(2).firstOrNullById(
            id,
            mergingSourceTrack
        )?.let {
            it.id?.run {
                return changeTrackInternal(2, this)
            }
        } ?: false
    }

    /**
     * Video is applied before audio. Each is a no-op when there is no pending request.
     */
    fun rebaseTracks() {
        rebaseVideoTracks(this)
        rebaseAudioTrack(this)
    }

    private fun rebaseVideoTracks(helper: TrackChangeHelper) {
        Logger.d(TAG, "rebaseTracks: lastVideoInfo=${helper.lastVideoTrackInfo}, requestedVideoInfo=${helper.requestedVideoTrack}")
        helper.requestedVideoTrack?.let {
            // Skips a request that was already applied after preparation.
            if (helper.lastVideoTrackInfo == it) {
                return
            }

            // Adaptive video entries are built with bitrate 0, so requesting adaptive is never
            // replayed here. Neither is a request that lacks resolution or bitrate.
            if (it.resolution == 0 || it.bitrate == 0) {
                return
            }
            // If the helper is still not prepared, this only stores the request again.
            helper.changeVideoTrack(it)
        }
    }

    private fun rebaseAudioTrack(helper: TrackChangeHelper) {
        helper.requestedAudioTrack?.let {
            if (helper.lastAudioTrackInfo == it) {
                return
            }
            Logger.d(
                TAG, "rebaseTracks: lastAudioTrackInfo=${helper.lastAudioTrackInfo}, " +
                        "requestedAudioTrack=$it"
            )

            // Adaptive audio requests are not replayed.
            if (it.isAdaptive) {
                return
            }
            helper.changeAudioTrack(it)
        }
    }

    fun preferVideoMimeType(videoTrack: VideoTrack, markTrackId: Boolean) {
        // For an adaptive track, Dolby Vision is preferred when supported; otherwise null clears
        // the preference. A fixed track uses its own sample mime type.
        val sampleMimeType = if (videoTrack.isAdaptive) {
            if (dolbySupported) MimeTypes.VIDEO_DOLBY_VISION else null
        } else {
            videoTrack.mimeType
        }
        Logger.d(TAG, "preferVideoMimeType: sampleMimeType=$sampleMimeType")
        preferVideoMimeTypeInternal(sampleMimeType, markTrackId)
    }

    private fun preferVideoMimeTypeInternal(
        trackMimeType: String?,
        markTrackId: Boolean = false
    ) {
        // Without a selector nothing happens, and markTrackId is ignored as well.
        val trackSelector = trackSelector ?: return
        trackSelector.setParameters(
            trackSelector.buildUponParameters()
                .setPreferredVideoMimeType(trackMimeType).build()
        )

        // Recording the adaptive id makes the next buildTracks give the adaptive entry FORCED
        // through adaptiveTrackOf.
        if (markTrackId) {
            videoTracks.firstOrNull { it.isAdaptive }?.id?.let {
                lastSelectedTrackIds[0] = it
            }
        }
    }

    /**
     * A track matches when its parsed extraId, optionally cut after prefixToken, equals id, or
     * when its whole id string does. For example, with removeIdPrefix, an extraId "src:en"
     * compares as "en".
     */
    private fun List<Track>.firstOrNullById(
        id: String?,
        removeIdPrefix: Boolean = false,
        prefixToken: String = ":"
    ): Track? = if (id == null) {
        firstOrNull { UniqueId.of(it.id).trackIndex == -2 }
    } else {
        firstOrNull {
            UniqueId.of(it.id).extraId?.run {
                if (removeIdPrefix) substringAfter(prefixToken) else this
            } == id || it.id == id
        }
    }

    private fun clearTrackList() {
        videoTracks.clear()
        audioTracks.clear()
        textTracks.clear()
    }

    /**
     * For example, with no choice yet ("none"), a track the player has selected (DEFAULT) becomes
     * FORCED. Once a choice exists, only that exact id becomes FORCED, and a track that is merely
     * selected keeps DEFAULT.
     */
    private fun getFixedTrackSelectionFlag(
        id: String,
        lastRequestId: String,
        selectionFlag: Int
    ): Int {
        return if (id == lastRequestId || (lastRequestId == "none" && selectionFlag == C.SELECTION_FLAG_DEFAULT)) {
            C.SELECTION_FLAG_FORCED
        } else {
            selectionFlag
        }
    }

    // media track types: 0 video, 1 audio, 2 text
    private fun getTracksBy(trackType: Int): List<Track> {
        return when (trackType) {
            0 -> videoTracks
            1 -> audioTracks
            2 -> textTracks
            else -> emptyList()
        }
    }

    private fun buildTracks(exoTracks: Tracks) {

        // groupIndex is the position in exoTracks.groups, which overrideSelectionOf indexes later.
        // The ids therefore only hold for this same snapshot.
        exoTracks.groups.forEachIndexed { groupIndex, tracks: Tracks.Group ->
            val trackType = convertExoTrackTypeToMediaTrackType(tracks.type)
            // A group that is not supported contributes no tracks at all.
            if (tracks.isSupported) {
                val length = tracks.length
                for (trackIndex in 0 until length) {
                    val isTrackSupported = tracks.isTrackSupported(trackIndex)
                    val isTrackSelected = tracks.isTrackSelected(trackIndex)
                    val format = tracks.getTrackFormat(trackIndex)

                    // Skipped tracks still use up their index, so each id keeps the track's real
                    // position in its group.
                    if (!isTrackSupported) {
                        Logger.d(
                            TAG,
                            "buildTracks: format is not supported for this device. Format bitrate = ${format.bitrate} id = ${format.id}"
                        )
                        continue
                    }
                    val id = UniqueId(groupIndex, trackIndex, format.id, trackType).toString()
                    // This looks up the previous choice for the same media type.
                    val lastRequestId = lastSelectedTrackIds[trackType] ?: "none"
                    val selectionFlag = getFixedTrackSelectionFlag(
                        id,
                        lastRequestId,
                        if (isTrackSelected) C.SELECTION_FLAG_DEFAULT else 0
                    )
                    when (trackType) {
                        0 -> {
                            // && binds tighter than ||: trick-play tracks are dropped, and so are
                            // tracks whose bitrate, width and height are all unknown.
                            if (format.roleFlags and C.ROLE_FLAG_TRICK_PLAY == C.ROLE_FLAG_TRICK_PLAY ||
                                format.bitrate == Format.NO_VALUE &&
                                format.width == Format.NO_VALUE &&
                                format.height == Format.NO_VALUE
                            ) {
                                continue
                            }
                            videoTracks.add(
                                VideoTrack(
                                    id,
                                    format.bitrate,
                                    format.width,
                                    format.height,
                                    format.frameRate,
                                    selectionFlag = selectionFlag,
                                    isAdaptive = false,
                                    mimeType = format.sampleMimeType,
                                    codecs = format.codecs,
                                    containerMimeType = format.containerMimeType
                                )
                            )
                        }
                        1 -> {
                            // Audio without language, codecs or mime type is kept only in the MPGA
                            // case. There, format.id fills the third argument that the general
                            // branch fills with the language.
                            if (format.language == null &&
                                format.codecs == null &&
                                format.sampleMimeType == null
                            ) {
                                if (mpgaAudioFormatEnabled && format.id?.matches(
                                        MPGA_AUDIO_ID_REGEX
                                    ) == true
                                ) {
                                    audioTracks.add(
                                        AudioTrack(
                                            id,
                                            format.bitrate,
                                            format.id,
                                            format.label,
                                            format.channelCount,
                                            selectionFlag,
                                            isAdaptive = false,
                                            mimeType = format.sampleMimeType,
                                            codecs = format.codecs,
                                            sampleRate = format.sampleRate,
                                            containerMimeType = format.containerMimeType
                                        )
                                    )
                                }
                                // Skips the general add below whether or not the MPGA entry was
                                // added.
                                continue
                            }
                            audioTracks.add(
                                AudioTrack(
                                    id,
                                    format.bitrate,
                                    format.language.getLanguageFromFormat(),
                                    format.label,
                                    format.channelCount,
                                    selectionFlag,
                                    isAdaptive = false,
                                    mimeType = format.sampleMimeType,
                                    codecs = format.codecs,
                                    sampleRate = format.sampleRate,
                                    containerMimeType = format.containerMimeType
                                )
                            )
                        }
                        2 -> {
                            // A CEA-608 track takes format.id as its second argument and a
                            // language that may be null. Other text tracks take the label, and a
                            // missing language becomes "und".
                            if (format.sampleMimeType == MimeTypes.APPLICATION_CEA608) {
                                if (cea608CaptionsEnabled) {
                                    textTracks.add(
                                        TextTrack(
                                            id,
                                            format.id,
                                            format.language,
                                            selectionFlag
                                        )
                                    )
                                }
                            } else {
                                textTracks.add(
                                    TextTrack(
                                        id,
                                        format.label,
                                        format.language.getLanguageFromFormat(),
                                        selectionFlag,
                                        format.containerMimeType
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
        // This runs after every group, since it needs the final counts and the first entry of each
        // list.
        mayAddAdaptiveTracks()
    }

    private fun String?.getLanguageFromFormat(): String {
        return this ?: C.LANGUAGE_UNDETERMINED
    }

    private fun mayAddAdaptiveTracks() {
        var adaptiveVideoTrack: VideoTrack? = null
        var adaptiveAudioTrack: AudioTrack? = null
        // video, audio 트랙이 하나 있을경우 autoTrack은 추가하지 않음.
        if (videoTracks.size > 1) {
            // The adaptive id borrows the group of the first listed track.
            val videoGroupIndex = UniqueId.of(videoTracks.first().id).groupIndex
            adaptiveVideoTrack = adaptiveTrackOf(
                0,
                videoGroupIndex,
                videoTracks.first(),
                lastSelectedTrackIds[0] ?: "none"
            ) as? VideoTrack

            adaptiveVideoTrack?.run {
                // Remapping runs before the insert, so only the original entries can lose FORCED,
                // never the new adaptive entry.
                remappingSelectionFlag(0, this.selectionFlag)
                videoTracks.add(0, this)
            }
        }
        if (audioTracks.size > 1) {
            val audioGroupIndex = UniqueId.of(audioTracks.first().id).groupIndex
            adaptiveAudioTrack = adaptiveTrackOf(
                1,
                audioGroupIndex,
                audioTracks.first(),
                lastSelectedTrackIds[1] ?: "none"
            ) as? AudioTrack

            adaptiveAudioTrack?.run {
                remappingSelectionFlag(1, this.selectionFlag)
                audioTracks.add(0, this)
            }
        }
    }

    private fun adaptiveTrackOf(
        trackType: Int,
        groupIndex: Int,
        track: Track,
        lastSelectedTrackId: String
    ): Track? {
        // Returns null when the list already has an adaptive entry.
        if (adaptiveTrackAlreadyExist(trackType)) {
            return null
        }
        // trackIndex -1 marks adaptive. overrideSelectionOf returns null for it, which leaves only
        // a cleared override for the type.
        val id = UniqueId(
            groupIndex,
            -1, // trackIndex
            "adaptive", // formatId
            trackType
        ).toString()

        // FORCED when nothing has been chosen yet, or when this adaptive id was the last choice.
        val selectionFlag =
            if (lastSelectedTrackId == "none" || lastSelectedTrackId == id) C.SELECTION_FLAG_FORCED else 0
        return when (trackType) {
            // Bitrate 0 and size -1 make rebaseVideoTracks skip this entry.
            0 -> VideoTrack(
                id,
                0,
                -1,
                -1,
                0f,
                selectionFlag = selectionFlag,
                isAdaptive = true,
                mimeType = track.mimeType,
                containerMimeType = track.containerMimeType
            )
            1 -> AudioTrack(
                id,
                0,
                null,
                channelCount = 0,
                selectionFlag = selectionFlag,
                isAdaptive = true,
                mimeType = track.mimeType
            )
            else -> null
        }
    }

    // 원본 track 이 forced 인것을 자동으로 선택될 수 있도록
    private fun remappingSelectionFlag(trackType: Int, adaptiveSelectionFlags: Int) {
        // adaptive track 이 FORCED 선택되었다면 원본트랙을 FORCED -> DEFAULT 로 변경
        if (adaptiveSelectionFlags == C.SELECTION_FLAG_FORCED) {
            // Each entry is rebuilt through upon() instead of being changed in place. FORCED
            // becomes DEFAULT, and every other flag stays as it is.
            when (trackType) {
                0 -> {
                    val newList = videoTracks.map {
                        it.upon()
                            .selectionFlag(
                                if (it.selectionFlag == C.SELECTION_FLAG_FORCED)
                                    C.SELECTION_FLAG_DEFAULT else it.selectionFlag
                            )
                            .build() as VideoTrack
                    }
                    // The field now points to a new list, so a reference taken before this call
                    // keeps the old flags.
                    videoTracks = CopyOnWriteArrayList(newList)
                }
                1 -> {
                    val newList = audioTracks.map {
                        it.upon()
                            .selectionFlag(
                                if (it.selectionFlag == C.SELECTION_FLAG_FORCED)
                                    C.SELECTION_FLAG_DEFAULT else it.selectionFlag
                            )
                            .build() as AudioTrack
                    }
                    audioTracks = CopyOnWriteArrayList(newList)
                }
            }
        }
    }

    private fun adaptiveTrackAlreadyExist(trackType: Int): Boolean {
        return getTracksBy(trackType).any { it.isAdaptive }
    }


    private fun changeTrackInternal(trackType: Int, uniqueIdStr: String): Boolean {
        Logger.d(TAG, "changeTrack: uniqueId = $uniqueIdStr")

        if (trackSelector == null) {
            Logger.d(TAG, "changeTrack: arguments are invalid (trackSelector = $trackSelector")
            return false
        }
        val trackSelector = trackSelector ?: return false
        val uniqueId = UniqueId.of(uniqueIdStr)
        // Only the group index is checked here, not the track index.
        if (!validateUniqueId(uniqueId)) {
            return false
        }

        // Stored before the selector is updated. A later buildTracks uses it to flag this id
        // FORCED.
        lastSelectedTrackIds[trackType] = uniqueIdStr

        val override = overrideSelectionOf(uniqueId)
        // Starts from the current parameters, so unrelated selector settings carry over.
        val parameters = trackSelector.parameters.buildUpon()

        overrideTrack(trackType, override, parameters)

        return true
    }

    private fun overrideSelectionOf(uniqueId: UniqueId): TrackSelectionOverride? {
        val exoTracks = exoTracks ?: return null
        val groupIndex = uniqueId.groupIndex
        val trackIndex = uniqueId.trackIndex

        // Adaptive (-1) and -2 ids give no override, so overrideTrack only clears the type's
        // override.
        return if (trackIndex == -1 || trackIndex == -2) {
            null
        } else {
            // The group index was range-checked by validateUniqueId; the track index is used as
            // parsed.
            TrackSelectionOverride(exoTracks.groups[groupIndex].mediaTrackGroup, trackIndex)
        }
    }

    /**
     * All indices are taken as belonging to the first id's group. The result is null when the list
     * is empty or holds only -1 or -2 entries.
     */
    private fun overrideSelectionOf(uniqueIds: List<UniqueId>): TrackSelectionOverride? {
        if (uniqueIds.isEmpty()) return null
        val exoTracks = exoTracks ?: return null
        val groupIndex = uniqueIds.first().groupIndex
        val trackIndices = uniqueIds.filter { it.trackIndex != -1 && it.trackIndex != -2 }
            .map { it.trackIndex }
            .takeIf { it.isNotEmpty() }
            ?: return null
        return TrackSelectionOverride(exoTracks.groups[groupIndex].mediaTrackGroup, trackIndices)
    }

    private fun validateUniqueId(uniqueId: UniqueId?): Boolean {
        if (uniqueId == null) {
            Logger.w(TAG, "validateUniqueId: uniqueId is null")
            return false
        }
        val exoTracks = exoTracks
        if (exoTracks == null) {
            Logger.w(TAG, "validateUniqueId: exoTracks is null")
            return false
        }
        val groupIndex = uniqueId.groupIndex
        // getOrNull returns null for an index out of range instead of throwing.
        if (exoTracks.groups.getOrNull(groupIndex) == null) {
            Logger.w(TAG, "validateUniqueId: no matched group index")
            return false
        }
        return true
    }

    private fun overrideTrack(
        trackType: Int,
        override: TrackSelectionOverride?,
        parametersBuilder: DefaultTrackSelector.Parameters.Builder
    ) {
        val trackSelector = trackSelector ?: return
        val exoTrackType = convertTrackTypeToExoTrackType(trackType)
        // Clearing before adding leaves at most this one override for the type.
        parametersBuilder.clearOverridesOfType(exoTrackType)
        override?.run {
            parametersBuilder.addOverride(this)
        }
        // Passing the builder applies the built parameters to the selector.
        trackSelector.setParameters(parametersBuilder)
    }
}
