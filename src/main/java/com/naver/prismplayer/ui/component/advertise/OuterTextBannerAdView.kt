/*
 * Shows a text banner ad outside the player video, with a body text, a link icon and a close
 * button inflated from one layout. It starts hidden and only becomes visible through open(), which
 * then runs show() to fill the body from the current text ad metadata. bind() attaches click and
 * press-effect listeners and unbind() removes them, so taps only act while a uiContext is bound.
 * restore() replays the saved ad state, reopening an opened banner and closing a folded or closed
 * one.
 */
package com.naver.prismplayer.ui.component.advertise

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.extensions.isInbound
import java.math.BigDecimal

class OuterTextBannerAdView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TextBannerAdView(
    context, attrs, defStyleAttr
), View.OnClickListener {

    private companion object {
        const val TAG = "OuterTextBannerAdView"
    }

    override val hidePolicy: HidePolicy = HidePolicy.CLOSE

    /**
     * Fallback icons used when the inherited closeButtonDrawable or linkButtonDrawable is null.
     */
    private val defaultCloseButtonDrawable: Drawable? = ContextCompat.getDrawable(
        context, R.drawable.prismplayer_text_ad_btn_close_nor
    )
    private var defaultLinkButtonDrawable: Drawable? = ContextCompat.getDrawable(
        context, R.drawable.prismplayer_text_ad_icon_link_l
    )

    /**
     * Body text colour used when the layout does not set prismplayer_text_banner_outer_text_color.
     */
    private var defaultTextColor: Int = Color.parseColor("#dddddd")

    private val adBtnBannerCloseOuterButton: ImageView by lazy {
        findViewById<ImageView>(
            R.id.ad_btn_banner_close_outer_button
        )
    }

    private val adLinkOuterButton: ImageView by lazy {
        findViewById<ImageView>(
            R.id.ad_link_outer_button
        )
    }

    private val adTextOuterBody: TextView by lazy {
        findViewById<TextView>(
            R.id.ad_text_outer_body
        )
    }

    private val adClickOuterLayout: View by lazy {
        findViewById<View>(
            R.id.ad_click_outer_layout
        )
    }

    /**
     * The layout must be inflated before the lazy views below are first read, because each one is
     * found by id inside it.
     */
    init {
        LayoutInflater.from(context).inflate(
            R.layout.prismplayer_text_banner_ad_outer, this
        )

        val a = context.obtainStyledAttributes(
            attrs, R.styleable.OuterTextBannerAdView
        )

        adBtnBannerCloseOuterButton.setImageDrawable(
            closeButtonDrawable ?: defaultCloseButtonDrawable
        )
        adLinkOuterButton.setImageDrawable(
            linkButtonDrawable ?: defaultLinkButtonDrawable
        )

        adTextOuterBody.apply {
            setTextColor(
                a.getColor(
                    R.styleable.OuterTextBannerAdView_prismplayer_text_banner_outer_text_color,
                    defaultTextColor
                )
            )
        }
        a.recycle()

        // Stays hidden until open() is called.
        visibility = View.GONE
    }

    override fun bind(uiContext: PrismUiContext) {
        super.bind(uiContext)

        initListener()
    }

    override fun unbind(uiContext: PrismUiContext) {
        releaseListener()

        super.unbind(uiContext)
    }

    /**
     * Converting through toString() compares the float as it prints rather than as its binary
     * expansion. For example, a bias of 0.9 gives BigDecimal 0.9, which is below 1, so this
     * returns true; a bias of exactly 1.0 returns false.
     */
    override fun preemptable(uiContext: PrismUiContext): Boolean {
        if (uiContext == null) {
            return false
        }
        val bias = BigDecimal(uiContext.scaleBias.get().toString())
        val standardSize = BigDecimal(1f.toString())
        return bias < standardSize
    }

    override fun open() {
        Logger.d(TAG, "open:")
        // Visibility is set before show() so the banner is actually on screen when it is shown.
        visibility = VISIBLE
        show()
    }

    override fun show(animate: Boolean) {
        Logger.d(TAG, "show: title = ${uiContext?.textAdContext?.meta?.extraInfo} visibility = ${visibility}")
        super.show(animate)
        adTextOuterBody.text = uiContext?.textAdContext?.meta?.extraInfo

        adClickOuterLayout.visibility = View.VISIBLE
        adBtnBannerCloseOuterButton.visibility = View.VISIBLE
    }

    override fun close() {
        Logger.d(TAG, "close:")
        super.close()
    }

    override fun clear() {
        Logger.d(TAG, "clear:")
        super.clear()
        // Clearing the text stops an earlier ad's text from showing before the next show() fills
        // it again.
        adTextOuterBody.text = ""
    }

    private fun initListener() {
        adClickOuterLayout.setOnClickListener(this)
        adClickOuterLayout.setOnTouchListener(pressEffectedTouchListener)

        adBtnBannerCloseOuterButton.setOnClickListener(this)
    }

    private fun releaseListener() {
        adClickOuterLayout.setOnClickListener(null)
        adClickOuterLayout.setOnTouchListener(null)

        adBtnBannerCloseOuterButton.setOnClickListener(null)
    }

    /**
     * Taps arriving while no uiContext is bound are ignored.
     */
    override fun onClick(v: View?) {
        uiContext ?: return

        if (v == adClickOuterLayout) {
            clicked()
        } else if (v == adBtnBannerCloseOuterButton) {
            close()
        }
    }

    /**
     * Dims the pressed view to half alpha and restores full alpha on release, on cancel, or when
     * the finger slides outside the view. It returns false, so the event is not consumed and the
     * click listener still fires. It is declared after init but only read in bind(), so it is
     * already set by then.
     */
    private val pressEffectedTouchListener: (View, MotionEvent) -> Boolean = { v, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                v.alpha = 0.5f
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                v.alpha = 1f
            }

            MotionEvent.ACTION_MOVE -> {
                if (!v.isInbound(event.x.toInt(), event.y.toInt())) {
                    v.alpha = 1f
                }
            }
        }
        false
    }

    override fun restore() {
        Logger.d(TAG, "restore : state - $state")
        when (state) {
            TextAdState.OPENED -> {
                Logger.d(TAG, "restore : opened")
                open()
            }

            // A folded banner is restored as closed, not folded.
            TextAdState.FOLDED, TextAdState.CLOSED -> {
                Logger.d(TAG, "restore : folded or closed")
                close()
            }

            else -> {
                // nothing to restore for other states
            }
        }
    }
}
