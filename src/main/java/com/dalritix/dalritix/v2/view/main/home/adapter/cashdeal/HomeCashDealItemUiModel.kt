/*
 * Holds one product row's display values; each null field marks an optional view the adapter
 * hides.
 */
package com.dalritix.dalritix.v2.view.main.home.adapter.cashdeal

data class HomeCashDealItemUiModel(
  val productId: Long,
  val thumbnailImageUrl: String?,
  val title: String,
  val discountPercent: Int?,
  val priceBefore: Long?,
  val price: Long?,
  val accumulation: Long?,
  val isFreeDelivery: Boolean,
  val rating: Double?,
  val ranking: Int,
) : HomeCashDealItem {

  /**
   * Fixed to VIEW_TYPE_ITEM and kept out of equals.
   */
  override var viewType: Int = HomeCashDealItemAdapter.VIEW_TYPE_ITEM
    private set
}
