/*
 * Switches visibility while the user drags a seek bar, driven by the start and stop tracking
 * callbacks. The XML flag read at construction decides whether the layout disappears during the
 * drag or appears only during it.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.listener.UiEventListener

class SeekStateLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    UiEventListener {

    /**
     * Defaults to true when the attribute is absent.
     */
    private var hide = true

    init {
        val attributes =
            context.obtainStyledAttributes(attrs, R.styleable.SeekStateLayout)

        hide = attributes.getBoolean(
            R.styleable.SeekStateLayout_prismplayer_hide_while_seeking,
            hide
        )

        attributes.recycle()
    }

    override fun onStartTrackingSeekBar() {
        // With hide true the layout leaves the layout pass (GONE) while dragging; with false it
        // appears only then.
        visibility = if (hide) View.GONE else View.VISIBLE
    }

    override fun onStopTrackingSeekBar() {
        // Restores the state opposite to the one set when tracking started.
        visibility = if (hide) View.VISIBLE else View.GONE
    }
}
