package com.naver.prismplayer.ui.component.advertise

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The layer of the player's layout that the ad player blacks out over the content while an ad
 * needs it hidden (handed to it as the ad display container's black-out container).
 */
class BlackOutContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
