/*
 * Shows food records in a RecyclerView, using a food row for records with a non-negative id and an
 * empty-state row for any negative id. The adapter keeps a separate list of selected records. At
 * bind time each food row gets a copy of its record whose check state and ratio come from that
 * list, so the selection is not stored in currentList. Checkbox, stepper, nutrition and
 * direct-registration actions are passed to the optional OnClickFoodListener. addAll appends
 * copies of records to the current list and resubmits it.
 */
package com.dalritix.dalritix.v2.view.healthCare.search.fragments.registration

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.databinding.LayoutFoodSearchItemBinding
import com.dalritix.dalritix.databinding.ListitemFoodEmptyBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.v2.data.model.healthcare.FoodRecord
import com.dalritix.dalritix.v2.view.healthCare.search.fragments.OnClickFoodListener

class DefaultFoodAdapter(
    private val emptyMessage: String,
    private val clickFoodListener: OnClickFoodListener? = null,
    private val directRegistrationEnable: Boolean = true,
) : ListAdapter<FoodRecord, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    /**
     * Matched to list rows by id only; the list is replaced as a whole, never edited in place.
     */
    private var selectedItems: List<FoodRecord> = listOf()

    fun updateSelectedItems(newSelectedItems: List<FoodRecord>) {
        this.selectedItems = newSelectedItems
        // Every row is redrawn because DiffUtil never sees selection changes; an empty adapter
        // skips the notify.
        if (itemCount > 0) notifyItemRangeChanged(0, itemCount)
    }


    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<FoodRecord>() {
            override fun areItemsTheSame(oldItem: FoodRecord, newItem: FoodRecord): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: FoodRecord, newItem: FoodRecord): Boolean {
                return oldItem == newItem
            }
        }

        const val TYPE_FOOD_LIST = 1000
        const val TYPE_EMPTY_LIST = 2000
    }

    /**
     * Any view type other than TYPE_FOOD_LIST gets the empty-state holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_FOOD_LIST -> {
                val binding = LayoutFoodSearchItemBinding.inflate(layoutInflater, parent, false)
                FoodViewHolder(binding, clickFoodListener)
            }

            else -> {
                val binding = ListitemFoodEmptyBinding.inflate(layoutInflater, parent, false)
                EmptyViewHolder(
                    binding,
                    directRegistrationEnable,
                    clickFoodListener,
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Reads the holder's current adapter position rather than the passed one and skips binding
        // while it is unknown.
        val safePosition = holder.bindingAdapterPosition
        if (safePosition == RecyclerView.NO_POSITION) return

        when (holder) {
            is FoodViewHolder -> {
                // If no record is found, binding is skipped and the row keeps whatever it showed
                // before.
                holder.onBind(getSyncedItem(safePosition) ?: return)
            }
            is EmptyViewHolder -> {
                holder.onBind(emptyMessage)
            }
        }
    }

    // Copies the item with its check state and ratio taken from the selected items
    private fun getSyncedItem(position: Int): FoodRecord? {
        if (position < 0 || position >= currentList.size) return null
        val item = getItem(position) ?: return null

        // For example, if selectedItems holds id 5 with ratio 1.5, the row for id 5 binds checked
        // with ratio 1.5. Every other row binds unchecked and keeps its own ratio.
        val existingRecord = selectedItems.find { it.id == item.id }

        return if (existingRecord != null) {
            item.copy(isChecked = true, ratio = existingRecord.ratio)
        } else {
            item.copy(isChecked = false)
        }
    }

    class FoodViewHolder(
        private val binding: LayoutFoodSearchItemBinding,
        private val clickListener: OnClickFoodListener?,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun onBind(food: FoodRecord) {
            binding.tvFoodName.text = food.name
            binding.tvFoodDescription.text = food.foodDescription

            // Tapping the name or description flips the checkbox, which fires the checked-change
            // listener set in bindCheckBox.
            val rootClick = View.OnClickListener {
                binding.cbFood.isChecked = !binding.cbFood.isChecked
            }

            binding.tvFoodName.setOnClickListener(rootClick)
            binding.tvFoodDescription.setOnClickListener(rootClick)

            binding.tvFoodNutritionDetail.setOnClickListener {
                clickListener?.clickNutritionDetail(food)
            }
            bindCheckBox(food)
            bindCountStep(food)
        }

        private fun bindCheckBox(item: FoodRecord) {
            binding.cbFood.apply {
                    // The listener is detached first so that restoring the bound state does not
                    // report a selection to clickListener.
                    setOnCheckedChangeListener(null)
                    isChecked = item.isChecked
                    setOnCheckedChangeListener { view, isChecked ->
                        clickListener?.selectItem(item, isChecked)
                        // The box is forced back to the bound state, so it only changes visibly
                        // once updateSelectedItems or a new list rebinds the row.
                        view.isChecked = item.isChecked
                    }
                }
        }

        private fun bindCountStep(food: FoodRecord) {
            binding.csvCount.apply {
                visible(food.isChecked)
                currentValue = food.ratio
                setOnValueChangeListener { 
                    // A stepper value of 0 unchecks the box, which calls selectItem through the
                    // checkbox listener before countChanged runs, and hides the stepper.
                    if (it == 0.0f) {
                        binding.cbFood.isChecked = false
                        gone()
                        food.isChecked = false
                    }
                    clickListener?.countChanged(food, it)
                    currentValue = it
                    // Changes the copy made in getSyncedItem, so the record in currentList keeps
                    // its old ratio.
                    food.ratio = it
                }
            }
        }
    }

    class EmptyViewHolder(
        private val binding: ListitemFoodEmptyBinding,
        private val directRegistrationEnable: Boolean,
        private val clickDirectRegistration: OnClickFoodListener?,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun onBind(emptyMessage: String) {
            binding.tvEmptyDescription.setText(emptyMessage)
            binding.clDirectRegistration.apply {
                visible(directRegistrationEnable)
                setOnClickListener {
                    clickDirectRegistration?.clickDirectRegistration()
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)

        // A negative id marks an entry that stands for the empty-state row rather than a real
        // food.
        return if (item.id >= 0) {
            TYPE_FOOD_LIST
        } else {
            TYPE_EMPTY_LIST
        }
    }

    fun addAll(items: List<FoodRecord>) {
        if (items.isEmpty()) return
        val newList = currentList.toMutableList()
        // Each record is added as a copy made by copy(), so a record passed in is not the object
        // held by the list.
        newList += items.map { 
            it.copy()
        }
        submitList(newList)
    }
}
