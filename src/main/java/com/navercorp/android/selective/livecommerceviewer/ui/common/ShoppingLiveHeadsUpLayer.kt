/*
 * Builds the small notice views that pop over the live viewer, one sealed subtype per kind of
 * notice. Each subtype's createView inflates a fresh binding against the given parent without
 * attaching it, fills an icon and a text, and returns the root for the caller to add. Most
 * subtypes share the top-layer layout with a drawable icon and word-break text. Notice uses its
 * own layout with a circular remote image and reports full width, and OutOfStock uses a product
 * layout with a thumbnail and a styled label. The companion holds timing and ratio constants for
 * callers, plus a check that groups the promotion subtypes.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.live.model.chat.ShoppingLiveReplyChatSocketResult
import com.navercorp.android.selective.livecommerceviewer.data.live.model.socket.ShoppingLiveSessionIoShareRebateResult
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutLiveViewerOutOfStockSoonLayerBinding
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerNoticeLayerBinding
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerTopLayerBinding
import com.navercorp.android.selective.livecommerceviewer.tools.WordBreakTransformationMethod
import com.navercorp.android.selective.livecommerceviewer.tools.extension.appendThumbnailType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.applyBold
import com.navercorp.android.selective.livecommerceviewer.tools.extension.makeColorSpan
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toBoldSpannable
import com.navercorp.android.selective.livecommerceviewer.tools.glide.ThumbnailType
import com.navercorp.android.selective.livecommerceviewer.tools.glide.loadBitmapWithCornerType
import com.navercorp.android.selective.livecommerceviewer.tools.glide.loadCircleBitmap
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.preference.ShoppingLiveViewerPreferenceManager
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils

/**
 * Subtypes with a payload are classes; those with fixed content are singleton objects, so every
 * instance of such an object is the same value.
 */
sealed class ShoppingLiveHeadsUpLayer {
    companion object {
        private val TAG = ShoppingLiveHeadsUpLayer::class.java.simpleName

        /**
         * This value and the two durations below are not read anywhere in this class; they are
         * shared constants for whatever shows these views.
         */
        const val OVERLAY_RATIO: Float = 0.49f
        /**
         * Given in milliseconds, like DISPLAY_DURATION_MS below: 200 here against 4_000 there.
         */
        const val ANIMATION_DURATION_MS: Long = 200L
        const val DISPLAY_DURATION_MS: Long = 4_000L

        /**
         * Returns true for exactly four subtypes: PromotionZeroParticipants, PromotionIsNotWinner,
         * PromotionStart and PromotionBlind. Reward, rebate and short-clip notices do not count,
         * so RewardNotice("x") gives false. PromotionBlind is an object, and the is check still
         * matches its single instance.
         */
        fun isPromotion(headsUpLayer: ShoppingLiveHeadsUpLayer): Boolean {
            return headsUpLayer is PromotionZeroParticipants
                    || headsUpLayer is PromotionIsNotWinner
                    || headsUpLayer is PromotionStart
                    || headsUpLayer is PromotionBlind
        }
    }

    /**
     * False by default. Notice is the only subtype here that overrides it to true.
     */
    open val isFullWidth: Boolean
        get() = false

    /**
     * Implementations pass attachToParent = false, so parentView only supplies the context and
     * layout params. The caller must add the returned view itself. Each call inflates a new view,
     * so a result should not be reused across parents.
     */
    abstract fun createView(parentView: ViewGroup): View

    /**
     * The reply payload is kept so its nickname can be shown. The rest of the payload is not read
     * here.
     */
    class Chat(val replyChat: ShoppingLiveReplyChatSocketResult) : ShoppingLiveHeadsUpLayer() {
        override fun createView(parentView: ViewGroup): View {
            ShoppingLiveViewerLogger.log(TAG, "ShoppingLiveHeadsUpLayer.Chat > headsUpLayer.message = ${replyChat.commentNickname}")
            val context = parentView.context
            val binding = LayoutShoppingLiveViewerTopLayerBinding.inflate(LayoutInflater.from(context), parentView, false).apply {
                // If commentNickname is null, the whole block is skipped, and the icon and text
                // keep whatever the layout defines.
                replyChat.commentNickname?.let { name ->
                    ivNotice.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_shopping_live_viewer_layer_reply))
                    tvNotice.apply {
                        // The same nickname is both substituted into the format string and passed
                        // to toBoldSpannable as the part to emphasize.
                        text = ResourceUtils.getString(R.string.shopping_live_reply_my_comment, name).toBoldSpannable(name)
                        transformationMethod = WordBreakTransformationMethod
                    }
                }
            }
            return binding.root
        }
    }

    /**
     * The link property is not read by createView; the shown text comes only from the string
     * resource.
     */
    class PromotionStart(val link: String) : ShoppingLiveHeadsUpLayer() {
        override fun createView(parentView: ViewGroup): View {
            ShoppingLiveViewerLogger.log(TAG, "ShoppingLiveHeadsUpLayer.PromotionStart > headsUpLayer")
            val context = parentView.context
            val binding: LayoutShoppingLiveViewerTopLayerBinding = LayoutShoppingLiveViewerTopLayerBinding.inflate(LayoutInflater.from(context), parentView, false).apply {
                ivNotice.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_shopping_live_viewer_layer_event))
                tvNotice.apply {
                    // getStringOrEmpty is used so a missing resource string yields an empty text
                    // rather than a null.
                    text = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_promotion_start)
                    transformationMethod = WordBreakTransformationMethod
                }
            }
            return binding.root
        }
    }

    /**
     * Same layout and event icon as PromotionStart; only the string resource differs, and link is
     * likewise not read here.
     */
    class PromotionIsNotWinner(val link: String) : ShoppingLiveHeadsUpLayer() {
        override fun createView(parentView: ViewGroup): View {
            ShoppingLiveViewerLogger.log(TAG, "ShoppingLiveHeadsUpLayer.PromotionIsNotWinner > headsUpLayer")
            val context = parentView.context
            val binding: LayoutShoppingLiveViewerTopLayerBinding = LayoutShoppingLiveViewerTopLayerBinding.inflate(LayoutInflater.from(context), parentView, false).apply {
                ivNotice.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_shopping_live_viewer_layer_event))
                tvNotice.apply {
                    text = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_promotion_is_not_winner)
                    transformationMethod = WordBreakTransformationMethod
                }
            }
            return binding.root
        }
    }

    /**
     * An object, since it carries no payload; the alert text comes entirely from resources.
     */
    object PromotionBlind : ShoppingLiveHeadsUpLayer() {
        override fun createView(parentView: ViewGroup): View {
            ShoppingLiveViewerLogger.log(TAG, "ShoppingLiveHeadsUpLayer.PromotionBlind > headsUpLayer")
            val context = parentView.context
            val binding: LayoutShoppingLiveViewerTopLayerBinding = LayoutShoppingLiveViewerTopLayerBinding.inflate(LayoutInflater.from(context), parentView, false).apply {
                ivNotice.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_shopping_live_viewer_layer_event))
                tvNotice.apply {
                    // Only the fixed literal given here is handed to toBoldSpannable. Changing the
                    // resource wording does not change what is passed for emphasis.
                    text = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_promotion_blind_alert).toBoldSpannable("MY>혜택함")
                    transformationMethod = WordBreakTransformationMethod
                }
            }
            return binding.root
        }
    }

    /**
     * The caller supplies the full message, which is shown unchanged under the event icon.
     */
    class PromotionZeroParticipants(val message: String) : ShoppingLiveHeadsUpLayer() {
        override fun createView(parentView: ViewGroup): View {
            ShoppingLiveViewerLogger.log(TAG, "ShoppingLiveHeadsUpLayer.PromotionZeroParticipants > headsUpLayer.message = $message")
            val context = parentView.context
            val binding: LayoutShoppingLiveViewerTopLayerBinding = LayoutShoppingLiveViewerTopLayerBinding.inflate(LayoutInflater.from(context), parentView, false).apply {
                ivNotice.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_shopping_live_viewer_layer_event))
                tvNotice.apply {
                    text = message
                    transformationMethod = WordBreakTransformationMethod
                }
            }
            return binding.root
        }
    }

    /**
     * Differs from the promotion notices only in its icon and in taking the message text from the
     * caller.
     */
    class RewardNotice(val message: String) : ShoppingLiveHeadsUpLayer() {
        override fun createView(parentView: ViewGroup): View {
            ShoppingLiveViewerLogger.log(TAG, "ShoppingLiveHeadsUpLayer.RewardNotice > headsUpLayer.message = $message")
            val context = parentView.context
            val binding: LayoutShoppingLiveViewerTopLayerBinding = LayoutShoppingLiveViewerTopLayerBinding.inflate(LayoutInflater.from(context), parentView, false).apply {
                ivNotice.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_shopping_live_viewer_layer_npay))
                tvNotice.apply {
                    text = message
                    transformationMethod = WordBreakTransformationMethod
                }
            }
            return binding.root
        }
    }

    /**
     * The log prints message and nickname from the result, but the view shows its separate
     * headsUpMessage property.
     */
    class RebateNotice(val rebateResult: ShoppingLiveSessionIoShareRebateResult) : ShoppingLiveHeadsUpLayer() {
        override fun createView(parentView: ViewGroup): View {
            ShoppingLiveViewerLogger.log(TAG, "ShoppingLiveHeadsUpLayer.RebateNotice > headsUpLayer.message = ${rebateResult.message}, nickname = ${rebateResult.nickname}")
            val context = parentView.context

            val binding: LayoutShoppingLiveViewerTopLayerBinding = LayoutShoppingLiveViewerTopLayerBinding.inflate(LayoutInflater.from(context), parentView, false).apply {
                ivNotice.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_shopping_live_viewer_layer_event))
                tvNotice.apply {
                    text = rebateResult.headsUpMessage
                    transformationMethod = WordBreakTransformationMethod
                }
            }
            return binding.root
        }
    }

    /**
     * Unlike the other subtypes, this one writes no log line before building its view.
     */
    object Adult : ShoppingLiveHeadsUpLayer() {
        override fun createView(parentView: ViewGroup): View {
            val context = parentView.context
            val binding = LayoutShoppingLiveViewerTopLayerBinding.inflate(LayoutInflater.from(context), parentView, false).apply {
                ivNotice.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_shopping_live_viewer_adult_heads_up))
                tvNotice.apply {
                    text = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_adult_heads_up)
                    transformationMethod = WordBreakTransformationMethod
                }
            }
            return binding.root
        }
    }

    object DailyData : ShoppingLiveHeadsUpLayer() {
        override fun createView(parentView: ViewGroup): View {
            ShoppingLiveViewerLogger.log(TAG, "ShoppingLiveHeadsUpLayer.DailyData > show")
            // The preference flag is written every time a view is created, before inflation, so
            // building this view records it even if the caller never shows it.
            ShoppingLiveViewerPreferenceManager.setFirstFlag(true)
            val context = parentView.context
            val binding: LayoutShoppingLiveViewerTopLayerBinding = LayoutShoppingLiveViewerTopLayerBinding.inflate(LayoutInflater.from(context), parentView, false).apply {
                ivNotice.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_shopping_live_viewer_layer_system))
                tvNotice.apply {
                    text = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_daily_data_alert)
                    transformationMethod = WordBreakTransformationMethod
                }
            }
            return binding.root
        }
    }

    /**
     * Both values are nullable. A null message shows as empty text, and a null imageUrl leaves
     * only the placeholder.
     */
    class Notice(val imageUrl: String?, val message: String?) : ShoppingLiveHeadsUpLayer() {
        /**
         * Makes this the only full-width notice, which callers can read to size the layer
         * differently.
         */
        override val isFullWidth: Boolean
            get() {
                return true
            }

        override fun createView(parentView: ViewGroup): View {
            ShoppingLiveViewerLogger.log(TAG, "ShoppingLiveHeadsUpLayer.Notice > headsUpLayer.message = ${message}")
            val context = parentView.context

            val binding = LayoutShoppingLiveViewerNoticeLayerBinding.inflate(LayoutInflater.from(context), parentView, false).apply {
                // A null imageUrl passes a null url through the safe call, and the oval
                // placeholder drawable stands in. Otherwise the SQUARE_SMALL thumbnail type is
                // appended to the URL before loading it as a circle.
                ivNotice.loadCircleBitmap(
                    url = imageUrl?.appendThumbnailType(ThumbnailType.SQUARE_SMALL),
                    placeholderResId = R.drawable.shape_oval_shopping_live_viewer_layer_notice_place_holder
                )
                tvNotice.apply {
                    // Here the transformation method is set before the text, the reverse of the
                    // other subtypes; both are in place by the time the view is returned.
                    transformationMethod = WordBreakTransformationMethod
                    text = message.orEmpty()
                }
            }

            return binding.root
        }
    }

    object SubtitleAlert : ShoppingLiveHeadsUpLayer() {
        override fun createView(parentView: ViewGroup): View {
            ShoppingLiveViewerLogger.log(TAG, "ShoppingLiveHeadsUpLayer.SubtitleAlert > headsUpLayer")
            val context = parentView.context
            val binding: LayoutShoppingLiveViewerTopLayerBinding = LayoutShoppingLiveViewerTopLayerBinding.inflate(LayoutInflater.from(context), parentView, false).apply {
                ivNotice.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_shopping_live_viewer_layer_system))
                tvNotice.apply {
                    text = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_subtitle_alert)
                    transformationMethod = WordBreakTransformationMethod
                }
            }
            return binding.root
        }
    }

    /**
     * The message text comes from the caller and sits beside the short-clip reward icon.
     */
    class ShortClipRewards(val message: String) : ShoppingLiveHeadsUpLayer() {
        override fun createView(parentView: ViewGroup): View {
            ShoppingLiveViewerLogger.log(TAG, "ShoppingLiveHeadsUpLayer.RewardsStart > headsUpLayer.message = $message")
            // No local context is declared here; the inflater takes parentView.context directly.
            val binding: LayoutShoppingLiveViewerTopLayerBinding = LayoutShoppingLiveViewerTopLayerBinding.inflate(LayoutInflater.from(parentView.context), parentView, false).apply {
                ivNotice.apply {
                    // Inside ivNotice.apply, context resolves to the ImageView's own context,
                    // which comes from the same inflation as the parent's.
                    setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_shopping_live_viewer_layer_short_clip_reward))
                }
                tvNotice.apply {
                    text = message
                    transformationMethod = WordBreakTransformationMethod
                }
            }
            return binding.root
        }
    }

    /**
     * As a data class, it gets equals and hashCode from id and message. Two notices with the same
     * id and message compare equal, unlike the plain class subtypes, which compare by identity.
     */
    data class MaintenanceNotice(val id: Long?, val message: String?) : ShoppingLiveHeadsUpLayer() {
        override fun createView(parentView: ViewGroup): View {
            ShoppingLiveViewerLogger.log(TAG, "ShoppingLiveHeadsUpLayer.MaintenanceNotice > headsUpLayer.message = $message")
            val context = parentView.context
            val binding = LayoutShoppingLiveViewerTopLayerBinding.inflate(LayoutInflater.from(context), parentView, false).apply {
                ivNotice.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_shopping_live_viewer_layer_system))
                tvNotice.apply {
                    // The message may be null, and TextView treats a null text as empty.
                    text = message
                    transformationMethod = WordBreakTransformationMethod
                }
            }
            return binding.root
        }
    }

    /**
     * Uses its own layout, with separate icon, name and message views, instead of the shared top
     * layer.
     */
    class OutOfStock(val productName: String?, val imageUrl: String?) : ShoppingLiveHeadsUpLayer() {
        override fun createView(parentView: ViewGroup): View {
            ShoppingLiveViewerLogger.log(TAG, "ShoppingLiveHeadsUpLayer.OutOfStock > headsUpLayer.message = $productName")

            val binding: LayoutLiveViewerOutOfStockSoonLayerBinding = LayoutLiveViewerOutOfStockSoonLayerBinding.inflate(
                LayoutInflater.from(parentView.context),
                parentView,
                false
            )

            // A null imageUrl passes a null url; otherwise the SQUARE_SMALL thumbnail type is
            // appended first. The 2 is handed to loadBitmapWithCornerType unchanged.
            binding.icon.loadBitmapWithCornerType(imageUrl?.appendThumbnailType(ThumbnailType.SQUARE_SMALL), 2)

            // The label is fetched separately so its length can bound the styled range in the
            // concatenated message below. For example, a 4-character label gives a span from 0 to
            // 4, and the description after it stays unstyled.
            val outOfStockText = ResourceUtils.getStringOrEmpty(R.string.shopping_live_out_of_stock)
            // A null product name shows as an empty string.
            binding.name.text = productName.orEmpty()
            // The leading out-of-stock label is colored red and made bold
            binding.message.text = makeColorSpan(
                text = outOfStockText + ResourceUtils.getStringOrEmpty(R.string.shopping_live_out_of_stock_description),
                colorId = R.color.shopping_live_viewer_red_100,
                start = 0,
                end = outOfStockText.length
            ).applyBold(outOfStockText)
            // The returned root is not attached; as with every subtype, the caller adds it to the
            // parent.
            return binding.root
        }
    }
}
