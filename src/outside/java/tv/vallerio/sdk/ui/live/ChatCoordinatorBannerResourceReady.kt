/*
 * Once triggered, puts the loaded banner drawable into the coordinator's banner view and installs
 * a click listener. The listener opens the target's landing URL through IntentUtils, logs a
 * BANNER_LINK event with the URL and episode id, and starts the resolved activity. The banner is
 * animated into view only while the keyboard is hidden.
 */
package tv.vallerio.sdk.ui.live

import android.graphics.drawable.Drawable

import io.reactivex.functions.Consumer

import timber.log.Timber

import tv.vallerio.sdk.R
import tv.vallerio.sdk.data.repository.LoggingRepository
import tv.vallerio.sdk.ui.util.IntentUtils
import tv.vallerio.sdk.ui.util.ViewUtil
import tv.vallerio.sdk.util.Objects

internal class ChatCoordinatorBannerResourceReady(
    private val handler: ChatCoordinatorBannerHandler,
    private val target: ChatCoordinatorBannerTarget,
    private val resource: Drawable
) : Consumer<Boolean> {
    /**
     * The Boolean value is ignored; receiving any emission is what applies the banner.
     */
    override fun accept(it: Boolean) {
        handler.coordinator.bannerImageView.setImageDrawable(resource)
        handler.coordinator.bannerImageView.setOnClickListener {
            // A null or empty landing URL makes the click do nothing.
            if (Objects.isNotEmpty(target.trackableLandingUrl?.landingPageUrl)) {
                // Only a non-null result from this call leads to logging and starting an activity.
                IntentUtils.goToInAppWebOrExecuteSchemeForLive(
                    handler.coordinator.activity,
                    target.trackableLandingUrl,
                    handler.coordinator.activity.getString(R.string.jamsdk_select),
                    null,
                    handler.coordinator.activity.shareUrl
                )?.let {
                    // Without an episode id, an error is logged and the BANNER_LINK log is
                    // skipped, but the activity still starts.
                    if (handler.coordinator.jamCache.jamSdkEpisodeId.get() == null) Timber.e("error")
                    handler.coordinator.jamCache.jamSdkEpisodeId.get()?.let { eid ->
                        handler.coordinator.loggingRepository.log(
                            handler.coordinator.jamCache.jamSdkUniqueKey.get(),
                            LoggingRepository.LoggingAction.BANNER_LINK,
                            "url" to target.trackableLandingUrl!!.landingPageUrl!!,
                            "eid" to eid
                        )
                    }
                    handler.coordinator.activity.startActivity(it)
                }
            }
        }
        // While the keyboard is visible, the visibility animation is skipped.
        if (!handler.coordinator.visibleKeyboard) {
            ViewUtil.visibleAnimation(handler.coordinator.bannerImageView)
        }
    }
}
