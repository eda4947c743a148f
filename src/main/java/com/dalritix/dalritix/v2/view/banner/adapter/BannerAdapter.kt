package com.dalritix.dalritix.v2.view.banner.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.dalritix.dalritix.v2.data.model.banner.Banner

/**
 * One page per banner: its image (imageUrl, or the drawable when no url is given), which reports
 * a click with the banner and its position. Mini banners are shown whole, the others fill the page.
 */
class BannerAdapter(private val context: Context?) : PagerAdapter(), BannerAdapterContract.Model, BannerAdapterContract.View {

    private var bannerList: List<Banner> = emptyList()
    private var isBannerMini = false
    private var onBannerClick: ((Banner, Int) -> Unit)? = null

    fun setBannerTypeMini(isBannerMini: Boolean) {
        this.isBannerMini = isBannerMini
    }

    fun setOnBannerClickListener(listener: (Banner, Int) -> Unit) {
        onBannerClick = listener
    }

    fun count(): Int = bannerList.size

    fun getItem(position: Int): Banner? = bannerList.getOrNull(position)

    override fun setList(list: List<Banner>) {
        bannerList = list
    }

    override fun notifyAdapter() = notifyDataSetChanged()

    override fun getCount(): Int = bannerList.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val banner = bannerList[position]
        val imageView = ImageView(context ?: container.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = if (isBannerMini) ImageView.ScaleType.FIT_CENTER else ImageView.ScaleType.CENTER_CROP
            setOnClickListener { onBannerClick?.invoke(banner, position) }
        }
        if (banner.imageUrl.isNotBlank()) {
            Glide.with(imageView).load(banner.imageUrl).into(imageView)
        } else if (banner.drawable != 0) {
            imageView.setImageResource(banner.drawable)
        }
        container.addView(imageView)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    // Every page is rebuilt on notifyDataSetChanged, so a new list never shows stale pages.
    override fun getItemPosition(`object`: Any): Int = POSITION_NONE
}
