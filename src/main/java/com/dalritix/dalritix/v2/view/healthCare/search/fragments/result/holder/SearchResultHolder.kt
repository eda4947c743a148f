/*
 * Binds one food search row: name, description, a checkbox for selection and a count stepper for
 * the portion ratio. Taps on the texts toggle the checkbox. Checkbox and stepper changes are
 * reported to the listener and also written into the bound record, which the adapter passes in as
 * a copy.
 */
package com.dalritix.dalritix.v2.view.healthCare.search.fragments.result.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.databinding.LayoutFoodSearchItemBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.v2.data.model.healthcare.FoodRecord
import com.dalritix.dalritix.v2.view.healthCare.search.fragments.OnClickFoodListener

class SearchResultHolder(
    private val binding: LayoutFoodSearchItemBinding,
    private val clickListener: OnClickFoodListener? = null
) : RecyclerView.ViewHolder(binding.root) {

    fun onBind(food: FoodRecord) {
        binding.apply {
            tvFoodName.text = food.name
            tvFoodDescription.text = food.foodDescription

            // Toggling the box here fires the checkbox listener set in bindCheckBox, so tapping
            // the texts reports a selection just as tapping the box does.
            val onClickListener = View.OnClickListener { cbFood.isChecked = !cbFood.isChecked }
            tvFoodName.setOnClickListener(onClickListener)
            tvFoodDescription.setOnClickListener(onClickListener)

            tvFoodNutritionDetail.setOnClickListener {
                clickListener?.clickNutritionDetail(food)
            }
            bindCheckBox(food)
            bindCountStep(food)
        }
    }

    private fun LayoutFoodSearchItemBinding.bindCheckBox(item: FoodRecord) {
        cbFood.apply {
            // Detached first so that setting the recycled box to this item's state does not report
            // a selection.
            setOnCheckedChangeListener(null)
            isChecked = item.isChecked
            setOnCheckedChangeListener { buttonView, isChecked ->
                clickListener?.selectItem(item, isChecked)
                // After reporting, the box is set back to the item's stored state, so what it
                // shows follows item.isChecked rather than the tap.
                buttonView.isChecked = item.isChecked
            }
        }
    }

    private fun LayoutFoodSearchItemBinding.bindCountStep(item: FoodRecord) {
        // The stepper appears only for checked items and starts at the item's ratio.
        csvCount.visible(item.isChecked)
        csvCount.currentValue = item.ratio
        csvCount.setOnValueChangeListener {
            // Stepping down to 0 unchecks the box, which reports a deselection through the
            // checkbox listener, and hides the stepper.
            if (it == 0f) {
                cbFood.isChecked = false
                csvCount.gone()
                item.isChecked = false
            }
            clickListener?.countChanged(item, it)
            csvCount.currentValue = it
            item.ratio = it
        }
    }

}
