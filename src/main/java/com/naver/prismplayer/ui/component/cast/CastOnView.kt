/*
 * Text label that shows which cast device is connecting or playing. bind first reflects the
 * player's current cast device, if there is one, and then follows castEvent. Selected and
 * Connected show the device name with a connecting or playing suffix, while Unselected and
 * Disconnected clear the text and hide the view.
 */
package com.naver.prismplayer.ui.component.cast

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.naver.prismplayer.player.cast.CastEvent
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.extensions.compareAndSetText

open class CastOnView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), PrismPlayerUi {
    private var uiContext: PrismUiContext? = null

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        // With no cast device, the visibility is left as the layout set it.
        uiContext.player?.castDevice?.also {
            visibility = View.VISIBLE
            // A device that is already connected reads as playing, otherwise as connecting, which
            // matches the texts the events below produce.
            text = if (it.connected.get()) "${it.displayName} 재생 중" else "${it.displayName} 연결 중"
        }

        uiContext.castEvent.subscribe(false) { event ->
            when(event) {
                is CastEvent.Selected -> {
                    compareAndSetText("${event.castDevice.displayName} 연결 중")
                    visibility = View.VISIBLE
                }
                is CastEvent.Unselected -> {
                    compareAndSetText("")
                    visibility = View.GONE
                }
                is CastEvent.Connected -> {
                    compareAndSetText("${event.castDevice.displayName} 재생 중")
                    this.visibility = View.VISIBLE
                }
                is CastEvent.Disconnected -> {
                    compareAndSetText("")
                    visibility = View.GONE
                }
                else -> {}
            }
        }
    }

    /**
     * Only drops the stored context; the last text and visibility stay as they are.
     */
    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }
}
