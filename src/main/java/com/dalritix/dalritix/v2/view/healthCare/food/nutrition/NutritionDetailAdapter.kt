/*
 * Lists a card's extra nutrient entries, each as a dash-prefixed name and its kcal text. setItems
 * replaces the whole list and refreshes every row.
 */
package com.dalritix.dalritix.v2.view.healthCare.food.nutrition

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.databinding.ListitemNutritionDetailItemsBinding
import com.dalritix.dalritix.v2.data.model.healthcare.FoodNutritionInfo

class NutritionDetailAdapter : RecyclerView.Adapter<NutritionDetailAdapter.NutritionViewHolder>() {

  private val items = mutableListOf<FoodNutritionInfo>()

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NutritionViewHolder =
    NutritionViewHolder(
      ListitemNutritionDetailItemsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

  override fun onBindViewHolder(holder: NutritionViewHolder, position: Int) {
    // The adapter passes its own list and the raw position, and the holder looks the entry up
    // itself.
    holder.onBind(items, position)
  }

  override fun getItemCount(): Int = items.size

  /**
   * Entries are copied into this adapter's list, so later changes to the caller's list do not
   * alter what is shown.
   */
  fun setItems(items: List<FoodNutritionInfo>) {
    this.items.clear()
    this.items.addAll(items)
    notifyDataSetChanged()
  }

  class NutritionViewHolder(private val binding: ListitemNutritionDetailItemsBinding) : RecyclerView.ViewHolder(binding.root) {
    fun onBind(items: List<FoodNutritionInfo>, position: Int) {
      // An out-of-range position returns early, leaving the row's previously bound text unchanged.
      val food = items.getOrNull(position) ?: return
      binding.tvAttribute.text = "- ${food.korName}"
      binding.tvAttributeQuantity.text = food.kcalStr
    }
  }
}
