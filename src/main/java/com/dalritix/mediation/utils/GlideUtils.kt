package com.dalritix.mediation.utils

import android.app.Activity
import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

internal object GlideUtils {
    /**
     * Null when the context is an activity that is finishing or destroyed, where Glide would throw.
     */
    fun Context.contextSafeGlide(): RequestManager? {
        if (this is Activity && (isFinishing || isDestroyed)) return null
        return Glide.with(this)
    }
}
