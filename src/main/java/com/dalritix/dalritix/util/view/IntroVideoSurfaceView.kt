package com.dalritix.dalritix.util.view

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView

/**
 * The surface of the login screen's intro video. The app ships no intro video, so it
 * stays an empty surface; the login screen shows it or its still background by feature access.
 */
class IntroVideoSurfaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SurfaceView(context, attrs)
