/*
 * Closes a popup by popping the hosting activity's fragment back stack when the button is clicked.
 * The bound context is only stored and cleared; the click path uses the view's own Context
 * instead.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext

/**
 * Popup Close Button
 * Close 버튼을 클릭 했을때 Activity 에 처리를 위임함.
 *
 *
 */
open class PopupCloseButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr), PrismPlayerUi {

    init {
        isClickable = true
    }

    private var uiContext: PrismUiContext? = null

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun performClick(): Boolean {
        (context as? AppCompatActivity)
                ?.supportFragmentManager
                ?.popBackStack()

        return super.performClick()
    }
}
