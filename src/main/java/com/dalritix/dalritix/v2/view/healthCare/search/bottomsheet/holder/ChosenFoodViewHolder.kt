/*
 * Binds one chosen-food row: its name, its description, a count control whose changes are written
 * into the record's ratio, and a delete icon. Both callbacks are posted to the root view, so they
 * run after the current click or value event has finished and not inside the control's own
 * listener call.
 */
package com.dalritix.dalritix.v2.view.healthCare.search.bottomsheet.holder

import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.databinding.ListitemChosenFoodBinding
import com.dalritix.dalritix.v2.data.model.healthcare.FoodRecord

class ChosenFoodViewHolder(
    private val binding: ListitemChosenFoodBinding,
    private val changeValue: (FoodRecord) -> Unit,
    private val clickDelete: (FoodRecord, Int) -> Unit,
)  : RecyclerView.ViewHolder(binding.root) {

    fun bind(items: List<FoodRecord>, position: Int) {
        items.getOrNull(position)?.let { data ->
            binding.apply {
                tvFoodName.text = data.name
                tvFoodDescription.text = data.foodDescription
                csvCount.apply {
                    // 얘를 초기화하지 않으면 뷰 재활용 문제 때문에 위치가 변경된 경우 값이 그대로 이전 데이터에 종속되는 문제가 있다.
                    // 따라서 매번 값을 변경할 때마다 접근하여 데이터를 업데이트하는걸로 하자.
                    setOnValueChangeListener(null)
                    // The stored ratio is set while no listener is attached, so loading it cannot
                    // fire the listener added below.
                    currentValue = data.ratio
                    setOnValueChangeListener {
                        // The record itself is changed, so the list given to bind already holds
                        // the new ratio before changeValue runs.
                        data.ratio = it
                        root.post {
                            changeValue(data)
                        }
                    }
                }
                ivDelete.setOnClickListener {
                    root.post {
                        clickDelete(data, position)
                    }
                }
            }
        }
    }
}
