package com.dalritix.dalritix.v2.view.mindkey.player.audio.data

import androidx.annotation.IntDef

/**
 * Indicates the state that the audio source is in.
 */
@IntDef(STATE_CREATED, STATE_INITIALIZING, STATE_INITIALIZED, STATE_ERROR)
@Retention(AnnotationRetention.SOURCE)
annotation class State
