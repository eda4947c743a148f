/*
 * Wraps the inflated empty-list layout's root and has no binding logic of its own.
 */
package com.dalritix.dalritix.v2.view.healthCare.search.bottomsheet.holder

import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.databinding.ListitemDietEmptyFoodBinding

class EmptyFoodViewHolder(binding: ListitemDietEmptyFoodBinding)
    : RecyclerView.ViewHolder(binding.root)
