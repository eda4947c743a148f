/*
 * A compact badge view for a contents card pairs an icon with a viewer-count label. The icon is a
 * looping animation for live and short-clip content, or a static replay image. setViewerType picks
 * the icon and sets the margins between the icon and the label. setViewerCount fills the label on
 * its own, so callers set the type and the count separately. The two calls depend on each other
 * only in one case: a short clip with a zero count shows a label instead of a number.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.contents

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerContentsBadgeBinding
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.formatViewerCount
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hide
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setMargins
import com.navercorp.android.selective.livecommerceviewer.tools.extension.show
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toPx
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils

internal class ShoppingLiveViewerContentsBadge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated on first access, then attached straight into this ConstraintLayout, so the badge
     * has no wrapper view.
     */
    private val binding by lazy {
        LayoutShoppingLiveViewerContentsBadgeBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }

    /**
     * viewerType is passed here only to spot the short-clip case, separately from setViewerType.
     * For example, SHORT_CLIP with a formatted count of "0" shows the short-clip label, while LIVE
     * with "0" still shows the templated count text.
     */
    fun setViewerCount(viewerCount: Long?, viewerType: ShoppingLiveViewerType?) {
        val viewerCountStr = viewerCount.formatViewerCount(context)

        // The test compares the formatted string, not the raw Long, so it depends on whatever
        // formatViewerCount produces.
        if (viewerType == ShoppingLiveViewerType.SHORT_CLIP && viewerCountStr == "0") {
            binding.tvViewerCount.text =
                ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_short_clip)
        } else {
            binding.tvViewerCount.text = ResourceUtils.getString(
                R.string.shopping_live_viewer_contents_viewer_count,
                viewerCountStr
            )
        }
    }

    /**
     * The icon and the label margins are set together, so the gap between icon and text suits each
     * icon.
     */
    fun setViewerType(viewerType: ShoppingLiveViewerType?, status: ShoppingLiveStatus?) {
        when (viewerType) {
            ShoppingLiveViewerType.LIVE -> {
                // A null status counts as on air. A LIVE status that is neither on air nor
                // replay-visible matches no branch, so the badge keeps its earlier visibility and
                // icon.
                if (status == null || status.isLiveOnAir()) {
                    binding.lottieBadge.apply {
                        setAnimation("shopping_live_viewer_contents_live_badge.json")
                        playAnimation()
                        // Animated icons sit flush at the start, and the label gets 3 units of
                        // start margin (converted by toPx) to separate it from the icon.
                        setMargins(marginStart = 0)
                    }

                    binding.tvViewerCount.setMargins(marginStart = 3.toPx(), marginEnd = 7.toPx())
                    show()
                } else if (status.isReplayBadgeVisible()) {
                    setReplayBadge()
                }
            }

            ShoppingLiveViewerType.REPLAY -> {
                setReplayBadge()
            }

            ShoppingLiveViewerType.SHORT_CLIP -> {
                binding.lottieBadge.apply {
                    setAnimation("shopping_live_viewer_contents_short_clip_badge.json")
                    playAnimation()
                    setMargins(marginStart = 0)
                }

                binding.tvViewerCount.setMargins(marginStart = 3.toPx(), marginEnd = 7.toPx())
                show()
            }

            else -> hide()
        }
    }

    /**
     * Shared by REPLAY and by a LIVE item whose status allows the replay badge. It swaps the
     * animation for a static drawable and moves the spacing onto the icon: 5 units of start margin
     * on the icon and none on the label.
     */
    private fun setReplayBadge() {
        binding.lottieBadge.apply {
            setImageResource(R.drawable.ic_shopping_live_viewer_contents_replay_badge)
            setMargins(marginStart = 5.toPx())
        }

        binding.tvViewerCount.setMargins(marginStart = 0, marginEnd = 7.toPx())
        show()
    }
}
