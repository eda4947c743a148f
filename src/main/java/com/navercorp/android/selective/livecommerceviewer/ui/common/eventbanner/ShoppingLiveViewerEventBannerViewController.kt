/*
 * Shows an event banner image in a layout inflated lazily from a view stub, driven by a view model
 * chosen from the viewer type. Construction starts collectors that, while the view lifecycle is at
 * least STARTED, load each non-null banner URL into the image and apply each non-null visibility
 * value to the banner root. The first emission of either flow inflates the stub and sizes the
 * card. Clicking the banner or its close button only asks the view model to hide it, and the
 * change comes back through the visibility flow. If the viewer type maps to no view model class,
 * nothing is collected and the stub is never inflated.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.eventbanner

import android.graphics.drawable.Drawable
import android.view.ViewStub
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerEventBannerBinding
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setHeight
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setWidth
import com.navercorp.android.selective.livecommerceviewer.tools.extension.show
import com.navercorp.android.selective.livecommerceviewer.tools.glide.loadDrawable
import com.navercorp.android.selective.livecommerceviewer.tools.utils.LayoutUtils
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

internal class ShoppingLiveViewerEventBannerViewController(
    private val viewStub: ViewStub,
    viewerType: ShoppingLiveViewerType,
    viewModelStoreOwner: ViewModelStoreOwner,
    private val viewLifecycleOwner: LifecycleOwner,
) {

    /**
     * Resolved on first access from the owner's store; when toViewModelClass returns null the
     * property stays null and every call made through it is skipped.
     */
    private val eventBannerViewModel: IShoppingLiveViewerEventBannerViewModel?
        by lazy {
            val viewModelProvider = ViewModelProvider(viewModelStoreOwner)
            val viewModelClass = viewerType.toViewModelClass()
                ?: return@lazy null
            return@lazy viewModelProvider.get(viewModelClass) as IShoppingLiveViewerEventBannerViewModel
        }

    /**
     * A ViewStub can be inflated only once, so the lazy holder keeps the single inflated binding;
     * it is first touched by setEventBannerBgImg or setBannerVisible.
     */
    private val layoutEventBanner: LayoutShoppingLiveViewerEventBannerBinding by lazy {
        LayoutShoppingLiveViewerEventBannerBinding.bind(viewStub.inflate()).apply {
            adjustBannerSize()
            root.setOnClickListener { eventBannerViewModel?.setBannerVisible(false) }
            ivEventBannerClose.setOnClickListener { eventBannerViewModel?.setBannerVisible(false) }
        }
    }

    init {
        initCollectors()
    }

    private fun initCollectors() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Both child collectors are cancelled when the lifecycle drops below STARTED and
            // launched again when it returns, so collection restarts on each return.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                eventBannerViewModel?.run {
                    launch {
                        // filterNotNull drops null URLs, so a null neither inflates the stub nor
                        // clears the current image.
                        getBannerText()
                            .filterNotNull()
                            .collectLatest { setEventBannerBgImg(it) }
                    }
                    launch {
                        getBannerVisibleState()
                            .filterNotNull()
                            .collectLatest { setBannerVisible(it) }
                    }
                }
            }
        }
    }

    // Wider screens get the high resolution banner size
    private fun LayoutShoppingLiveViewerEventBannerBinding.adjustBannerSize() {
        // The comparison is inclusive. For example, if the check dimension resolves to 600px, a
        // 600px or 720px screen gets the high resolution size and a 599px screen gets the regular
        // one.
        val isHighResolution =
            LayoutUtils.screenWidthPx >= ResourceUtils.getDimensionPixelSize(R.dimen.shopping_live_event_banner_high_resolution_width_check)

        val width = if (isHighResolution) {
            ResourceUtils.getDimensionPixelOffset(R.dimen.shopping_live_event_banner_high_resolution_width)
        } else {
            ResourceUtils.getDimensionPixelOffset(R.dimen.shopping_live_event_banner_width)
        }
        eventBannerCard.setWidth(width)

        val height = if (isHighResolution) {
            ResourceUtils.getDimensionPixelOffset(R.dimen.shopping_live_event_banner_high_resolution_height)
        } else {
            ResourceUtils.getDimensionPixelOffset(R.dimen.shopping_live_event_banner_height)
        }
        eventBannerCard.setHeight(height)
    }

    private fun setEventBannerBgImg(eventBannerImgUrl: String) {
        layoutEventBanner.run {
            ivEventBanner.apply {
                loadDrawable(
                    url = eventBannerImgUrl,
                    listener = object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean,
                        ): Boolean = false

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean,
                        ): Boolean {
                            // The close button is revealed only after an image loads; on failure
                            // it keeps whatever state the layout gave it. Returning false in both
                            // callbacks leaves Glide's default handling in place.
                            ivEventBannerClose.show()
                            return false
                        }
                    },
                )
            }
        }
    }

    private fun setBannerVisible(isVisible: Boolean) {
        // Touching the binding here inflates the stub if no URL has arrived yet, even when
        // isVisible is false.
        layoutEventBanner.run {
            root.setVisibleOrGone(isVisible)
        }
    }
}
