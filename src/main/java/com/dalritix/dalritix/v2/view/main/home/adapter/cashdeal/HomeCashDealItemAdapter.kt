/*
 * Feeds cash-deal product rows into a RecyclerView and reports taps as product IDs. ListAdapter
 * diffs submitted lists by productId. onCreateViewHolder wires each holder's click lambda so a
 * tapped position is looked up with getItem and, for product rows only, passed to
 * onClickCashDealItem. On each bind, the view holder first hides the optional price, discount and
 * accumulation views and then shows only those whose values are non-null, so a recycled holder
 * keeps no stale views from its previous item. An empty item instead makes the whole row
 * invisible.
 */
package com.dalritix.dalritix.v2.view.main.home.adapter.cashdeal

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ListitemMainHomeCashdealItemBinding
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.extension.isValidAbsoluteAdapterPosition
import com.dalritix.dalritix.v2.util.RadiusTransformation

/**
 * 캐시딜 상품 목록 어댑터
 *
 * @param onClickCashDealItem 상품 아이템이 클릭 되었을 때 상품의 ID와 함께 호출
 */
class HomeCashDealItemAdapter(
  private val onClickCashDealItem: (productId: Long) -> Unit,
) : ListAdapter<HomeCashDealItem, RecyclerView.ViewHolder>(diffUtil) {

  /**
   * The view-type constants are the values that items report through viewType, which
   * getItemViewType returns unchanged.
   */
  companion object {

    const val VIEW_TYPE_ITEM = 0

    const val VIEW_TYPE_EMPTY = 1

    /**
     * 페이지 당 아이템 수
     */
    const val PAGE_ITEM_COUNT = 3

    /**
     * Both callbacks cast to HomeCashDealItemUiModel, so any other item becomes null. Two
     * non-product items therefore compare as the same item with the same contents, and a product
     * never matches a non-product.
     */
    val diffUtil = object : DiffUtil.ItemCallback<HomeCashDealItem>() {

      override fun areItemsTheSame(oldItem: HomeCashDealItem, newItem: HomeCashDealItem): Boolean {
        val oldUiModel = (oldItem as? HomeCashDealItemUiModel)
        val newUiModel = (newItem as? HomeCashDealItemUiModel)
        // For example, products with productId 10 and 10 match here even if their price differs;
        // areContentsTheSame then decides whether to rebind.
        return oldUiModel?.productId == newUiModel?.productId
      }

      override fun areContentsTheSame(oldItem: HomeCashDealItem, newItem: HomeCashDealItem): Boolean {
        val oldUiModel = (oldItem as? HomeCashDealItemUiModel)
        val newUiModel = (newItem as? HomeCashDealItemUiModel)
        // Uses data-class equality over the ten constructor fields; viewType is declared in the
        // class body, so it plays no part.
        return oldUiModel == newUiModel
      }
    }
  }

  class HomeCashDealItemViewHolder(
    val binding: ListitemMainHomeCashdealItemBinding,
    private val onClickItem: (position: Int) -> Unit,
  ) : RecyclerView.ViewHolder(binding.root) {

    private val dp8 = Utils.dpToPx(8)

    private val dp1 = Utils.dpToPx(1)

    private val strokeColor = ContextCompat.getColor(binding.root.context, R.color.c_f4f4f4)

    /**
     * Built once per holder and reused on every bind. Glide's MultiTransformation applies
     * CenterCrop first, then the radius transformation.
     */
    private val multiOption = MultiTransformation(
      CenterCrop(),
      RadiusTransformation(dp8, dp8, dp8, dp8, dp1, strokeColor)
    )

    init {
      binding.root.setOnClickListener {
        // Positions that fail isValidAbsoluteAdapterPosition are dropped, so a tap during removal
        // or relayout does nothing.
        absoluteAdapterPosition.takeIf { it.isValidAbsoluteAdapterPosition() }?.let(onClickItem)
      }
    }

    /**
     * A non-product item that is also not HomeCashDealEmptyItem leaves every view unchanged.
     */
    fun bind(cashDealItem: HomeCashDealItem) {
      (cashDealItem as? HomeCashDealItemUiModel)
        ?.run {
          Glide.with(binding.ivItemThumbnail)
            .load(thumbnailImageUrl)
            .apply(RequestOptions.bitmapTransform(multiOption))
            .into(binding.ivItemThumbnail)
          binding.tvItemTitle.text = title
          binding.tvItemRanking.text = ranking.toString()
          // A null price, or a format that throws, sets null text. "%,d" follows the default
          // locale, e.g. 12900 becomes "12,900" where comma is the grouping separator.
          binding.tvItemPrice.text = price?.run { formatStringSafely("%,d", price) }
          // These three views are reset before each optional block below, because a recycled
          // holder may still show them from another product.
          binding.tvItemPriceBefore.visibility = View.GONE
          binding.tvDiscountPercent.visibility = View.GONE
          binding.llAccumulation.visibility = View.GONE
          priceBefore?.run {
            binding.tvItemPriceBefore.text = binding.root.context.getBeforePriceSpannableString(this)
            binding.tvItemPriceBefore.visibility = View.VISIBLE
          }
          discountPercent?.run {
            binding.tvDiscountPercent.text = binding.root.context.getString(
              R.string.main_home_cashdeal_item_discount_percentage,
              discountPercent
            )
            binding.tvDiscountPercent.visibility = View.VISIBLE
          }
          accumulation?.run {
            binding.tvAccumulation.text = binding.root.context.getAccumulationSpannableString(this)
            binding.llAccumulation.visibility = View.VISIBLE
          }
          // Rounds to one decimal, e.g. 4.56 shows as "4.6"; a null rating sets null text.
          binding.tvItemRating.text = rating?.run { formatStringSafely("%.1f", rating) }
          // Set in both directions on every bind, so recycling needs no separate reset here.
          binding.tvFreeDelivery.visibility = if (isFreeDelivery) View.VISIBLE else View.GONE
        }
        ?: run {
          (cashDealItem as? HomeCashDealEmptyItem)?.run {
            binding.root.visibility = View.INVISIBLE
          }
        }
    }

    /**
     * Prints any formatting exception and returns null instead of throwing, so a bad value blanks
     * one text view rather than breaking the bind.
     */
    private fun formatStringSafely(format: String, vararg args: Any?): String? {
      return runCatching { String.format(format, *args) }
        .onFailure { it.printStackTrace() }
        .getOrNull()
    }

    /**
     * The bold span covers indexes 0 until formattedPrice.length, so it lines up with the amount
     * only when the string resource puts the amount at its very start. For example, 1500 gives
     * "1,500", and the first five characters are bolded.
     */
    private fun Context.getAccumulationSpannableString(amount: Long): Spannable {
      val formattedPrice = String.format("%,d", amount)
      return getString(R.string.main_home_cashdeal_item_accumulate, formattedPrice)
        .let(::SpannableString)
        .apply { setSpan(StyleSpan(Typeface.BOLD), 0, /* end = */ formattedPrice.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
    }

    /**
     * The strikethrough spans the whole resulting string, including any text the resource adds
     * around the price.
     */
    private fun Context.getBeforePriceSpannableString(price: Long): SpannableString {
      return getString(R.string.main_home_cashdeal_item_price_before, String.format("%,d", price))
        .let(::SpannableString)
        .apply { setSpan(StrikethroughSpan(), 0, /* end = */ length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
    }
  }

  /**
   * Every view type gets the same holder and layout; empty rows differ only in what bind does to
   * them.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeCashDealItemViewHolder {
    return HomeCashDealItemViewHolder(
      ListitemMainHomeCashdealItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ) { position -> (getItem(position) as? HomeCashDealItemUiModel)?.let { onClickCashDealItem(it.productId) } }
  }

  /**
   * Holders of any other class are left unbound.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val cashDealItem = getItem(position)
    if (holder is HomeCashDealItemViewHolder) {
      holder.bind(cashDealItem)
    }
  }

  /**
   * Products return their productId; all other items share 0L.
   */
  override fun getItemId(position: Int): Long {
    return getItem(position)?.takeIf { it is HomeCashDealItemUiModel }?.let { (it as HomeCashDealItemUiModel).productId } ?: 0L
  }

  override fun getItemViewType(position: Int): Int = getItem(position).viewType
}
