/*
 * Lets any Surface use the reference-count calls; only a SharedSurface is counted, others pass
 * through unchanged.
 */
@file:JvmName("SharedSurfaceKt")

package com.naver.prismplayer.ui

import android.graphics.SurfaceTexture
import android.view.Surface

fun Surface.incrementRefCount(reason: String? = null): Surface? =
    if (this is SharedSurface) incrementRefCount(reason) else this

fun Surface.decrementRefCount(reason: String? = null) {
    if (this is SharedSurface) {
        decrementRefCount(reason)
    }
}

/**
 * Null when no unreleased wrapper exists.
 */
val SurfaceTexture.sharedSurface: SharedSurface?
    get() = SharedSurface.findSurface(this)
