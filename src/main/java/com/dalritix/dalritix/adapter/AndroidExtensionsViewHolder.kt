/*
 * RecyclerView row base: containerView backs Kotlin Android Extensions view lookups; subclasses
 * supply glide and bind T or its subtypes.
 */
package com.dalritix.dalritix.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager

import kotlinx.android.extensions.LayoutContainer

abstract class AndroidExtensionsViewHolder<in T>(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    abstract fun bind(data: T)

    abstract var glide: RequestManager
}
