/*
 * Loads one app's icon into a list row's image view through Glide, center-cropped, with a gray
 * placeholder drawable shown until the image arrives.
 */
package com.dalritix.dalritix.view.applist.adapter.holder

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ListitemAppIconItemBinding
import com.dalritix.dalritix.model.AppInfo

class AppItemEditHolder(private val binding: ListitemAppIconItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * A null AppInfo hands Glide a null model rather than skipping the load.
     */
    fun bind(appInfo: AppInfo?) {
        Glide.with(binding.root.context)
            .load(appInfo?.appIcon)
            .apply(RequestOptions().centerCrop().placeholder(R.drawable.ic_app_holder_gray))
            .into(binding.ivAppIcon)
    }
}
