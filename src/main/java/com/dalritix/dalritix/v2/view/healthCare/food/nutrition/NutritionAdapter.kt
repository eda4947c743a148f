/*
 * Shows nutrition cards, each with a name, a kcal text, a nested list of extras and a divider.
 * Each card holder owns one NutritionDetailAdapter. It is created when the holder is built and
 * cached in the holder. It is then refilled with that card's extras on every bind. The divider
 * appears under every card except the last.
 */
package com.dalritix.dalritix.v2.view.healthCare.food.nutrition

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.databinding.ListitemNutritionDetailCardBinding
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.v2.data.model.healthcare.FoodNutritionInfo
import com.brilalio.core.extentions.isNotZero

class NutritionAdapter : RecyclerView.Adapter<NutritionAdapter.NutritionViewHolder>() {

  private val items = mutableListOf<FoodNutritionInfo>()

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NutritionViewHolder =
    NutritionViewHolder(
      ListitemNutritionDetailCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

  override fun onBindViewHolder(holder: NutritionViewHolder, position: Int) {
    holder.onBind(items, position)
  }

  override fun getItemCount(): Int = items.size

  fun setItems(items: List<FoodNutritionInfo>) {
    this.items.clear()
    this.items.addAll(items)
    notifyDataSetChanged()
  }

  class NutritionViewHolder(private val binding: ListitemNutritionDetailCardBinding) : RecyclerView.ViewHolder(binding.root) {

    // Declared before init so the adapter created there is not reset afterwards
    private var adapter: NutritionDetailAdapter? = null

    /**
     * Inside apply, adapter refers to the RecyclerView's own property, so the holder's cached
     * adapter is fetched through the qualified getAdapter call.
     */
    init {
      binding.rvNutritionDetail.apply {
        adapter = this@NutritionViewHolder.getAdapter()
        // Clears any View animation set on the nested list.
        animation = null
      }
    }

    /**
     * Returns the cached adapter, or creates one, stores it in the field and returns it.
     */
    private fun getAdapter() = adapter ?: NutritionDetailAdapter().run {
      adapter = this
      this
    }

    fun onBind(items: List<FoodNutritionInfo>, position: Int) {
      val food = items.getOrNull(position) ?: return
      binding.tvNutrition.text = food.korName
      binding.tvNutritionQuantity.text = food.kcalStr
      binding.rvNutritionDetail.apply {
        // The nested list's visibility is driven by the extras count.
        visible(food.extras.size.isNotZero())
        // Reattaches the holder's cached adapter if the nested RecyclerView has none.
        if (adapter == null) adapter = this@NutritionViewHolder.getAdapter()
      }.also { adapter?.setItems(food.extras) }
      // Hides the divider only on the last card: with 4 items, position 3 gets false.
      binding.vDivider.visible(items.size - 1 != position)
    }
  }
}
