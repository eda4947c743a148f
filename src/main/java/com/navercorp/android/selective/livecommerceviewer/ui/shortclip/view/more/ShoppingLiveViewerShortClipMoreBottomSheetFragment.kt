/*
 * Shows a bottom sheet of extra short-clip options whose UI is driven by a separate view
 * controller. showMoreSheet stores the player manager and request info, then shows the sheet. When
 * the view is created, initController hands the fragment, the content binding and both stored
 * values to the controller. The values sit only in plain fields, so a controller is built only if
 * showMoreSheet set them first.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.view.more

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerShortClipBottomSheetMoreBinding
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ShoppingLivePrismPlayerManager
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerBottomSheetFragment

class ShoppingLiveViewerShortClipMoreBottomSheetFragment() :
    ShoppingLiveViewerBottomSheetFragment() {

    override val layoutResId: Int
        get() = R.layout.layout_shopping_live_viewer_short_clip_bottom_sheet_more

    private var playerManager: ShoppingLivePrismPlayerManager? = null
    private var requestInfo: ShoppingLiveViewerRequestInfo? = null

    /**
     * Controller 초기화
     */
    private fun initController() {
        // Arguments are evaluated in order, so the content layout is bound before the elvis
        // returns; a missing value then skips only the controller creation.
        ShoppingLiveViewerShortClipMoreViewController(
            fragment = this,
            binding = LayoutShoppingLiveViewerShortClipBottomSheetMoreBinding.bind(
                bottomSheetBinding.layoutContent
            ),
            playerManager = playerManager ?: return,
            viewerRequestInfo = requestInfo ?: return
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initController()
    }

    /**
     * more bottom sheet
     */
    fun showMoreSheet(
        childFragmentManager: FragmentManager,
        playerManager: ShoppingLivePrismPlayerManager,
        viewerRequestInfo: ShoppingLiveViewerRequestInfo
    ) {
        this.playerManager = playerManager
        this.requestInfo = viewerRequestInfo

        // TAG labels this fragment's transaction in the given fragment manager.
        show(childFragmentManager, TAG)
    }

    companion object {
        private const val TAG = "ShoppingLiveViewerShortClipMoreBottomSheetFragment"
    }
}
