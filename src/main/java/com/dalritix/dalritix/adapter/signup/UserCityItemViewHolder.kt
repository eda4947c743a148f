/*
 * Binds one city name into a list row and marks the row's select icon when that name is the
 * current city.
 */
package com.dalritix.dalritix.adapter.signup

import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.databinding.ListitemUserCityItemBinding

class UserCityItemViewHolder(val binding: ListitemUserCityItemBinding): RecyclerView.ViewHolder(binding.root) {

    fun onBind(itemList: List<String>, position: Int, curCityName: String = "") {
        binding.apply {
            val data = itemList[position]
            tvCityName.text = data
            // Matching is by name, so duplicate names in the list are all marked selected.
            ivCitySelect.isSelected = (data == curCityName)
        }
    }
}
