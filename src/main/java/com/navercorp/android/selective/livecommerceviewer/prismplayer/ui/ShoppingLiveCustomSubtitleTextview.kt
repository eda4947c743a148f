package com.navercorp.android.selective.livecommerceviewer.prismplayer.ui

import android.content.Context
import android.util.AttributeSet
import com.naver.prismplayer.ui.component.SubtitleTextView

/**
 * 자막 표시 TextView: the player's subtitle view, placed in the live layouts.
 */
class ShoppingLiveCustomSubtitleTextview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SubtitleTextView(context, attrs, defStyleAttr)
