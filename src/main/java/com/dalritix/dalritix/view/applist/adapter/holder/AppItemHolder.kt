/*
 * Fills a list row with one app's icon, loaded through Glide with center-crop and a gray
 * placeholder, and with the app's name as text.
 */
package com.dalritix.dalritix.view.applist.adapter.holder

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ListitemAppTextItemBinding
import com.dalritix.dalritix.model.AppInfo

class AppItemHolder(private val binding: ListitemAppTextItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(appInfo: AppInfo?) {
        Glide.with(binding.root.context)
            .load(appInfo?.appIcon)
            .apply(RequestOptions().centerCrop().placeholder(R.drawable.ic_app_holder_gray))
            .into(binding.ivAppIcon)
        // Falls back to an empty string so a recycled row never keeps the previous app's name.
        binding.tvAppName.text = appInfo?.appName ?: ""
    }
}
