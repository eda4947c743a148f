package com.navercorp.android.selective.livecommerceviewer.ui.common.product.detail

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * Diff callback of the product detail lists, whose rows are data classes: a row is the same item,
 * with the same contents, when it is equal to the other.
 */
internal fun <T : Any> productDetailDiffCallback(): DiffUtil.ItemCallback<T> =
    object : DiffUtil.ItemCallback<T>() {
        override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
    }
