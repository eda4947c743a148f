/*
 * Binds a lockscreen news banner row. When the banner has an image, that image is shown; otherwise
 * a default layout with a fixed string is shown. Either view sends the same link to the listener
 * when tapped.
 */
package com.dalritix.dalritix.v2.adapter.lockscreen.news.holder.supple

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ListitemSuppleNewsBannerBinding
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.listener.OnClickNewListListener
import com.dalritix.util.common.UrlUtils
import com.dalritix.util.network.model.BannerList

class NewsTypeSuppleBannerViewHolder(
    private val binding: ListitemSuppleNewsBannerBinding,
    private val onClickNewListListener: OnClickNewListListener?,
) : RecyclerView.ViewHolder(binding.root) {

    fun onBind(banner: BannerList.Result?) {
        binding.apply {
            val image = banner?.image
            // Falls back to UrlUtils.SUPPLE_HOME_URL when the banner is null or has no
            // webViewLink.
            val link = banner?.webViewLink ?: UrlUtils.SUPPLE_HOME_URL

            // Exactly one of the default layout and the image view is visible, based on whether an
            // image URL exists.
            clDefault.visible(image == null)
            ivNewsBanner.visible(image != null)

            if (image != null) {
                Glide.with(root.context)
                    .load(image)
                    .into(ivNewsBanner)

                ivNewsBanner.setOnClickListener {
                    onClickNewListListener?.onClickNewsBanner(link)
                }
            } else {
                clDefault.setOnClickListener {
                    onClickNewListListener?.onClickNewsBanner(link)
                }

                tvBannerText.text = root.context.getString(R.string.best_news_banner_text)
            }
        }
    }
}
