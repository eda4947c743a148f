/*
 * Binds the empty-search card so that tapping its registration area calls clickDirectRegistration
 * with "0"; with no listener the tap does nothing.
 */
package com.dalritix.dalritix.v2.view.healthCare.search.fragments.result.holder

import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.databinding.ListitemSearchEmptyCardBinding
import com.dalritix.dalritix.v2.view.healthCare.search.fragments.OnClickFoodListener

class SearchEmptyHolder(
    private val binding: ListitemSearchEmptyCardBinding,
    private val clickDirectRegistration: OnClickFoodListener?
) : RecyclerView.ViewHolder(binding.root) {

    fun onBind() {
        binding.clDirectRegistration.setOnClickListener {
            clickDirectRegistration?.clickDirectRegistration("0")
        }
    }
}
