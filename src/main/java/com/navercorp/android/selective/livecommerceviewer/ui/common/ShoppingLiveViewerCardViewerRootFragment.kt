/*
 * Hosts one card-style live viewer in a child fragment container and forwards page events from its
 * owner to it. onCreate reads the request info from the arguments written by newInstance,
 * initialises the SDK extras with it and puts a new ShoppingLiveViewerFragment in the container.
 * changeLive repeats these steps for another request. The exposure, margin and page-selection
 * calls reach whichever ShoppingLiveViewerFragment is in the container at the time, and do nothing
 * when there is none.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.databinding.FragmentShoppingLiveViewerCardViewerRootBinding
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getCurrentChildFragment
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getParcelableCompat
import com.navercorp.android.selective.livecommerceviewer.tools.extension.replaceWithAnimations
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.ui.core.ShoppingLiveViewerView

class ShoppingLiveViewerCardViewerRootFragment : Fragment(), IShoppingLiveViewer {

    /**
     * Built once in onCreate from the hash code, the request log string and the stand-by image,
     * then appended to every log line so instances sharing one request can be told apart; it stays
     * empty before onCreate.
     */
    private var logSummary: String = ""

    /**
     * Looked up on every access, so it follows replacements made by loadViewer; it is null before
     * the first load or when the child is of another type.
     */
    private val playerFragment: ShoppingLiveViewerFragment?
        get() = getCurrentChildFragment(R.id.layout_fragment) as? ShoppingLiveViewerFragment

    override fun setExposureRatio(exposureRatio: Float) {
        Logger.debug(TAG, "$TAG > updateExposureRatio() > exposureRatio:$exposureRatio > $logSummary")
        playerFragment?.onExposureRatioChanged(exposureRatio)
    }

    override fun setTopBottomDp(topDp: Int, bottomDp: Int) {
        playerFragment?.updateComponentMargin(topDp, bottomDp)
    }

    override fun setPageSelected(isPageSelected: Boolean) {
        Logger.debug(TAG, "$TAG > updateIsPageSelected() > isPageSelected:$isPageSelected > $logSummary")
        if (isPageSelected) {
            playerFragment?.onFlicked()
        } else {
            playerFragment?.onActivated()
        }
    }

    /**
     * Returns early on an invalid start URL or when the fragment has no context; otherwise it
     * re-initialises the SDK extras before swapping in a new player flagged as a live change.
     */
    fun changeLive(viewerRequestInfo: ShoppingLiveViewerRequestInfo) {
        ShoppingLiveViewerLogger.debug(TAG, "$TAG > changeLive() > ${viewerRequestInfo.getNeloLogString()} > $logSummary")
        if (viewerRequestInfo.isInvalidStartUrl()) return
        ShoppingLiveViewerSdkManager.initExtra(viewerRequestInfo, context ?: return)
        loadViewer(viewerRequestInfo, isChangeLive = true)
    }

    /**
     * Every call builds a fresh card-type player instead of updating the current one, and replaces
     * whatever occupies layout_fragment.
     */
    private fun loadViewer(viewerRequestInfo: ShoppingLiveViewerRequestInfo, isChangeLive: Boolean = false) {
        childFragmentManager.replaceWithAnimations(
            ShoppingLiveViewerFragment.newInstance(
                ShoppingLiveViewerView.ShoppingLiveViewerViewType.CARD,
                viewerRequestInfo,
                isChangeLive,
            ),
            R.id.layout_fragment,
            allowStateLoss = false,
        )
    }

    /**
     * The argument keys must match those written by newInstance. If the request info is missing or
     * invalid, or the context is null, nothing is loaded and the container stays empty.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val viewerRequestInfo: ShoppingLiveViewerRequestInfo? =
            arguments?.getParcelableCompat("liveViewerRequestInfo", ShoppingLiveViewerRequestInfo::class.java)
        val standByImage = arguments?.getString("standByImage")
        logSummary = "hashCode:${hashCode()} > ${viewerRequestInfo?.getNeloLogString()}, standByImage = $standByImage"
        ShoppingLiveViewerLogger.debug(TAG, "$TAG > onCreate > $logSummary")
        if (viewerRequestInfo == null || viewerRequestInfo.isInvalidStartUrl()) return
        ShoppingLiveViewerSdkManager.initExtra(viewerRequestInfo, context ?: return)
        loadViewer(viewerRequestInfo)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        ShoppingLiveViewerLogger.debug(TAG, "$TAG > onCreateView > $logSummary")
        // The binding is not kept, because this fragment reaches its child only through the child
        // fragment manager.
        return FragmentShoppingLiveViewerCardViewerRootBinding.inflate(inflater, container, false).root
    }

    override fun onDestroy() {
        super.onDestroy()
        ShoppingLiveViewerLogger.debug(TAG, "$TAG > onDestroy > $logSummary")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ShoppingLiveViewerLogger.debug(TAG, "$TAG > onDestroyView > $logSummary")
    }

    override fun onStart() {
        super.onStart()
        ShoppingLiveViewerLogger.debug(TAG, "$TAG > onStart > $logSummary")
    }

    override fun onStop() {
        super.onStop()
        ShoppingLiveViewerLogger.debug(TAG, "$TAG > onStop > $logSummary")
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        ShoppingLiveViewerLogger.debug(TAG, "$TAG > onViewCreated > $logSummary")
    }

    companion object {
        private const val TAG = "ShoppingLiveViewerCardViewerRootFragment"

        /**
         * Create a new instance of [ShoppingLiveViewerCardViewerRootFragment]
         * @param viewerUrl viewer url
         * @param coverImageUrl cover image url
         * @param isPreviewEnabled is preview enabled
         * @return [ShoppingLiveViewerCardViewerRootFragment]
         */
        fun newInstance(
            viewerUrl: String,
            coverImageUrl: String,
            isPreviewEnabled: Boolean,
        ): ShoppingLiveViewerCardViewerRootFragment {
            // Stores the request under the key onCreate reads. The cover image goes in twice: as
            // standByImageUrl inside the request, and as a separate string that the code here uses
            // only in the log summary.
            return ShoppingLiveViewerCardViewerRootFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(
                        "liveViewerRequestInfo",
                        ShoppingLiveViewerRequestInfo(
                            url = viewerUrl,
                            standByImageUrl = coverImageUrl,
                            isPreviewEnabled = isPreviewEnabled,
                        ),
                    )
                    putString("standByImage", coverImageUrl)
                }
            }
        }
    }
}
