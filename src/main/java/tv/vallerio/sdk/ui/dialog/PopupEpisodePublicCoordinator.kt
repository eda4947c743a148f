/*
 * Shows a one-off episode popup built from an SdkPopupEpisodePublic: a sponsor banner, a title, a
 * description and one action button, inside a layout it shares with other popups. attach hides the
 * parts of that layout this popup never uses, fills each remaining part from the popup data, and
 * then wires three click streams through rxBinder. Every click path ends in close(), which runs
 * the closeAction passed in. A landing page is opened only from the OK button.
 */
package tv.vallerio.sdk.ui.dialog

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.jakewharton.rxbinding2.internal.AnyToUnit
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import org.koin.core.inject

import timber.log.Timber

import tv.vallerio.sdk.JamSdkLiveActivity
import tv.vallerio.sdk.R
import tv.vallerio.sdk.attachToKoinLifecycle
import tv.vallerio.sdk.cache.JamCache
import tv.vallerio.sdk.data.Host
import tv.vallerio.sdk.data.repository.LoggingRepository
import tv.vallerio.sdk.protocol.struct.episodepublic.SdkPopupEpisodePublic
import tv.vallerio.sdk.ui.coordinator.JamCoordinator
import tv.vallerio.sdk.ui.extension.bindView
import tv.vallerio.sdk.ui.util.IntentUtils
import tv.vallerio.sdk.ui.util.ScreenUtil
import tv.vallerio.sdk.util.Objects

/**
 * The activity is kept as AppCompatActivity so it can start intents, resolve strings and, when it
 * is a JamSdkLiveActivity, supply a share URL.
 */
class PopupEpisodePublicCoordinator(private val activity : AppCompatActivity, private val popupEpisodePublic : SdkPopupEpisodePublic, closeAction : Action) : JamCoordinator(activity, closeAction) {
    private val sponsorBannerImageView by bindView<ImageView>(R.id.jamsdk_dialog_sponsor_banner)
    private val giftIconImageView by bindView<ImageView>(R.id.jamsdk_dialog_gift_icon)
    private val titleTextView by bindView<TextView>(R.id.jamsdk_dialog_title)
    private val descriptionTextView by bindView<TextView>(R.id.jamsdk_dialog_description)
    private val dividerView by bindView<View>(R.id.jamsdk_dialog_divider)
    private val recyclerView by bindView<RecyclerView>(R.id.jamsdk_dialog_recyclerView)
    private val sponsorView by bindView<View>(R.id.jamsdk_dialog_sponsor_layer)
    private val closeImageButton by bindView<ImageButton>(R.id.jamsdk_dialog_close)
    private val okButton by bindView<Button>(R.id.jamsdk_dialog_ok)
    private val topSpaceView by bindView<View>(R.id.jamsdk_dialog_top_space)
    private val jamCache by inject<JamCache>()
    private val loggingRepository by inject<LoggingRepository>()

    /**
     * super.attach(view) runs first, before any bound view is touched. The fixed visibility
     * settings below switch off the gift icon, the divider and the list that this shared layout
     * holds for other popup kinds.
     */
    override fun attach(view : View) {
        super.attach(view)
        topSpaceView.visibility = View.VISIBLE
        giftIconImageView.visibility = View.GONE
        dividerView.visibility = View.GONE
        recyclerView.visibility = View.GONE
        okButton.visibility = View.VISIBLE

        handleTitleImage()
        handleTitle()
        handleDescription()
        handleButtonTitle()

        rxBinder.bind(RxView.clicks(closeImageButton).map(AnyToUnit).attachToKoinLifecycle().subscribe(Consumer {
            close()
        }, Consumer { Timber.e(it) }))

        // Tapping anywhere on the popup closes it
        rxBinder.bind(RxView.clicks(view).map(AnyToUnit).attachToKoinLifecycle().attachToKoinLifecycle().subscribe(Consumer {
            close()
        }, Consumer { Timber.e(it) }))

        // The OK button opens the landing page only when trackableLandingUrl exists and its
        // landingPageUrl is non-empty. Otherwise, or when no intent is resolved, it just closes.
        rxBinder.bind(RxView.clicks(okButton).map(AnyToUnit).attachToKoinLifecycle().subscribe(Consumer {
            if (popupEpisodePublic.trackableLandingUrl != null && Objects.isNotEmpty(popupEpisodePublic.trackableLandingUrl.landingPageUrl)) {
                // The share URL is passed only from a live activity. In any other activity it is
                // null. The block below runs only when a non-null intent comes back.
                IntentUtils.goToInAppWebOrExecuteSchemeForLive(activity, popupEpisodePublic.trackableLandingUrl, activity.getString(R.string.jamsdk_select), null, if (activity is JamSdkLiveActivity) activity.getShareUrl() else null)?.also {
                    // The POPUP_LINK log entry is skipped when no episode id is cached, but the
                    // intent is still started.
                    jamCache.jamSdkEpisodeId.get()?.also { eid ->
                        loggingRepository.log(jamCache.jamSdkUniqueKey.get(), LoggingRepository.LoggingAction.POPUP_LINK, "url" to popupEpisodePublic.trackableLandingUrl.landingPageUrl!!, "eid" to eid)
                    }
                    activity.startActivity(it)
                }
            }
            // Reached on every OK tap, whether or not a page was opened.
            close()
        }, Consumer { Timber.e(it) }))
    }

    /**
     * A banner URL switches the header between two styles. With a banner, the sponsor layer is
     * shown, the image is loaded center-cropped through Host.imageUrl, the close icon gets a
     * shadow and the top space is 21dp. Without one, the layer is hidden, the plain icon is used
     * and the top space is 32.5dp.
     */
    private fun handleTitleImage() {
        if (Objects.isNotEmpty(popupEpisodePublic.titleImageUrl)) {
            sponsorView.visibility = View.VISIBLE
            Glide.with(sponsorBannerImageView).load(Host.imageUrl(popupEpisodePublic.titleImageUrl!!)).apply(RequestOptions.bitmapTransform(CenterCrop())).into(sponsorBannerImageView)
            closeImageButton.setImageResource(R.drawable.jamsdk_btn_popup_close_w_shadow)
            topSpaceView.layoutParams.height = ScreenUtil.dpToPixel(context, 21f).toInt()
        } else {
            sponsorView.visibility = View.GONE
            closeImageButton.setImageResource(R.drawable.jamsdk_btn_popup_close)
            topSpaceView.layoutParams.height = ScreenUtil.dpToPixel(context, 32.5f).toInt()
        }
    }

    /**
     * An empty title hides the view and clears its text. A non-empty title only sets the text and
     * leaves visibility as the layout defines it.
     */
    private fun handleTitle() {
        if (Objects.isNotEmpty(popupEpisodePublic.title)) {
            titleTextView.text = popupEpisodePublic.title
        } else {
            titleTextView.visibility = View.GONE
            titleTextView.text = ""
        }
    }

    /**
     * Same rule as the title: empty hides and clears, non-empty sets only the text.
     */
    private fun handleDescription() {
        if (Objects.isNotEmpty(popupEpisodePublic.description)) {
            descriptionTextView.text = popupEpisodePublic.description
        } else {
            descriptionTextView.visibility = View.GONE
            descriptionTextView.text = ""
        }
    }

    /**
     * Falls back to the jamsdk_ok string resource when the server sends no button title.
     */
    private fun handleButtonTitle() {
        if (Objects.isNotEmpty(popupEpisodePublic.buttonTitle)) {
            okButton.setText(popupEpisodePublic.buttonTitle)
        } else {
            okButton.setText(R.string.jamsdk_ok)
        }
    }
}
