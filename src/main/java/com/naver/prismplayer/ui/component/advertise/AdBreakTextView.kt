package com.naver.prismplayer.ui.component.advertise

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.R

/**
 * 중간광고(=AdBreak)시 표시되는 TextView<br>
 *
 * 광고 이벤트에 따라 중간광고 시작 안내 문구를 표시하고 숨김
 *
 * 관련 옵션:
 *
 * * `prismplayer_translate_by_overlay` - 컨트롤러 표시 상태와 연동하여 `translateY` 액션 사용 여부
 *
 * * `prismplayer_translate_offset` - `translateY` 실행시 사용할 `offset`
 */
class AdBreakTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AdBreakLayout(context, attrs, defStyleAttr), PrismPlayerUi, EventListener {
    init {
        addView(AppCompatTextView(context).apply {
            textSize = 15f
            setTextColor(Color.WHITE)
            text = resources.getString(R.string.prismplayer_player_ads_noti)
            setShadowLayer(2f, 0f, 0f, Color.parseColor("#80000000"))
        })
        // This runs after the parent's init has read the XML attributes. Translation therefore
        // stays off for this view, even when prismplayer_translate_by_overlay is set to true in
        // layout XML.
        translateByOverlay = false
    }
}
