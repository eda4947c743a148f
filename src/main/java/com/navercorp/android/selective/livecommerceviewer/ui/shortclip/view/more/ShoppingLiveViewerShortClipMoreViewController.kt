/*
 * Builds the short-clip "more" bottom sheet, which has a resolution row, an optional report row
 * and a sub-option list that takes their place when opened. The constructor runs initViews once.
 * That call registers the top-level rows in views, connects an adapter whose item clicks apply a
 * video track and close the sheet, and sets accessibility text from the current track. Tapping the
 * resolution row fills the adapter with the player's displayable tracks. If that works, every
 * registered row is hidden and the list is shown; if not, the sheet closes.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.view.more

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.naver.prismplayer.player.quality.VideoTrack
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerShortClipBottomSheetMoreBinding
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ShoppingLivePlayerSnapshotHelper
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ShoppingLivePrismPlayerManager
import com.navercorp.android.selective.livecommerceviewer.prismplayer.displayableVideoTracks
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hide
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrFalse
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setOnClickDebounced
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.tools.extension.show
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.utils.AccessibilityDelegateTypes
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.tools.utils.setTypedAccessibilityDelegate
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerOptionItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerSubOptionAdapter
import com.navercorp.android.selective.livecommerceviewer.ui.live.view.setReportDescription
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerResolution
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipMoreViewModel

class ShoppingLiveViewerShortClipMoreViewController(
    private val fragment: ShoppingLiveViewerShortClipMoreBottomSheetFragment,
    private val binding: LayoutShoppingLiveViewerShortClipBottomSheetMoreBinding,
    private val playerManager: ShoppingLivePrismPlayerManager,
    private val viewerRequestInfo: ShoppingLiveViewerRequestInfo,
) {

    private val tvMore by lazy { binding.tvMore }
    private val tvResolutionOption by lazy { binding.tvResolutionOption }
    private val tvResolutionTitle by lazy { binding.tvResolution }
    private val layoutResolution by lazy { binding.layoutResolution }
    private val rvSubOptionList by lazy { binding.rvSubOptionList }
    private val layoutReport by lazy { binding.layoutReport }
    private var adapter: ShoppingLiveViewerSubOptionAdapter? = null
    /**
     * Top-level rows that setSubListVisible hides together. A row is added only when it is set up,
     * so the resolution row is listed only when a player exists and the report row only when
     * reporting is enabled.
     */
    private val views: MutableList<View> = mutableListOf()
    /**
     * First used by initReport during construction. The view model is taken from the nearest
     * ancestor ShoppingLiveViewerFragment, so it is shared with that fragment. If no such ancestor
     * exists, an error is logged and the value is null.
     */
    private val moreViewModel: ShoppingLiveViewerShortClipMoreViewModel? by lazy {
        // Walk up the parent fragments until the viewer fragment is found
        var parent: Fragment? = fragment.parentFragment
        while (parent != null && parent !is ShoppingLiveViewerFragment) {
            parent = parent.parentFragment
        }
        val viewerFragment = parent as? ShoppingLiveViewerFragment
        if (viewerFragment == null) {
            ShoppingLiveViewerLogger.error(
                "FragmentExtension",
                "findParentFragment > can not find [" + fragment.javaClass.simpleName + " ==> ShoppingLiveViewerFragment]",
                NullPointerException("findParentFragment")
            )
        }
        viewerFragment?.let {
            ViewModelProvider(it).get(ShoppingLiveViewerShortClipMoreViewModel::class.java)
        }
    }

    init {
        initViews()
    }

    private fun initViews() {
        /* views */
        views.add(tvMore)

        /* view @adapter */
        initRecyclerView()

        /* Player Option */
        initPlayerOptions()

        /* Report */
        initReport()

        /* Accessibility */
        initAccessibility()
    }

    private fun initRecyclerView() {
        // Choosing any item applies it and then closes the sheet, so the list never stays open
        // after a selection.
        adapter = ShoppingLiveViewerSubOptionAdapter { item ->
            applyOption(item)
            fragment.hide()
        }
        rvSubOptionList.adapter = adapter
    }

    private fun initPlayerOptions() {
        // With no player, the resolution row gets no click listener and is not added to views, so
        // its layout visibility stays as inflated.
        val player = playerManager.player ?: return
        views.add(layoutResolution)

        // Visibility and label are set only when a current track exists. For example, a track with
        // an empty displayable list hides the row.
        player.videoTrack?.run {
            layoutResolution.setVisibleOrGone(player.displayableVideoTracks.isNotEmpty())
            tvResolutionOption.text = getResolutionText(this)
        }

        layoutResolution.setOnClickDebounced(action = {
            ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_RESOLUTION)
            setSubListVisible { updateResolutionOptions() }
        })
    }

    private fun initReport() {
        // isNullOrFalse treats a missing view model the same as disabled, so the report row keeps
        // its inflated state and gets no listener.
        if (moreViewModel?.isReportEnabled().isNullOrFalse()) {
            return
        }
        views.add(layoutReport)
        layoutReport.show()
        // The sheet is hidden before the view model handles the report click.
        layoutReport.setOnClickDebounced(action = {
            fragment.hide()
            moreViewModel?.onReportClicked()
        })
    }

    /**
     * Depends on initPlayerOptions having already set tvResolutionOption.text, which the
     * non-adaptive branch reads back.
     */
    private fun initAccessibility() {
        layoutResolution.let { layout ->
            playerManager.player?.videoTrack?.let {
                tvResolutionOption.contentDescription =
                    if (it.isAdaptive) {
                        ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_accessibility_bottom_more_tv_resolution_option_auto)
                    } else {
                        tvResolutionOption.text
                    }
            }

            val title = tvResolutionTitle.text
            // With no current track the description stays null, so the row is read as the title
            // followed by ". " and nothing else.
            val desc = tvResolutionOption.contentDescription ?: ""
            layout.contentDescription = "$title. $desc"
            layout.setTypedAccessibilityDelegate(
                AccessibilityDelegateTypes.BUTTON,
                R.string.shopping_live_viewer_accessibility_bottom_more_layout_resolution_hint
            )
        }

        layoutReport.setReportDescription()
    }

    /**
     * Returns false when the adapter or player is missing, which makes setSubListVisible close the
     * sheet instead of showing the list. An item is marked selected when its id matches the
     * current track. If there is no current track, no item is selected.
     */
    private fun updateResolutionOptions(): Boolean {
        val adapter = this.adapter ?: return false
        val player = playerManager.player ?: return false
        val current = player.videoTrack

        adapter.updateOptions(
            label = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_option_resolution),
            options = player.displayableVideoTracks.map { quality ->
                ShoppingLiveViewerOptionItem(
                    title = getResolutionText(quality),
                    selected = quality.id == current?.id,
                    data = quality
                )
            }
        )

        return true
    }

    private fun applyOption(item: ShoppingLiveViewerOptionItem) {
        // Items whose data is not a VideoTrack are ignored, and no event is sent for them.
        val quality = item.data as? VideoTrack ?: return
        quality.let {
            // Events are sent before the player check, so they still go out when the player is
            // gone and no resolution change follows.
            sendResolutionEvents(item)

            val player = playerManager.player ?: return
            playerManager.setVideoResolution(it.id)
            // The snapshot is saved after the resolution change is requested on the same player.
            viewerRequestInfo.let { requestInfo -> ShoppingLivePlayerSnapshotHelper.saveShortClipSnapshot(player, requestInfo) }
        }
    }

    /**
     * The supplier runs first, and it fills the list as a side effect. The rows are hidden only
     * after the list has data.
     */
    private fun setSubListVisible(showSubList: () -> Boolean) {
        if (showSubList()) {
            views.forEach(View::hide)
            rvSubOptionList.show()
        } else {
            fragment.hide()
        }
    }

    /**
     * Adaptive tracks show the localized auto text. Every other track shows its displayName.
     */
    private fun getResolutionText(quality: VideoTrack) = if (quality.isAdaptive) {
        ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_auto_resolution)
    } else {
        quality.displayName
    }

    /**
     * Picking the item that is already selected sends nothing. Otherwise every
     * ShoppingLiveViewerResolution entry whose title equals the item's title sends its event. An
     * item title that matches no entry sends no event.
     */
    private fun sendResolutionEvents(item: ShoppingLiveViewerOptionItem) {
        if (item.selected) return

        ShoppingLiveViewerResolution.values()
            .filter { it.title == item.title }
            .forEach { it.sendAceEvent() }
    }
}
