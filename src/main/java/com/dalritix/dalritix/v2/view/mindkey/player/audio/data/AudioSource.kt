package com.dalritix.dalritix.v2.view.mindkey.player.audio.data

import android.support.v4.media.MediaMetadataCompat

/**
 * Represents a source of MediaMetadataCompat objects.
 */
interface AudioSource : Iterable<MediaMetadataCompat> {
    /**
     * Builds audioList from the stored metadata and updates the source state.
     */
    fun load()

    fun whenReady(performAction: (Boolean) -> Unit): Boolean

    /**
     * Replaces the input that the next load reads.
     */
    fun updateAudioMetadataList(audioMetadataList: List<AudioMetadata>?)

    /**
     * The items built by the last load.
     */
    val audioList: List<MediaMetadataCompat>
}

/**
 * State indicating the source was created, but no initialization has been performed.
 */
const val STATE_CREATED = 1

/**
 * State indicating initialization of the source is in progress.
 */
const val STATE_INITIALIZING = 2

/**
 * State indicating the source has been initialized and is ready to be used.
 */
const val STATE_INITIALIZED = 3

/**
 * State indicating an error has occurred.
 */
const val STATE_ERROR = 4
