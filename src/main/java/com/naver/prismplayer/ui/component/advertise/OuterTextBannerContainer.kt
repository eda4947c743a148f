package com.naver.prismplayer.ui.component.advertise

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The place outside the video, in the player's layout, where a text banner ad is shown (handed to
 * the ad player as the display container's outer non-linear ad container).
 */
class OuterTextBannerContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
