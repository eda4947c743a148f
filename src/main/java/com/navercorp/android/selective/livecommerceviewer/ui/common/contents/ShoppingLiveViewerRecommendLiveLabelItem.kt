/*
 * Renders section labels in a recommended-live list and provides shared helpers that bind labels,
 * dates and product or banner content into views. The label item joins a list of styled text runs
 * into one string. It sets its top margin and its divider from whether it sits at absolute adapter
 * position 0, and it compares by whole data-class equality. The public free functions serve other
 * bind code: bindLabel and bindDate wrap private setters, and updateLabelMargin looks the label
 * view up by id on any holder. bindContents hides the product block, the banner block and all tags
 * first, then shows at most one block, so a reused view keeps no tags or block from an earlier
 * bind.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.contents

import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.DiffUtil
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.model.contents.ShoppingLiveViewerContentsBanner
import com.navercorp.android.selective.livecommerceviewer.data.common.model.contents.ShoppingLiveViewerContentsProductResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.contents.ShoppingLiveViewerContentsTextResult
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerContentsTitleAndProductBinding
import com.navercorp.android.selective.livecommerceviewer.databinding.ViewholderShoppingLiveViewerRecommendLiveLabelBinding
import com.navercorp.android.selective.livecommerceviewer.tools.WordBreakTransformationMethod
import com.navercorp.android.selective.livecommerceviewer.tools.extension.appendThumbnailType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.applyColorString
import com.navercorp.android.selective.livecommerceviewer.tools.extension.applyBold
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hide
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue
import com.navercorp.android.selective.livecommerceviewer.tools.extension.makeTextAppearanceSpan
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setWordBreakText
import com.navercorp.android.selective.livecommerceviewer.tools.extension.show
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toBoldSpannable
import com.navercorp.android.selective.livecommerceviewer.tools.glide.ThumbnailType
import com.navercorp.android.selective.livecommerceviewer.tools.glide.loadBitmapWithCornerType
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ShoppingLiveViewerDateUtil
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerViewHolder

/**
 * Equality covers the whole label list, including each run's text, color and bold flag, so the
 * diff callback below sees any change in a run.
 */
internal data class ShoppingLiveViewerRecommendLiveLabelItem(
    val label: List<ShoppingLiveViewerContentsTextResult>,
) : ShoppingLiveViewerItem<ViewholderShoppingLiveViewerRecommendLiveLabelBinding>(
    R.layout.viewholder_shopping_live_viewer_recommend_live_label
) {

    override fun createBinding(view: View, viewType: Int) =
        ViewholderShoppingLiveViewerRecommendLiveLabelBinding.bind(view)

    override fun bind(
        holder: ShoppingLiveViewerViewHolder,
        binding: ViewholderShoppingLiveViewerRecommendLiveLabelBinding,
        position: Int,
    ) {
        with(binding) {
            // Margin and divider both read absoluteAdapterPosition at bind time, so a reused
            // holder gets the values for its current slot.
            holder.updateLabelMargin()
            // The divider is hidden for the first item in the list
            viewDivider.setVisibleOrGone(holder.absoluteAdapterPosition != 0)
            tvLabel.bindLabel(label)
            tvLabel.transformationMethod = WordBreakTransformationMethod
        }
    }

    companion object {
        val diffCallback: DiffUtil.ItemCallback<ShoppingLiveViewerItem<*>> =
            object : DiffUtil.ItemCallback<ShoppingLiveViewerItem<*>>() {
                override fun areContentsTheSame(
                    oldItem: ShoppingLiveViewerItem<*>,
                    newItem: ShoppingLiveViewerItem<*>
                ): Boolean {
                    // As with identity, any difference in the label list counts as a different
                    // item.
                    return areItemsTheSame(oldItem, newItem)
                }

                override fun areItemsTheSame(
                    oldItem: ShoppingLiveViewerItem<*>,
                    newItem: ShoppingLiveViewerItem<*>
                ): Boolean {
                    // Two items that are not labels both cast to null and compare equal here.
                    return (oldItem as? ShoppingLiveViewerRecommendLiveLabelItem) ==
                            (newItem as? ShoppingLiveViewerRecommendLiveLabelItem)
                }
            }
    }
}

/**
 * A null list gives empty text, because the setter always assigns its builder.
 */
fun TextView.bindLabel(label: List<ShoppingLiveViewerContentsTextResult>?) {
    setLabelText(label)
}

fun bindDate(textView: TextView, date: String?) {
    textView.setDateText(date)
}

private fun TextView.setDateText(date: String?) {
    // A null date returns before assigning, so a reused view keeps whatever date text it showed
    // before.
    date ?: return
    // The one parsed date is formatted twice with two resource patterns, giving a month-day line
    // and an hour-minute line, each with its own text appearance and joined by a newline.
    val parsed = ShoppingLiveViewerDateUtil.parseDate(date)
    val monthDayText = ShoppingLiveViewerDateUtil.formatDate(parsed, ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_date_pattern_month_day))
    val monthDaySpan = monthDayText.makeTextAppearanceSpan(context, R.style.ShoppingLiveViewerExhibitionStartDateDay, 0, monthDayText.length)
    val hourMinute = ShoppingLiveViewerDateUtil.formatDate(parsed, ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_date_pattern_HH_mm))
    val hourMinuteSpan = hourMinute.makeTextAppearanceSpan(context, R.style.ShoppingLiveViewerExhibitionStartDateTime, 0, hourMinute.length)
    text = monthDaySpan.append("\n").append(hourMinuteSpan)
}

fun ShoppingLiveViewerViewHolder.updateLabelMargin() {
    val isFirst = absoluteAdapterPosition == 0
    // Holders whose layout has no tv_label view are left unchanged, so this can be called for any
    // holder.
    val labelTextView = this.binding.root.findViewById<TextView>(R.id.tv_label) ?: return

    labelTextView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
        // The margin is assigned on every call, so a holder that moves away from position 0 gets
        // the regular margin back.
        topMargin = if (isFirst) {
            ResourceUtils.getDimensionPixelSize(R.dimen.shopping_live_viewer_contents_first_label_item_margin_top)
        } else {
            ResourceUtils.getDimensionPixelSize(R.dimen.shopping_live_viewer_contents_label_item_margin_top)
        }
    }
}

private fun TextView.setLabelText(label: List<ShoppingLiveViewerContentsTextResult>?) {
    val finalText = SpannableStringBuilder("")
    // Each run is styled in its own builder before it is appended, so its color and bold spans
    // cover only that run. For example, runs "Live " (plain) and "now" (bold) give "Live now" with
    // only "now" bold.
    label?.forEachIndexed { _, item ->
        val itemText = item.text ?: return@forEachIndexed
        val spanItemText = SpannableStringBuilder(itemText)
        // Color
        item.rgb?.let {
            spanItemText.applyColorString(it, 0, itemText.length)
        }
        // Bold
        if (item.bold == true) {
            spanItemText.applyBold(itemText)
        }
        finalText.append(spanItemText)
    }
    this.text = finalText
}

private fun TextView.setPriceText(result: ShoppingLiveViewerContentsProductResult) {
    val priceString = result.getPriceString()

    // A null price string hides the view and leaves its previous text in place.
    if (priceString == null) {
        this.hide()
    } else {
        text = priceString.toBoldSpannable(result.getNumberFormattedString())
        this.show()
    }
}

private fun TextView.setDiscountRateText(result: ShoppingLiveViewerContentsProductResult) {
    // An invalid rate hides the view without touching its text.
    if (!result.isValidDiscountRate()) {
        this.hide()
        return
    }

    val discountRate = result.discountRate
    val percent = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_percent)

    // For a discountRate of 30, the text is 30 followed directly by the percent resource string,
    // with no space.
    text = "$discountRate$percent"
    this.show()
}

fun LayoutShoppingLiveViewerContentsTitleAndProductBinding.bindContents(
    title: String?,
    banner: ShoppingLiveViewerContentsBanner?,
    product: ShoppingLiveViewerContentsProductResult?,
    isShortClip: Boolean,
) {
    // Title
    title?.let {
        // A null title leaves the previous title text in place.
        tvLiveTitle.setWordBreakText(it)
    }

    // Product
    viewLiveProduct.hide()
    // With the product block hidden just above, this resets both blocks and all four tags, so the
    // branches below only need to turn things on.
    viewLiveBanner.hide()
    ivArrivalGuarantee.setVisibleOrGone(false)
    ivTodayDispatch.setVisibleOrGone(false)
    ivSpecialPrice.setVisibleOrGone(false)
    ivFreeDelivery.setVisibleOrGone(false)

    // A block is shown only when exactly one of banner and product is non-null; if both are null,
    // or both are set, everything stays hidden.
    if (banner == null && product != null) {
        viewLiveProduct.show()
        ivLiveProductThumb.loadBitmapWithCornerType(
            product.imageUrl?.appendThumbnailType(ThumbnailType.SQUARE_SMALL),
            cornerDp = 4,
        )
        tvLiveProductName.text = product.getProductText()
        tvLiveProductRate.setDiscountRateText(result = product)
        tvLiveProductPrice.setPriceText(product)

        // Product tags (arrival guarantee, today dispatch, special price, free delivery)
        val isArrivalGuarantee = product.arrivalGuarantee.isTrue()
        val isTodayDispatch = product.todayDispatch.isTrue()
        // The special-price tag never appears for short clips.
        val isSpecialPrice = product.isLiveDiscountAble.isTrue() && !isShortClip
        // Free delivery is dropped when the other tags are already all shown. In a short clip,
        // arrival guarantee plus today dispatch hides it. Otherwise all three other tags must be
        // true to hide it: with all four flags true in a normal live, only three tags show.
        val isFreeDelivery = product.freeDelivery.isTrue() &&
                if (isShortClip) {
                    !(isArrivalGuarantee && isTodayDispatch)
                } else {
                    !(isArrivalGuarantee && isTodayDispatch && isSpecialPrice)
                }

        ivArrivalGuarantee.setVisibleOrGone(isArrivalGuarantee)
        ivTodayDispatch.setVisibleOrGone(isTodayDispatch)
        ivSpecialPrice.setVisibleOrGone(isSpecialPrice)
        ivFreeDelivery.setVisibleOrGone(isFreeDelivery)

        // The log runs after the visibilities are set, so each isVisible shows the value just
        // applied next to its source flag.
        ShoppingLiveViewerLogger.log(
            "LayoutShoppingLiveViewerContentsTitleAndProductBinding",
            "title = $title \n" +
                    "product.arrivalGuarantee = ${product.arrivalGuarantee}, ivArrivalGuarantee = ${ivArrivalGuarantee.isVisible} \n" +
                    "product.todayDispatch = ${product.todayDispatch}, ivTodayDispatch = ${ivTodayDispatch.isVisible} \n" +
                    "product.isLiveDiscountAble = ${product.isLiveDiscountAble}, ivSpecialPrice = ${ivSpecialPrice.isVisible} \n" +
                    "product.freeDelivery = ${product.freeDelivery}, ivFreeDelivery = ${ivFreeDelivery.isVisible}"
        )
    }

    if (banner != null && product == null) {
        viewLiveBanner.show()
        ivLiveBannerThumb.loadBitmapWithCornerType(
            banner.imageUrl?.appendThumbnailType(ThumbnailType.SQUARE_SMALL),
            cornerDp = 4,
        )

        val subTitle = banner.subTitle
        // A null or blank subtitle lets the main title take two lines and hides the subtitle.
        // Otherwise the main title is limited to one line and the subtitle is shown under it.
        if (subTitle.isNullOrBlank()) {
            // Main Title 2 lines
            tvLiveBannerMain.maxLines = 2
            // A null banner title leaves the previous main text in place, though maxLines has
            // already changed.
            banner.title?.let { title ->
                tvLiveBannerMain.setWordBreakText(title)
            }
            tvBannerSub.hide()
        } else {
            // Main Title 1 line
            tvLiveBannerMain.maxLines = 1
            banner.title?.let { title -> tvLiveBannerMain.setWordBreakText(title) }

            tvBannerSub.show()
            tvBannerSub.setWordBreakText(subTitle)
        }
    }
}
