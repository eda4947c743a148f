/*
 * Shows editable FoodRecord rows, each with a name, a description and a delete icon. Tapping
 * delete calls the caller's listener with the record and its position, then drops that row from
 * items and redraws the list.
 */
package com.dalritix.dalritix.v2.view.healthCare.food.edit

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.databinding.ListitemFavoriteFoodEditBinding
import com.dalritix.dalritix.v2.data.model.healthcare.FoodRecord

class FoodEditAdapter(
  private val removeListener: (FoodRecord, Int) -> Unit
) : RecyclerView.Adapter<FoodEditAdapter.FoodEditItemHolder>() {

  val items = mutableListOf<FoodRecord>()

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FoodEditItemHolder =
    FoodEditItemHolder(
      ListitemFavoriteFoodEditBinding.inflate(LayoutInflater.from(parent.context), parent, false),
      removeListener = { item, position ->
        removeListener(item, position)
        remove(position)
      }
    )

  override fun onBindViewHolder(holder: FoodEditItemHolder, position: Int) {
    // Binds by bindingAdapterPosition, not the position argument, and skips holders no longer
    // attached to this adapter.
    if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return
    holder.onBind(items, holder.bindingAdapterPosition)
  }

  override fun getItemCount(): Int = items.size

  fun setItems(items: List<FoodRecord>) {
    clear()
    addAll(items)
  }

  fun addAll(items: List<FoodRecord>) {
    if (items.isEmpty()) return
    val originalSize = this.items.size
    this.items.addAll(items)
    // From empty, do a full refresh; otherwise signal only the new tail, e.g. 3 items plus 2 gives
    // notifyItemRangeInserted(3, 2).
    if (originalSize == 0) notifyDataSetChanged()
    else notifyItemRangeInserted(originalSize, items.size)
  }

  fun clear() {
    items.clear()
    notifyDataSetChanged()
  }

  fun remove(position: Int) {
    items.removeAt(position)
    // A full refresh rebinds every row, so each delete listener captures its shifted position
    // again.
    notifyDataSetChanged()
  }

  class FoodEditItemHolder(
    private val binding: ListitemFavoriteFoodEditBinding,
    private val removeListener: (FoodRecord, Int) -> Unit
  ) : RecyclerView.ViewHolder(binding.root) {
    fun onBind(items: List<FoodRecord>, position: Int) {
      val food = items.getOrNull(position) ?: return
      binding.tvName.text = food.name
      binding.tvDescription.text = food.foodDescription
      // Position is captured at bind time and stays correct only until the list changes without a
      // rebind.
      binding.ivFoodDelete.setOnClickListener { removeListener(food, position) }
    }
  }
}
