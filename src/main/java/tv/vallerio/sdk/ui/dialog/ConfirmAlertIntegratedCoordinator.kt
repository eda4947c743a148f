/*
 * Fills a confirmation dialog view from a Params object and wires its buttons once the view is
 * attached. attach hides the optional parts, fixes sizes and margins, and then calls bind. bind
 * shows the title, message, buttons, close button and icon only when their params carry content.
 * bindUx then subscribes debounced clicks that run the matching action and close the dialog, with
 * each subscription held by rxBinder. detach stops the overlay's frame animation if it is running.
 */
package tv.vallerio.sdk.ui.dialog

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.jakewharton.rxbinding2.view.clicks

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action

import java.util.concurrent.TimeUnit

import timber.log.Timber

import tv.vallerio.sdk.R
import tv.vallerio.sdk.data.Host
import tv.vallerio.sdk.ui.coordinator.JamCoordinator
import tv.vallerio.sdk.ui.extension.bindView
import tv.vallerio.sdk.ui.util.ScreenUtil
import tv.vallerio.sdk.util.Objects

/**
 * A null context throws at the !! before the JamCoordinator constructor runs, so callers must pass
 * a real Context.
 */
internal class ConfirmAlertIntegratedCoordinator(context: Context?, private val params: ConfirmAlertIntegratedDialog.Params, closeAction: Action?)
    : JamCoordinator(context!!, closeAction) {
    private val giftIcon: ImageView by bindView(R.id.jamsdk_dialog_gift_icon)
    private val dialogTitleTextView: TextView by bindView(R.id.jamsdk_dialog_title)
    private val dialogDescriptionTextView: TextView by bindView(R.id.jamsdk_dialog_description)
    private val dividerView: View by bindView(R.id.jamsdk_dialog_divider)
    private val recyclerView: RecyclerView by bindView(R.id.jamsdk_dialog_recyclerView)
    private val sponsorLayerView: View by bindView(R.id.jamsdk_dialog_sponsor_layer)
    private val closeButton: ImageButton by bindView(R.id.jamsdk_dialog_close)
    private val okButton: Button by bindView(R.id.jamsdk_dialog_ok)
    private val cancelButton: Button by bindView(R.id.jamsdk_dialog_cancel)
    private val topSpaceView: View by bindView(R.id.jamsdk_dialog_top_space)
    private val dialogView: View by bindView(R.id.jamsdk_dialog)
    private val effectImageView: ImageView by bindView(R.id.jamsdk_dialog_window_overlay_effect)

    /**
     * Runs only from attach, after the reset, so each branch sets visibility explicitly instead of
     * relying on earlier state.
     */
    private fun bind() {
        if (Objects.isNotEmpty(params.title)) {
            dialogTitleTextView.visibility = View.VISIBLE
            dialogTitleTextView.text = params.title
        } else {
            dialogTitleTextView.visibility = View.GONE
        }

        if (Objects.isNotEmpty(params.message)) {
            dialogDescriptionTextView.text = params.message
            dialogDescriptionTextView.visibility = View.VISIBLE
        } else {
            dialogDescriptionTextView.visibility = View.GONE
        }
        if (Objects.isNotEmpty(params.ok)) {
            okButton.text = params.ok
            okButton.visibility = View.VISIBLE
        } else {
            okButton.visibility = View.GONE
        }
        if (Objects.isNotEmpty(params.cancel)) {
            cancelButton.text = params.cancel
            cancelButton.visibility = View.VISIBLE
        } else {
            cancelButton.visibility = View.GONE
        }
        // With both buttons shown, the ok button's bottom margin drops to 0 so the cancel button
        // sits directly below it; the local params here shadows the constructor params.
        if (okButton.visibility == View.VISIBLE && cancelButton.visibility == View.VISIBLE) {
            val params = okButton.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = 0
            okButton.layoutParams = params
        }
        // Any id of 0 or less falls back to the default ok drawable.
        okButton.setBackgroundResource(if (params.okBtnBackgroundRes > 0) params.okBtnBackgroundRes else R.drawable.jamsdk_btn_ok)
        if (params.isCloseEnable) {
            closeButton.visibility = View.VISIBLE
        } else {
            closeButton.visibility = View.GONE
        }
        // A non-empty iconUrl takes priority over iconResId. For example, an empty iconUrl with
        // iconResId 0 hides the icon and shows the 30dp top spacer instead.
        if (Objects.isEmpty(params.iconUrl)) {
            if (params.iconResId > 0) {
                giftIcon.visibility = View.VISIBLE
                giftIcon.setImageResource(params.iconResId)
            } else {
                giftIcon.visibility = View.GONE
                topSpaceView.visibility = View.VISIBLE
            }
        } else {
            giftIcon.visibility = View.VISIBLE
            // The URL is passed through Host.imageUrl first and center-cropped into the icon view.
            Glide.with(giftIcon)
                    .load(Host.imageUrl(params.iconUrl!!))
                    .apply(RequestOptions
                            .bitmapTransform(CenterCrop()))
                    .into(giftIcon)
        }
        val titleParams = dialogTitleTextView.layoutParams as ViewGroup.MarginLayoutParams
        // attach always leaves sponsorLayerView GONE and bind never shows it, so in practice only
        // the icon decides this margin. At a density of 2, 12.5dp becomes 25px.
        if (sponsorLayerView.visibility == View.VISIBLE || giftIcon.visibility == View.VISIBLE) {
            titleParams.topMargin = ScreenUtil.dpToPixel(context, 12.5f).toInt()
        } else {
            titleParams.topMargin = 0
        }
        bindUx()
    }

    private fun bindUx() {
        // Errors thrown by closeAction are logged and do not prevent close from running.
        val doClose = {
            params.closeAction?.apply {
                try {
                    run()
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
            close()
        }
        // debounce emits a click only after 500 ms with no further clicks, so a rapid double tap
        // closes once. It delivers on a background scheduler, which is why observeOn moves the
        // work back to the main thread.
        rxBinder.bind(closeButton
                .clicks()
                .debounce(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ doClose() }, { Timber.e(it) }))
        // A tap on the root view closes the dialog the same way as the close button, closeAction
        // included, when closing is enabled.
        if (params.isCloseEnable) rxBinder.bind(view?.clicks()
                ?.debounce(500L, TimeUnit.MILLISECONDS)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ doClose() }, { Timber.e(it) }))
        // The ok action runs before close, and close still happens when the action throws.
        rxBinder.bind(okButton
                .clicks()
                .debounce(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    try {
                        params.okAction?.run()
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                    this@ConfirmAlertIntegratedCoordinator.close()
                }, { Timber.e(it) }))
        rxBinder.bind(cancelButton
                .clicks()
                .debounce(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // This mirrors the ok handler: an absent cancelAction is skipped, a throwing
                    // one is logged, and the dialog closes either way.
                    if (params.cancelAction != null) {
                        try {
                            params.cancelAction!!.run()
                        } catch (e: Exception) {
                            Timber.e(e)
                        }
                    }
                    this@ConfirmAlertIntegratedCoordinator.close()
                }, { Timber.e(it) }))
    }

    /**
     * The view is returned to a known baseline here, with cancel, icon, divider, list, sponsor
     * layer and spacer hidden and ok shown, so that bind only has to reveal what the params ask
     * for.
     */
    override fun attach(view: View) {
        super.attach(view)
        okButton.visibility = View.VISIBLE
        closeButton.setImageResource(R.drawable.jamsdk_btn_popup_close)
        // The dialog width is fixed to the jamsdk_popup_min_width dimension, whatever the content
        // size.
        dialogView.layoutParams.width = view.resources.getDimensionPixelSize(R.dimen.jamsdk_popup_min_width)

        val giftIconParams = giftIcon.layoutParams as ViewGroup.MarginLayoutParams
        giftIconParams.topMargin = ScreenUtil.dpToPixel(context, 25f).toInt()
        topSpaceView.layoutParams.height = ScreenUtil.dpToPixel(context, 30f).toInt()
        // The spacer gets its 30dp height now but stays hidden unless bind finds no icon of either
        // kind.
        topSpaceView.visibility = View.GONE

        sponsorLayerView.visibility = View.GONE
        giftIcon.visibility = View.GONE
        dividerView.visibility = View.GONE
        recyclerView.visibility = View.GONE
        cancelButton.visibility = View.GONE
        bind()
    }

    override fun detach(view: View) {
        super.detach(view)
        // Only a running AnimationDrawable is stopped; any other background is left untouched.
        effectImageView.background.apply {
            if (this is AnimationDrawable && this.isRunning) {
                stop()
            }
        }
    }
}
