/*
 * Hosts one live shopping viewer inside a fragment and forwards host calls to it. newInstance
 * packs the view type, request info and change flag into arguments. onCreate loads the request
 * info, onCreateView inflates the binding, and onViewCreated builds either a full or a card viewer
 * around that binding, so setup must follow inflation. Every public operation reaches the viewer
 * through a nullable reference or a typed cast, so calls made before setup, after onDestroyView,
 * or meant for the other viewer type do nothing. The viewer talks back through a FragmentHelper
 * object that exposes this fragment's managers, lifecycles and activity.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerFlickingDirection
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.databinding.FragmentLiveViewerShoppingBinding
import com.navercorp.android.selective.livecommerceviewer.tools.extension.disableImmersive
import com.navercorp.android.selective.livecommerceviewer.tools.extension.enableImmersive
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getChildManagerIfAdded
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getParentManagerIfAdded
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getSerializableCompat
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setLandscape
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setLoaderAnimation
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseFragment
import com.navercorp.android.selective.livecommerceviewer.ui.core.ShoppingLiveViewerCardTypeView
import com.navercorp.android.selective.livecommerceviewer.ui.core.ShoppingLiveViewerFullTypeView
import com.navercorp.android.selective.livecommerceviewer.ui.core.ShoppingLiveViewerView
import com.navercorp.android.selective.livecommerceviewer.ui.core.ShoppingLiveViewerView.ShoppingLiveViewerViewType
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerFullDataStore

/**
 * Fragment responsible for drawing the live shopping viewer.
 *
 * This class keeps Fragment lifecycle work in one place and delegates viewer-type-specific behavior
 * to the active [ShoppingLiveViewerView] implementation.
 */
class ShoppingLiveViewerFragment : ShoppingLiveViewerBaseFragment() {

    companion object {
        private val TAG = ShoppingLiveViewerFragment::class.java.simpleName
        val tag: String get() = TAG

        /**
         * The viewerViewType and isChangeLive keys are read back in setupViewer, so a key renamed
         * here must be renamed there too; FULL is the default type.
         */
        fun newInstance(
            viewType: ShoppingLiveViewerViewType = ShoppingLiveViewerViewType.FULL,
            viewerRequestInfo: ShoppingLiveViewerRequestInfo,
            isChangeLive: Boolean = false
        ): ShoppingLiveViewerFragment {
            return ShoppingLiveViewerFragment().apply {
                arguments = bundleOf(
                    "viewerViewType" to viewType,
                    "liveViewerRequestInfo" to viewerRequestInfo,
                    "isChangeLive" to isChangeLive
                )
            }
        }
    }

    // region Fragment UI owners & state

    private var binding: FragmentLiveViewerShoppingBinding? = null
    /**
     * Assigned only in setupViewer and cleared in onDestroyView, so it is null outside the view
     * lifetime.
     */
    private var viewerView: ShoppingLiveViewerView? = null
    private var viewerViewType = ShoppingLiveViewerViewType.FULL
    /**
     * Empty until onCreate fills it; appended to every lifecycle log line.
     */
    private var logSuffix: String = ""

    /**
     * Throws if read before onCreateView or after onDestroyView; only setupViewer reads it, during
     * onViewCreated.
     */
    private val requireBinding: FragmentLiveViewerShoppingBinding
        get() = binding!!

    /**
     * Null unless the active viewer is the card type, so card-only calls below are dropped for a
     * full viewer.
     */
    private val cardTypeView: ShoppingLiveViewerCardTypeView?
        get() = viewerView as? ShoppingLiveViewerCardTypeView

    /**
     * Null unless the active viewer is the full type; most forwarding methods go through this, so
     * they are no-ops for a card viewer.
     */
    private val fullTypeView: ShoppingLiveViewerFullTypeView?
        get() = viewerView as? ShoppingLiveViewerFullTypeView

    // endregion

    // region Fragment lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before the log suffix is built, since that reads getRequestInfo().
        initViewerRequestInfo()

        // The hash code tells apart fragment instances that show the same request in the log.
        logSuffix = "hashCode:${hashCode()} > ${getRequestInfo()?.getNeloLogString()}"
        ShoppingLiveViewerLogger.debug(TAG, "$TAG > onCreate() > $logSuffix")
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        ShoppingLiveViewerLogger.debug(TAG, "$TAG > onCreateView() > $logSuffix")
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        return FragmentLiveViewerShoppingBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onStart() {
        super.onStart()
        ShoppingLiveViewerLogger.debug(TAG, "$TAG > onStart() > $logSuffix")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ShoppingLiveViewerLogger.debug(TAG, "$TAG > onViewCreated > $logSuffix")

        // Runs here rather than in onCreateView because the viewer needs the binding that
        // onCreateView already stored.
        setupViewer()
    }

    override fun onResume() {
        super.onResume()
        ShoppingLiveViewerLogger.debug(TAG, "$TAG > onResume() > $logSuffix")
    }

    override fun onPause() {
        super.onPause()
        ShoppingLiveViewerLogger.debug(TAG, "$TAG > onPause() > $logSuffix")
    }

    override fun onStop() {
        super.onStop()
        ShoppingLiveViewerLogger.debug(TAG, "$TAG > onStop() > $logSuffix")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ShoppingLiveViewerLogger.debug(TAG, "$TAG > onDestroyView() > $logSuffix")

        binding = null
        // Read through fullTypeView before viewerView is cleared on the next line; in the other
        // order the headers would never be released.
        fullTypeView?.releaseHeaders()
        viewerView = null
    }

    override fun onDestroy() {
        super.onDestroy()
        ShoppingLiveViewerLogger.debug(TAG, "$TAG > onDestroy() > $logSuffix")
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        ShoppingLiveViewerLogger.debug(
            TAG,
            "$TAG > onPictureInPictureModeChanged > isInPictureInPictureMode:$isInPictureInPictureMode > $logSuffix"
        )
        // Only the full viewer reacts to picture-in-picture changes.
        fullTypeView?.onPictureInPictureModeChanged(isInPictureInPictureMode)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ShoppingLiveViewerLogger.debug(TAG, "$TAG > onConfigurationChanged() > newConfig:$newConfig > $logSuffix")

        fullTypeView?.onConfigurationChanged(newConfig)
    }

    override fun isBackPressBlocked(): Boolean {
        // Blocks back presses only while a viewer exists and reports itself ready; with no viewer
        // it does not block.
        return viewerView?.isViewerReady() ?: false
    }

    // endregion

    // region View setup

    private fun createFragmentHelper(): ShoppingLiveViewerView.FragmentHelper {
        // Gives the viewer access to this fragment without holding the fragment type; each member
        // reads the fragment at call time, so values track its current state.
        return object : ShoppingLiveViewerView.FragmentHelper {
            // Dialogs, sheets and modals sit under this fragment, where they find its view models.
            override fun fragmentManager(): FragmentManager? =
                this@ShoppingLiveViewerFragment.getChildManagerIfAdded()

            /**
             * requireContext throws if the viewer calls this while the fragment is not attached.
             */
            override fun getContext(): Context = this@ShoppingLiveViewerFragment.requireContext()
            override fun lifecycleCoroutineScope(): LifecycleCoroutineScope =
                this@ShoppingLiveViewerFragment.lifecycleScope

            override fun viewLifecycleOwner(): LifecycleOwner =
                this@ShoppingLiveViewerFragment.viewLifecycleOwner

            /**
             * Both this and loginOwner are the fragment itself, which outlives its view, unlike
             * viewLifecycleOwner.
             */
            override fun lifecycleOwner(): LifecycleOwner =
                this@ShoppingLiveViewerFragment

            override val loginOwner: LifecycleOwner
                get() = this@ShoppingLiveViewerFragment

            override fun getLifecycle(): Lifecycle = this@ShoppingLiveViewerFragment.lifecycle
            override fun viewModelStoreOwner(): ViewModelStoreOwner =
                this@ShoppingLiveViewerFragment

            override fun childFragmentManager(): FragmentManager =
                this@ShoppingLiveViewerFragment.childFragmentManager

            override fun onBackPressed() {
                // Goes through the activity's dispatcher so registered back callbacks still run;
                // nothing happens without an activity.
                this@ShoppingLiveViewerFragment.activity?.onBackPressedDispatcher?.onBackPressed()
            }

            // The fragment's detached state, as the full type view reads it (its page selection runs while false).
            override fun isActive(): Boolean = this@ShoppingLiveViewerFragment.isDetached

            override fun finish() {
                this@ShoppingLiveViewerFragment.activity?.finish()
            }

            override fun onViewerStopped() {
                // A stopped viewer only turns the loading animation off.
                hideLoading()
            }

            override fun setLandscape(isLandscape: Boolean) {
                this@ShoppingLiveViewerFragment.activity?.setLandscape(isLandscape)
            }

            override fun hideLoading() {
                // Safe call on binding, so this does nothing once the view is destroyed.
                this@ShoppingLiveViewerFragment.binding?.loadingView?.setLoaderAnimation(false)
            }
        }
    }

    private fun setupViewer() {
        // Without request info or a stored view type no viewer is built, and every forwarding
        // method below stays a no-op.
        val viewerRequestInfo = getRequestInfo() ?: return
        val viewerViewType = arguments?.getSerializableCompat(
            "viewerViewType",
            ShoppingLiveViewerViewType::class.java
        ) ?: return

        when (viewerViewType) {
            ShoppingLiveViewerViewType.FULL -> {
                this.viewerViewType = ShoppingLiveViewerViewType.FULL
                this.viewerView = ShoppingLiveViewerFullTypeView(
                    fragmentBinding = requireBinding,
                    fragmentHelper = createFragmentHelper(),
                    viewerRequestInfo = viewerRequestInfo
                )
            }

            ShoppingLiveViewerViewType.CARD -> {
                this.viewerViewType = ShoppingLiveViewerViewType.CARD
                this.viewerView = ShoppingLiveViewerCardTypeView(
                    fragmentBinding = requireBinding,
                    fragmentHelper = createFragmentHelper(),
                    viewerRequestInfo = viewerRequestInfo
                )

                // A card created for a live change is flicked at once, with direction IDLE since
                // no direction is passed.
                if (arguments?.getBoolean("isChangeLive") == true) {
                    onFlicked()
                }
            }
        }
    }

    // endregion

    // region Full-viewer UI operations

    fun onDrawerSlide(slideOffset: Float, isDrawerSlided: Boolean) {
        fullTypeView?.onDrawerSlide(slideOffset, isDrawerSlided)
    }

    fun onPagerReady() {
        fullTypeView?.onPagerReady()
    }

    fun onActivated() {
        // Goes to whichever viewer type is active, unlike the full-only calls around it.
        viewerView?.onActivated()
    }

    fun onRequestInfoChanged(viewerRequestInfo: ShoppingLiveViewerRequestInfo) {
        viewerView?.onRequestInfoChanged(viewerRequestInfo)
    }

    fun resetPlaybackState() {
        fullTypeView?.resetPlaybackState()
    }

    fun onResumeViews() {
        fullTypeView?.onResumeViews()
    }

    fun onPauseViews() {
        fullTypeView?.onPauseViews()
    }

    fun onSoundOnClicked() {
        fullTypeView?.onSoundOnClicked()
    }

    fun refreshLiveData() {
        fullTypeView?.refreshLiveData()
    }

    fun onModalPagerFragmentDestroy() {
        fullTypeView?.onModalPagerFragmentDestroy()
    }

    /**
     * Null for a card viewer or before setup.
     */
    fun getStatusText(): String? {
        return fullTypeView?.getStatusText()
    }

    fun onUserLeaveHint() {
        ShoppingLiveViewerLogger.debug(TAG, "$TAG > onUserLeaveHint() > $logSuffix")

        // When the user leaves the app, overlays on the full viewer are dismissed.
        fullTypeView?.dismissOverlays()
    }

    fun stopPlayers() {
        fullTypeView?.stopPlayers()
    }

    fun setLiveOpened(isOpened: Boolean) {
        fullTypeView?.setLiveOpened(isOpened)
    }

    fun onScaleGesture(detector: ScaleGestureDetector) {
        fullTypeView?.onScaleGesture(detector)
    }

    fun onScaleBegin() {
        fullTypeView?.onScaleBegin()
    }

    fun onDraggingStarted() {
        fullTypeView?.onDraggingStarted()
    }

    fun onTouch(event: MotionEvent) {
        // Touches are passed on as chat touches of the full viewer.
        fullTypeView?.onChatTouch(event)
    }

    fun handlePipRequest(requestCode: Int) {
        fullTypeView?.handlePipRequest(requestCode)
    }

    fun onFlicked(flickingDirection: ShoppingLiveViewerFlickingDirection? = null) {
        // A null direction becomes IDLE, the value setupViewer relies on for a live change.
        viewerView?.onFlicked(flickingDirection ?: ShoppingLiveViewerFlickingDirection.IDLE)
    }

    fun getDataStore(): IShoppingLiveViewerFullDataStore? {
        return fullTypeView?.getDataStore()
    }

    fun showWebView(info: ShoppingLiveViewerWebViewRequestInfo) {
        fullTypeView?.showWebViewWithPip(info)
    }

    fun updateComponentMargin(topMarginDp: Int, bottomMarginDp: Int) {
        // Margins are given in dp and apply only to the card viewer.
        cardTypeView?.updateComponentMargin(topMarginDp, bottomMarginDp)
    }

    fun onExposureRatioChanged(exposureRatio: Float) {
        // Reaches both viewer types.
        viewerView?.onExposureRatioChanged(exposureRatio)
    }

    // endregion
}
