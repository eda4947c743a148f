/*
 * Turns the AudioMetadata list held by the source into MediaMetadataCompat items and exposes them
 * as audioList and through iteration. The constructor sets the state to initialized before
 * anything is loaded. load() rebuilds audioList from the current input and sets the state to error
 * when that input is null or empty, or to initialized otherwise. updateAudioMetadataList only
 * swaps the input, so load() must run again before audioList reflects the new list.
 */
package com.dalritix.dalritix.v2.view.mindkey.player.audio.data

import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import com.dalritix.dalritix.v2.util.CLog

class AudioPlayerSource(private var audioMetadataList: List<AudioMetadata>?) : AbstractAudioSource() {
    override var audioList: List<MediaMetadataCompat> = emptyList()
        private set

    init {
        state = STATE_INITIALIZED
    }

    override fun iterator(): Iterator<MediaMetadataCompat> = audioList.iterator()

    override fun load() {
        // A null or empty input also clears any previously loaded items, so iteration then yields
        // nothing.
        if (audioMetadataList.isNullOrEmpty()) {
            audioList = emptyList()
            state = STATE_ERROR

        } else {
            val mediaMetadataCompats = mutableListOf<MediaMetadataCompat>()
            audioMetadataList?.let { audios ->
                for (audio in audios) {
                    MediaMetadataCompat.Builder()
                        .from(audio)
                        .build()?.let {
                            mediaMetadataCompats += it
                        }
                }
            }

            // Copies each new item's metadata bundle into its description extras
            mediaMetadataCompats.forEach {
                val extras = it.description.extras
                // Items whose description has no extras bundle are left unchanged.
                if (extras != null) {
                    extras.putAll(it.bundle)
                }
            }
            // audioList is replaced only here, after the loop above has walked the items of
            // this load.
            audioList = mediaMetadataCompats
            CLog.d("load size = ${audioList.size}")
            state = STATE_INITIALIZED
        }
    }

    override fun updateAudioMetadataList(audioMetadataList: List<AudioMetadata>?) {
        this.audioMetadataList = audioMetadataList
    }

    /**
     * Writes the AudioMetadata fields into the builder under standard MediaMetadataCompat keys and
     * under custom string keys. Booleans are stored as the longs 1 or 0 and counts are widened to
     * Long. The method returns the same builder so that build() can be chained after it.
     */
    fun MediaMetadataCompat.Builder.from(audioMetadata: AudioMetadata): MediaMetadataCompat.Builder {

        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, audioMetadata.audioId)
        putString("METADATA_KEY_CHANNEL_ID", audioMetadata.channelId)
        putString("METADATA_KEY_ALBUM_ID", audioMetadata.albumId)
        putString(MediaMetadataCompat.METADATA_KEY_ARTIST, audioMetadata.artist)
        putLong("METADATA_KEY_IS_SUBSCRIBED_CHANNEL", if (audioMetadata.isSubscribedChannel) 1 else 0)
        putString("METADATA_KEY_AUDIO_TYPE", audioMetadata.audioType)


        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, audioMetadata.audioUrl)
        putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, audioMetadata.imageUrl)
        putString(MediaMetadataCompat.METADATA_KEY_TITLE, audioMetadata.title)
        putString(MediaMetadataCompat.METADATA_KEY_ARTIST, audioMetadata.artist)
        putString("METADATA_KEY_ARTIST_THUMBNAIL", audioMetadata.artistThumbnail)
        // playTime is multiplied by 1000, so a value of 90 is stored as a duration of 90000
        // milliseconds.
        putLong(MediaMetadataCompat.METADATA_KEY_DURATION, audioMetadata.playTime * 1000L)
        putLong("METADATA_KEY_FLAGS_MIND_KEY", 2)
        putString("METADATA_KEY_HASHTAG", audioMetadata.hashtag)
        putLong("METADATA_KEY_IS_LIKE", if (audioMetadata.isLike) 1 else 0)
        putLong("METADATA_KEY_LIKE_COUNT", audioMetadata.likeCount.toLong())
        putLong("METADATA_KEY_COMMENT_COUNT", audioMetadata.commentCount.toLong())
        putLong("METADATA_KEY_PLAY_COUNT", audioMetadata.playCount.toLong())

        putLong("METADATA_KEY_IS_SELECTED", if (audioMetadata.isSelected) 1 else 0)
        putLong("METADATA_KEY_IS_PLAYING", if (audioMetadata.isPlaying) 1 else 0)
        putLong("METADATA_KEY_IS_MINE", if (audioMetadata.isMine) 1 else 0)

        // The display keys repeat the title, artist and imageUrl values, so that descriptions
        // built from this metadata show them.
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, audioMetadata.title)
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, audioMetadata.artist)
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, audioMetadata.description)
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, audioMetadata.imageUrl)
        // Every item is marked as not downloaded.
        putLong(
            MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS,
            MediaDescriptionCompat.STATUS_NOT_DOWNLOADED.toLong()
        )

        return this
    }
}
