package com.dalritix.dalritix.util

/**
 * The shutter sound the capture screens play: the platform's media action sound.
 */
typealias MediaActionSound = android.media.MediaActionSound
