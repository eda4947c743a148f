/*
 * Two playback states, play and pause, with no stopped value.
 */
package com.dalritix.cashhomt.domain.training.model

enum class AudioState {
    PLAY,
    PAUSE
}
