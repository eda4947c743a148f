/*
 * Shows and removes tooltips through the Tooltip library, using one shared style and a
 * close-on-any-touch policy. Each message-id overload looks up the string from the context and
 * hands it to the string overload, which builds a tooltip keyed by the anchor's id and shows it.
 * The remove function derives the key the same way, so it removes the tooltip that was shown for
 * that anchor id. Anchors without an id all share one fallback key.
 */
package tv.vallerio.sdk.ui.util

import android.content.Context
import android.view.View

import io.reactivex.functions.Consumer

import it.sephiroth.android.library.tooltip.Tooltip
import it.sephiroth.android.library.tooltip.Tooltip.TooltipView

import timber.log.Timber

import tv.vallerio.sdk.R

object TooltipUtils {
    /**
     * Auto-dismiss time applied when a caller gives none.
     */
    private const val DEFAULT_DISMISS_MS = 5000

    fun show(
        context: Context,
        anchor: View,
        gravity: Tooltip.Gravity,
        messageId: Int) {
        val text = context.getString(messageId)
        show(context, anchor, gravity, text)
    }

    fun show(
        context: Context,
        anchor: View,
        gravity: Tooltip.Gravity,
        withArrow: Boolean,
        messageId: Int) {
        val text = context.getString(messageId)
        show(context, anchor, gravity, text, withArrow = withArrow)
    }

    fun show(
        context: Context,
        anchor: View,
        gravity: Tooltip.Gravity,
        messageId: Int,
        dismissMs: Long) {
        val text = context.getString(messageId)
        show(context, anchor, gravity, text, dismissMs = dismissMs)
    }

    fun show(
        context: Context,
        anchor: View,
        gravity: Tooltip.Gravity,
        messageId: Int,
        overlay: Boolean,
        dismissMs: Long,
        hideCallback: Consumer<TooltipView>) {
        val text = context.getString(messageId)
        show(context, anchor, gravity, text, overlay = overlay, dismissMs = dismissMs, hideCallback = hideCallback)
    }

    /**
     * Generates Java overloads for the trailing default parameters, so Java callers can omit them
     * in order.
     */
    @JvmOverloads
    fun show(
        context: Context,
        anchor: View,
        gravity: Tooltip.Gravity,
        message: String,
        overlay: Boolean = false,
        withArrow: Boolean = true,
        hideCallback: Consumer<TooltipView> = Consumer {},
        dismissMs: Long = DEFAULT_DISMISS_MS.toLong()) {

        // Anchors with no id all fall back to 1004, so their tooltips share one key and one remove
        // target.
        val builder = Tooltip.Builder(if (anchor.id == View.NO_ID) 1004 else anchor.id)
            .withStyleId(R.style.Jam_Widget_Tooltip)
            .text(message)
            .anchor(anchor, gravity)
            .closePolicy(Tooltip.ClosePolicy.TOUCH_ANYWHERE_NO_CONSUME, dismissMs)
            .withArrow(withArrow)
            .withOverlay(overlay)
            .withCallback(object : Tooltip.Callback {
                override fun onTooltipClose(tooltipView: TooltipView, fromUser: Boolean, containsTouch: Boolean) {

                }

                override fun onTooltipFailed(tooltipView: TooltipView) {
                }

                override fun onTooltipHidden(tooltipView: TooltipView) {
                    // Any exception from the caller's callback is logged and dropped, so it never
                    // reaches the tooltip library.
                    try {
                        hideCallback.accept(tooltipView)
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }

                override fun onTooltipShown(tooltipView: TooltipView) {
                }
            })
        Tooltip.make(context, builder.build()).show()
    }

    fun remove(context: Context?, anchor: View) {
        // Uses the same id rule as show, so the key matches the one used when the tooltip was
        // built.
        Tooltip.remove(context, if (anchor.id == View.NO_ID) 1004 else anchor.id)
    }
}
