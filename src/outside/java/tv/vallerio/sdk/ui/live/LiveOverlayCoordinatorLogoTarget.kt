/*
 * Glide target for the overlay's logo bitmap. Once the image loads, it rescales it on the io
 * scheduler and delivers the result on the main thread to LiveOverlayCoordinatorLogoConsumer. The
 * subscription is handed to coordinator.bind and tied to the Koin lifecycle. Any failure during
 * scaling is logged to the LoggingRepository as a client error with the episode id, then the
 * default logo is shown and the error goes to Timber.
 */
package tv.vallerio.sdk.ui.live

import android.graphics.Bitmap

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

import tv.vallerio.sdk.attachToKoinLifecycle
import tv.vallerio.sdk.data.repository.LoggingRepository
import tv.vallerio.sdk.ui.util.ScreenUtil

class LiveOverlayCoordinatorLogoTarget(
        private val coordinator: LiveOverlayCoordinator
): SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        coordinator.bind(
                Observable.just(resource)
                        .attachToKoinLifecycle()
                        .observeOn(Schedulers.io())
                        .map {
                            val width = it.width
                            val height = it.height
                            // The logo is treated as authored for a 480 dpi screen and rescaled to this device
                            val densityDPI = 480
                            val newWidth = ScreenUtil.pxToDpiByDensity(width, densityDPI)
                            val newHeight = ScreenUtil.pxToDpiByDensity(height, densityDPI)
                            // The dp sizes are converted back to pixels for this device, and
                            // filtering is enabled for smoother scaling.
                            return@map Bitmap.createScaledBitmap(it, ScreenUtil.dpToPixel(coordinator.context, newWidth).toInt(), ScreenUtil.dpToPixel(coordinator.context, newHeight).toInt(), true)
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(LiveOverlayCoordinatorLogoConsumer(this), Consumer {
                            coordinator.loggingRepository.log(
                                    coordinator.jamCache.jamSdkUniqueKey.get(),
                                    LoggingRepository.LoggingAction.CLIENT_ERROR,
                                    "eid" to (coordinator.jamCache.jamSdkEpisodeId.get() ?: 0L),
                                    "position" to "LiveOverlayCoordinator::handleLogoImage::onResourceReady",
                                    "desc" to it.toString()
                            )
                            coordinator.showDefaultLogo()
                            Timber.e(it)
                        })
        )
    }
}
