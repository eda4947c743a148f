package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R

/**
 * This layout should be used to contain some views displayed when PIP starts or ends by a FrameLayout.
 * PIP mode 진입/종료 시 함께 노출되고 감춰져야 하는 컨트롤들은 해당 레이아웃을 사용하여 처리한다.
 */
class PipStateLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), PrismPlayerUi {
    /**
     * When null, PIP changes never touch this layout's visibility. It stays null unless the XML
     * attribute is present, so the fallback value of true is never used.
     */
    var isEnabledInPictureInPictureMode: Boolean? = null

    init {
        context.obtainStyledAttributes(attrs, R.styleable.PipStateLayout).run {
            if (hasValue(R.styleable.PipStateLayout_prismplayer_pip_enabled)) {
                isEnabledInPictureInPictureMode = getBoolean(R.styleable.PipStateLayout_prismplayer_pip_enabled, true)
            }
            recycle()
        }
    }

    override fun bind(uiContext: PrismUiContext) {
        uiContext.isInPictureInPictureMode.subscribe { inPIP ->
            if (!uiContext.attached) {
                // Events that arrive while the UI context is not attached are ignored.
                return@subscribe
            }

            // When true, the layout is VISIBLE only in PIP. When false, it is VISIBLE only outside
            // PIP. Otherwise it is GONE, so it takes no space.
            isEnabledInPictureInPictureMode?.also { enabledInPip ->
                visibility = if (if (enabledInPip) inPIP else inPIP == false) View.VISIBLE else View.GONE
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
    }

}
