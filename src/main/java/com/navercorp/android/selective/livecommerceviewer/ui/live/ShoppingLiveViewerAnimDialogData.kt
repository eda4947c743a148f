/*
 * Fills and animates the content of a dialog that is shown with enter and exit animations. Each
 * subtype of the sealed class supplies a layout, a style resource and a `bindView` that writes
 * data into a view built from that layout and wires its buttons to the hosting `DialogFragment`.
 * `PromotionWinner` shows the winner's name, the reward image and text, and an optional result
 * message. Its shipment button dismisses the dialog and then passes the reward's shipment URL to
 * `clickAction`. It also starts a decorative effect animation, which the companion object builds
 * once and shares across instances.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.fragment.app.DialogFragment
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveSessionIoPromotionWinnerDataRewardResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerUserResult
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutLiveViewerPromotionWinnerDialogBinding
import com.navercorp.android.selective.livecommerceviewer.tools.extension.appendThumbnailType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setOnClickDebounced
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setTextAndHideIfBlank
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toPx
import com.navercorp.android.selective.livecommerceviewer.tools.glide.ThumbnailType
import com.navercorp.android.selective.livecommerceviewer.tools.glide.loadCircleBitmap
import com.navercorp.android.selective.livecommerceviewer.tools.utils.formatWithResourcePattern

/**
 * `layoutRes` is fixed per subtype through the super constructor, so a caller can build the view
 * before calling `bindView` with it.
 */
sealed class ShoppingLiveViewerAnimDialogData(
    @LayoutRes val layoutRes: Int
) {
    class PromotionWinner(
        @StyleRes enterOutAnimationStyle: Int = R.style.ShoppingLiveViewerOverShootScaleAnimationStyle,
        private val userData: ShoppingLiveViewerUserResult?,
        private val reward: ShoppingLiveSessionIoPromotionWinnerDataRewardResult?,
        private val winnerResultMessage: String?,
        private val clickAction: ((redirectUrl: String?) -> Unit)? = null
    ) : ShoppingLiveViewerAnimDialogData(
        layoutRes = R.layout.layout_live_viewer_promotion_winner_dialog
    ) {
        /**
         * Comes from the constructor argument, which defaults to the overshoot scale animation
         * style, so each instance can pick its own enter and exit animation.
         */
        @StyleRes
        override val styleRes = enterOutAnimationStyle

        override fun bindView(view: View, dialog: DialogFragment) {
            val binding = LayoutLiveViewerPromotionWinnerDialogBinding.bind(view)

            binding.cardViewRoundClip.radius =
                ShoppingLiveViewerSdkUiConfigsManager.dialogCornerRadiusDp.toPx().toFloat()

            // The nickname and id fill the string resource's format arguments, and both are passed
            // as null when `userData` is null.
            binding.tvWinnerUserName.text = view.context.getString(
                R.string.shopping_live_viewer_promotion_winner_name,
                userData?.validNickName,
                userData?.id
            )

            // When `reward` or its image URL is null, the URL passed is null and the placeholder
            // drawable stands in for the image.
            binding.ivWinnerMain.loadCircleBitmap(
                url = reward?.giveawayImageUrl?.appendThumbnailType(
                    ThumbnailType.SQUARE_MEDIUM
                ),
                placeholderResId = R.drawable.ic_empty_image
            )

            binding.tvWinnerGiveawayName.text = reward?.giveawayName

            // The deadline is formatted with the string resource's pattern, and the view is hidden
            // when the result is blank, for example when the reward has no deadline.
            binding.tvWinnerShipmentInputDeadline.setTextAndHideIfBlank(
                reward?.shipmentInputDeadline.formatWithResourcePattern(
                    R.string.shopping_live_viewer_promotion_winner_shipment_input_deadline
                )
            )

            binding.tvWinnerResultMessage.setTextAndHideIfBlank(winnerResultMessage)

            // The dialog is dismissed before the callback runs, so a redirect it opens does not
            // appear under the dialog. The URL may be null when the reward is missing.
            binding.btWinnerShipment.setOnClickDebounced {
                dialog.dismiss()
                clickAction?.invoke(reward?.shipmentInputUrl)
            }

            binding.tvWinnerClose.setOnClickListener {
                dialog.dismiss()
            }

            // The same `AnimationSet` object is started on this view for every dialog, because the
            // companion object creates it only once.
            binding.ivPromotionWinnerEffect.startAnimation(winnerAnimation)
        }

        companion object {
            /**
             * Returns the single lazily built set, so every caller gets the same instance.
             */
            val winnerAnimation: AnimationSet get() = promotionWinnerAnimation.value

            /**
             * The set is built on first access. With `shareInterpolator` false, each child keeps
             * its own curve. Timeline: scale 0→1.1 and alpha 0→1 run from 200 to 500 ms. Scale
             * ×(1/1.1) runs from 500 to 2100 ms, and since the set composes transforms the net
             * scale ends at 1.1 × 1/1.1 = 1. Alpha 1→0 runs from 1700 to 2100 ms. `fillAfter`
             * keeps the final, fully transparent state once the set ends.
             */
            private val promotionWinnerAnimation = lazy {
                AnimationSet(false).apply {
                    this.fillAfter = true

                    // Animation 1 - Scale up past full size.
                    val scaleUpAnimation = ScaleAnimation(
                        0f, 1.1f,
                        0f, 1.1f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f
                    )
                    scaleUpAnimation.startOffset = 200
                    scaleUpAnimation.duration = 300
                    scaleUpAnimation.interpolator =
                        PathInterpolatorCompat.create(0.15f, 0f, 0.12f, 1f)

                    // Animation 2 - Show.
                    val showAnimation = AlphaAnimation(0f, 1f)
                    showAnimation.startOffset = 200
                    // Applies alpha 0 during the 200 ms offset, so the effect stays invisible
                    // until it fades in.
                    showAnimation.fillBefore = true
                    showAnimation.duration = 300
                    showAnimation.interpolator =
                        PathInterpolatorCompat.create(0.83f, 0f, 0.67f, 1f)

                    // Animation 3 - Scale back down to full size.
                    val scaleDownAnimation = ScaleAnimation(
                        1f, 1f / 1.1f,
                        1f, 1f / 1.1f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f
                    )
                    // Starts at 500 ms, exactly when the scale-up ends (200 + 300), and runs until
                    // 2100 ms.
                    scaleDownAnimation.startOffset = 500
                    scaleDownAnimation.duration = 1600
                    scaleDownAnimation.interpolator =
                        PathInterpolatorCompat.create(0.42f, 0f, 0.00f, 1f)

                    // Animation 4 - Hide.
                    val hideAnimation = AlphaAnimation(1f, 0f)
                    // Starts at 1700 ms, so the fade ends at 1700 + 400 = 2100 ms, together with
                    // the scale-down.
                    hideAnimation.startOffset = 1700
                    hideAnimation.duration = 400
                    hideAnimation.interpolator =
                        PathInterpolatorCompat.create(0.83f, 0f, 0.67f, 1f)

                    addAnimation(scaleUpAnimation)
                    addAnimation(showAnimation)
                    addAnimation(scaleDownAnimation)
                    addAnimation(hideAnimation)
                }
            }
        }
    }

    @get:StyleRes
    abstract val styleRes: Int

    abstract fun bindView(view: View, dialog: DialogFragment)
}
