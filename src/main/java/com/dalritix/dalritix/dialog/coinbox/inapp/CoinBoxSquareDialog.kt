/*
 * Shows a coin-box promotion dialog in one of two layouts chosen by the Builder's type. POPUP uses
 * the raffle layout: an optional image, an HTML body in a WebView, and negative and positive
 * buttons. Any other type uses the ad layout: a clickable image and a close button. Listeners are
 * wired at construction, and the content is filled in show just before display. Link taps open
 * builder.linkUrl through LinkUtil tagged "square".
 */
package com.dalritix.dalritix.dialog.coinbox.inapp

import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import android.webkit.WebView
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.dialog.coinbox.BottomMarginDialog
import com.dalritix.dalritix.extentions.loadUrl
import com.dalritix.dalritix.extentions.visible
import com.dalritix.dalritix.util.LinkUtil
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.util.view.SquareImageView

/**
 * The layout is fixed at construction from builder.type, while show reads the builder again, so
 * text and image URLs are taken as they stand when show is called.
 */
class CoinBoxSquareDialog(activityContext: Context, val builder: Builder) : BottomMarginDialog(activityContext) {

    init {
        initView()
    }

    private fun initView() {
        // Any value other than POPUP, SQUARE or otherwise, takes the ad layout.
        if (builder.type == POPUP) {
            setContentView(R.layout.dialog_coinbox_raffle)
            initPopup()
        } else {
            setContentView(R.layout.dialog_coinbox_ad)
            initSquare()
        }
    }

    private fun initPopup() {
        findViewById<WebView>(R.id.wv_body_text).settings.apply {
            javaScriptEnabled = true
            defaultTextEncodingName = "UTF-8"
        }
        findViewById<WebView>(R.id.wv_body_text).isHorizontalScrollBarEnabled = false
        findViewById<WebView>(R.id.wv_body_text).isVerticalScrollBarEnabled = false
        // A transparent background lets the dialog layout show behind the HTML body.
        findViewById<WebView>(R.id.wv_body_text).setBackgroundColor(Color.TRANSPARENT)
        // Consume long clicks on the body text
        findViewById<WebView>(R.id.wv_body_text).setOnLongClickListener { true }
        findViewById<TextView>(R.id.tv_negative_btn).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_positive_btn).setOnClickListener {
            // The positive button opens the link only when one is set, but it dismisses the dialog
            // either way.
            builder.linkUrl?.let { LinkUtil(context, "square").startActivityForUrl(it) }
            dismiss()
        }
    }

    private fun initSquare() {
        findViewById<ImageView>(R.id.iv_ad_close_btn).setOnClickListener { dismiss() }
        findViewById<ImageView>(R.id.iv_ad_image).setOnClickListener {
            // Tapping the ad image opens the link without dismissing; only the close button
            // dismisses in this layout.
            builder.linkUrl?.let { LinkUtil(context, "square").startActivityForUrl(it) }
        }
    }

    override fun show() {
        // If the context fails the check, no content is loaded, the dialog is not shown and no
        // impression event is sent.
        if (!Utils.isValidContextForGlide(context)) return
        if (builder.type == POPUP) {
            showPopup()
        } else {
            showSquare()
        }
        // Content is filled before super.show so the dialog appears with it, and the impression
        // event is logged once per show that gets past the context check.
        super.show()
        DalriTixApp.firebase("lock_coinbox_impression")
    }

    private fun showPopup() {
        // The image view is made visible only when imageUrl is non-null; otherwise it keeps the
        // visibility set in its layout.
        builder.imageUrl?.let {
            findViewById<SquareImageView>(R.id.siv_image).apply {
                visible()
                loadUrl(it)
            }
        }
        // The HTML body is loaded as inline data with its charset given in the MIME type.
        findViewById<WebView>(R.id.wv_body_text).loadData(builder.bodyText, "text/html; charset=UTF-8", null)
        findViewById<TextView>(R.id.tv_negative_btn).text = builder.negativeBtnText
        findViewById<TextView>(R.id.tv_positive_btn).text = builder.positiveBtnText
    }

    private fun showSquare() {
        builder.imageUrl?.let {
            findViewById<ImageView>(R.id.iv_ad_image).apply {
                visible()
                loadUrl(it)
            }
        }
    }

    /**
     * Holds the dialog's content; each property can only be written through its setter, and each
     * setter returns the same Builder for chaining. type starts at 0, which equals POPUP.
     */
    class Builder {
        var bodyText: String? = null
            private set
        var positiveBtnText: String? = null
            private set
        var negativeBtnText: String? = null
            private set
        var linkUrl: String? = null
            private set
        var imageUrl: String? = null
            private set
        var type = 0
            private set

        fun setBodyText(bodyText: String?): Builder {
            this.bodyText = bodyText
            return this
        }

        fun setNegativeBtnText(negativeBtnText: String?): Builder {
            this.negativeBtnText = negativeBtnText
            return this
        }

        fun setPositiveBtnText(positiveBtnText: String?): Builder {
            this.positiveBtnText = positiveBtnText
            return this
        }

        fun setLinkUrl(linkUrl: String?): Builder {
            this.linkUrl = linkUrl
            return this
        }

        fun setImageUrl(imageUrl: String?): Builder {
            this.imageUrl = imageUrl
            return this
        }

        /**
         * Calling setType with no argument selects POPUP.
         */
        fun setType(type: Int = POPUP): Builder {
            this.type = type
            return this
        }
    }

    /**
     * Only POPUP is compared directly; SQUARE works through the else branches.
     */
    companion object {
        const val POPUP = 0
        const val SQUARE = 1
    }

}
