/*
 * Binds a HomeMenu to a home menu row: loads its icon with Glide, fills the title and subtitle,
 * and reports the item's tag to the optional listener when the row is tapped.
 */
package com.dalritix.dalritix.adapter.home

import android.text.Html

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dalritix.dalritix.databinding.ListitemHomeMenuBinding
import com.dalritix.dalritix.view.main.home.HomeMenu

/**
 * 홈 화면 메뉴 리스트 뷰 홀더
 */
class HomeMenuListViewHolder(
    private val binding: ListitemHomeMenuBinding,
    private val onClickMenuListener : OnClickMenuListener?
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(data: HomeMenu) {
        binding.root.context?.run {
            // URL이 있으면 URL, 없으면 리소스 아이콘 사용
            (if (data.iconUrl.isNotBlank()) data.iconUrl
            else if (data.iconResId != null) AppCompatResources.getDrawable(this, data.iconResId)
            else null)?.also {
                Glide.with(this).load(it).into(binding.ivMenuIcon)
            }
        }

        binding.apply {
            tvMenuTitle.text = data.title
            // The subtitle is parsed as legacy-mode HTML only when needSubTitleParseHtml is set;
            // otherwise it is shown as plain text.
            tvMenuSubTitle.text = if (data.needSubTitleParseHtml) Html.fromHtml(data.subTitle, Html.FROM_HTML_MODE_LEGACY)
            else data.subTitle
        }

        itemView.setOnClickListener {
            // Clicks report the tag rather than the position, which is why the adapter switches
            // menus by rewriting tags.
            onClickMenuListener?.onClick(data.tag)
        }
    }

    interface OnClickMenuListener {
        fun onClick(tag: String)
    }
}
