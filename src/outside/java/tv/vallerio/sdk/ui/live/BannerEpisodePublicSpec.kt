/*
 * Drives the banner image of the ChatCoordinator through the prepare, show, hide and clear stages
 * of an EventTimeSpec.AsyncSpec. onPrepare warms Glide's cache for the banner URL. onShow sizes
 * the image view and loads the image, and when the image is ready it hands the work to
 * ResourceReadySubscriber on the main thread. onHide and onClear hide the view, restore the
 * new-chat button's bottom margin and drop the click listener. The margin is zeroed while a banner
 * is showing and restored on every path that removes it.
 */
package tv.vallerio.sdk.ui.live

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import tv.vallerio.sdk.R
import tv.vallerio.sdk.attachToKoinLifecycle
import tv.vallerio.sdk.data.Host
import tv.vallerio.sdk.data.repository.LoggingRepository
import tv.vallerio.sdk.domain.EventTimeSpec
import tv.vallerio.sdk.protocol.struct.episodepublic.SdkBannerEpisodePublic
import tv.vallerio.sdk.ui.util.ScreenUtil
import tv.vallerio.sdk.ui.util.ViewUtil
import tv.vallerio.sdk.util.Objects

class BannerEpisodePublicSpec(
    private val coordinator: ChatCoordinator
) : EventTimeSpec.AsyncSpec<SdkBannerEpisodePublic> {

    override fun onShow(target: SdkBannerEpisodePublic?) {
        // fallback ratio when the banner has none
        val imageRatio = if (Objects.isPositive(target?.bannerImageRatio)) target!!.bannerImageRatio else 3.8666666666666667
        // maxWidth is 250dp capped at the screen width minus 85dp of side space. Example at
        // density 2 on a 1080px-wide screen: min(500, 1080 - (24 + 146)) = 500.
        val maxWidth = ((250f * Resources.getSystem().displayMetrics.density).toInt().coerceAtMost(ScreenUtil.getDisplaySize(coordinator.context).x - (ScreenUtil.dpToPixel(coordinator.context, 12f).toInt() + ScreenUtil.dpToPixel(coordinator.context, 73f).toInt())))
        // maxHeight is one sixth of the screen height; for example, 1920px gives 320.
        val maxHeight = (ScreenUtil.getDisplaySize(coordinator.context).y / 6f)
        // The height is capped at both maxHeight and maxWidth * ratio. That keeps the derived
        // width within maxWidth. With a ratio of 2: min(320, 1000) = 320.
        val height = (if (imageRatio > 0) maxHeight.toInt().coerceAtMost((maxWidth * imageRatio).toInt()) else ScreenUtil.dpToPixel(coordinator.context, 75f).toInt())
        // The width is derived from the capped height; with a ratio of 2, 320 / 2 gives 160.
        val width = (height / imageRatio).toInt()
        coordinator.bannerImageView.layoutParams.apply {
            this.height = height
            this.width = width
        }
        (coordinator.newChatButton.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = 0
        if (target?.bannerImageUrl != null) {
            // Skips starting a Glide load for an activity that is finishing. The size and margin
            // changes above have already been applied at this point.
            if (coordinator.activity.isFinishing) {
                return
            }
            Glide
                .with(coordinator.bannerImageView)
                .load(Host.imageUrl(target?.bannerImageUrl!!))
                .listener(object : RequestListener<Drawable> {
                    // On a failed load the margin is restored and the banner is removed. Returning
                    // false leaves the failure to Glide's normal handling.
                    override fun onLoadFailed(e: GlideException?,
                        model: Any,
                        target: Target<Drawable>,
                        isFirstResource: Boolean): Boolean {
                        (coordinator.newChatButton.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = coordinator.context.resources.getDimensionPixelSize(R.dimen.jamsdk_new_chat_bottom_margin)
                        coordinator.bannerImageView.visibility = View.GONE
                        return false
                    }

                    override fun onResourceReady(resource: Drawable?,
                        model: Any,
                        target1: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean): Boolean {
                        // The drawable and this listener go to ResourceReadySubscriber through a
                        // one-item Observable observed on the main thread. This keeps the view
                        // work off Glide's callback thread.
                        try {
                            val listener = this
                            coordinator.apply {
                                Observable.just(true)
                                    .attachToKoinLifecycle()
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(ResourceReadySubscriber(listener, resource), ResourceReadyErrorHandler)
                                    .bind()
                            }
                            // Returning true tells Glide this listener has handled the resource.
                            return true
                        } catch (e: Exception) {
                            coordinator.loggingRepository.log(coordinator.jamCache.jamSdkUniqueKey.get(), LoggingRepository.LoggingAction.CLIENT_ERROR, Pair("eid", coordinator.jamCache.jamSdkEpisodeId.get() ?: 0L), Pair("position", "ChatCoordinator::handleBannerEpisodePublic::Glide-onResourceReady"), Pair("desc", e.toString()))
                        }
                        // Reached only when scheduling threw. The exception is reported as a
                        // CLIENT_ERROR with the episode id, or 0 when none is cached, and Glide
                        // keeps its default handling.
                        return false
                    }
                }).submit()
        }
    }

    /**
     * Hides the banner with an animation, restores the button margin and removes the banner's
     * click listener.
     */
    override fun onHide(target: SdkBannerEpisodePublic?) {
        ViewUtil.goneAnimation(coordinator.bannerImageView)
        (coordinator.newChatButton.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = coordinator.context.resources.getDimensionPixelSize(R.dimen.jamsdk_new_chat_bottom_margin)
        coordinator.bannerImageView.setOnClickListener(null)
    }

    override fun onClear(target: SdkBannerEpisodePublic?) {
        // Clears the banner only when the target has no image URL. A banner that has a URL is left
        // as it is.
        if (Objects.isEmpty(target?.bannerImageUrl)) {
            ViewUtil.goneAnimation(coordinator.bannerImageView)
            (coordinator.newChatButton.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = coordinator.context.resources.getDimensionPixelSize(R.dimen.jamsdk_new_chat_bottom_margin)
            coordinator.bannerImageView.setOnClickListener(null)
        }
    }

    /**
     * Preloads the banner into Glide's caches so that the later load in onShow can be served from
     * cache. It is skipped for an empty URL or a finishing activity.
     */
    override fun onPrepare(target: SdkBannerEpisodePublic?) {
        if (Objects.isNotEmpty(target?.bannerImageUrl)) {
            if (coordinator.activity.isFinishing) {
                return
            }
            Glide.with(coordinator.context)
                .load(Host.imageUrl(target?.bannerImageUrl!!))
                .preload()
        }
    }
}
