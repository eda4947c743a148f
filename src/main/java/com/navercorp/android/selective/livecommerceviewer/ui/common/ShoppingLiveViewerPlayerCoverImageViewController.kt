/*
 * Keeps the player cover ImageView in step with the shared player view model. Orientation changes
 * pick its scale type, image-state emissions load a thumbnail through Glide, and visibility
 * emissions show or hide it. Touches on the cover become swipe-right and single-tap calls back to
 * the view model. All wiring runs in the constructor, so the binding and view lifecycle owner must
 * be ready when an instance is built. The view model comes from the given store owner, so every
 * holder of that owner sees the same instance.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common

import android.graphics.Bitmap
import android.view.MotionEvent
import android.widget.ImageView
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
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.databinding.FragmentLiveViewerShoppingBinding
import com.navercorp.android.selective.livecommerceviewer.tools.extension.observeNonNullValues
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.tools.glide.ThumbnailType
import com.navercorp.android.selective.livecommerceviewer.tools.glide.loadThumbnailBitmap
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.ui.common.player.ShoppingLiveViewerPlayerViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class ShoppingLiveViewerPlayerCoverImageViewController(
    val binding: FragmentLiveViewerShoppingBinding,
    val viewModelStoreOwner: ViewModelStoreOwner,
    val viewLifecycleOwner: LifecycleOwner,
    val viewerRequestInfo: ShoppingLiveViewerRequestInfo,
) {
    companion object {
        private const val TAG = "ShoppingLiveViewerPlayerCoverImageViewController"
    }

    /**
     * Built once, on the first failed load that logs it; the hashCode prefix separates log lines
     * from different controller instances.
     */
    private val neloLogString: String by lazy {
        StringBuilder()
            .append("hashCode:${hashCode()}")
            .append(" > ${viewerRequestInfo.getNeloLogString()}")
            .toString()
    }

    /**
     * First resolved inside init by initObservers, so the store owner must already be usable at
     * construction time.
     */
    private val playerViewModel: ShoppingLiveViewerPlayerViewModel by lazy {
        ViewModelProvider(viewModelStoreOwner)[ShoppingLiveViewerPlayerViewModel::class.java]
    }

    private val ivPlayerCover: ImageView by lazy { binding.playerCover }

    /**
     * Created on the first touch; only swipe right and confirmed single tap are overridden, and
     * both are forwarded to the view model.
     */
    private val gestureDetectHelper: GestureDetectHelper by lazy {
        GestureDetectHelper(
            context = ivPlayerCover.context,
            gestureDetectHelperListener = object : GestureDetectHelper.GestureDetectHelperListener {
                override fun onSwipeRight(eventStart: MotionEvent, eventFinish: MotionEvent) {
                    playerViewModel.onPlayerCoverSwipeRight()
                }

                override fun onSingleTapConfirmed() {
                    playerViewModel.onPlayerCoverSingleTapConfirmed()
                }
            }
        )
    }

    /**
     * Observers and collectors are registered before the touch listener; all of them depend on
     * viewLifecycleOwner, so they stop with the view and not with the controller.
     */
    init {
        initObservers()
        initCollectors()

        setTouchListener()
    }

    private fun initObservers() {
        playerViewModel.isLandscape.observeNonNullValues(viewLifecycleOwner) { isLandscapeOrientation ->
            setScaleTypeForOrientation(isLandscapeOrientation)
        }
    }

    private fun initCollectors() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors are cancelled when the view drops below STARTED and relaunched on
            // each return to STARTED. Each runs in its own child launch, so image loads and
            // visibility updates do not wait on each other.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    playerViewModel.imageStateReadOnly
                        .filterNotNull()
                        .collectLatest { imageInfo -> loadCoverImage(imageInfo.url) }
                }

                launch {
                    playerViewModel.isCoverImageVisible
                        .filterNotNull()
                        .collectLatest { isCoverVisible ->
                            setCoverVisible(isCoverVisible)
                        }
                }
            }
        }
    }

    private fun setTouchListener() {
        // Returning true consumes every touch on the cover, so views beneath it get none of these
        // events while it is shown.
        ivPlayerCover.setOnTouchListener { _, event ->
            gestureDetectHelper.dispatchTouchEvent(event)
            true
        }
    }

    private fun setCoverVisible(isCoverVisible: Boolean) {
        ivPlayerCover.setVisibleOrGone(isCoverVisible)
    }

    /**
     * In landscape, FIT_CENTER shows the whole image with empty bands. In portrait, CENTER_CROP
     * fills the view and trims the overflowing edges.
     */
    private fun setScaleTypeForOrientation(isLandscapeOrientation: Boolean) {
        ivPlayerCover.scaleType = if (isLandscapeOrientation) {
            ImageView.ScaleType.FIT_CENTER
        } else {
            ImageView.ScaleType.CENTER_CROP
        }
    }

    private fun loadCoverImage(url: String) {
        ivPlayerCover.loadThumbnailBitmap(
            url = url,
            addTransition = true,
            listener = object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    // A failed load is only logged here; the url and request info are included to
                    // trace which broadcast failed.
                    ShoppingLiveViewerLogger.error(
                        TAG,
                        "$TAG > loadCoverImage() > message:\$${e?.message} > url:$url > $neloLogString",
                        e
                    )
                    // Returning false leaves Glide's usual failure handling on the target in
                    // place.
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide set the bitmap on the target itself, with the
                    // transition requested above.
                    return false
                }
            },
            resizeThumbnail = ThumbnailType.THUMBNAIL
        )
    }
}
