/*
 * Binds one benefit row: title, description, icon, cash badge, badges and the click handler.
 * Holders are recycled, so bind first resets every view that a branch may change. It then picks a
 * branch from the click URL. An app-link URL (scheme "cwapp" with an "applink" query parameter) is
 * drawn as a welcome item, with the nickname split out of the description, or as a recommend item
 * with a text badge. Any other URL gets image badges. A click hides the cash badge on non-app-link
 * rows, greys welcome rows, then reports the id and URL.
 */
package com.dalritix.dalritix.v2.view.main.advantage.adapter

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ItemAdvantageBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.invisible
import com.dalritix.dalritix.extensions.isVisible
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.data.model.advantage.Advantage
import com.dalritix.dalritix.v2.data.model.advantage.BadgeType
import com.dalritix.dalritix.v2.util.CLog

class AdvantageViewHolder(
    private val binding: ItemAdvantageBinding,
    private val nickname: String?,
    private val onItemClick: (advantageId: Int, clickUrl: String) -> Unit,
    private val onCashBadgeHide: (advantageId: Int) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(advantage: Advantage) {
        val context = binding.root.context ?: return
        val clickUrl = advantage.clickUrl
        val uri = Uri.parse(clickUrl)

        // Reset block: the welcome and recommend branches hide tvDescription or llBadgeContainer
        // and show other views, so without this a recycled holder would keep an earlier row's
        // layout and badges.
        with(binding) {
            tvTitle.text = advantage.title
            tvDescription.text = advantage.description
            tvDescription.visible()
            clNickname.gone()
            tvBadgeRecommend.gone()
            llBadgeContainer.removeAllViews()
            llBadgeContainer.visible()
            // The model flag sets the starting visibility; the click listener can later hide the
            // badge on this view only.
            ivCashBadge.visibility = if (advantage.hideCashBadge.not()) View.VISIBLE else View.GONE
            Glide.with(context)
                .load(advantage.iconUrl)
                .into(ivAdvantageIcon)
        }

        // An app link whose applink value is neither welcome nor recommendEvent gets no badges:
        // llBadgeContainer stays visible but empty.
        if (uri.isAppLink()) {
            bindAppLinkItem(uri.getQueryParameter(APP_LINK_QUERY_PARAM_KEY), advantage)
        } else {
            // 뱃지 정보에 대한 처리
            bindBadges(context, badgeTypes = advantage.badgeTypes)
        }
        initAdvantageItemClickListener(advantage)
    }

    private fun initAdvantageItemClickListener(advantage: Advantage) {
        val uri = Uri.parse(advantage.clickUrl)
        binding.root.setOnClickListener {
            // App-link rows never hide the cash badge. For other rows the badge becomes invisible,
            // so it keeps its layout space, and onCashBadgeHide runs only if the badge was still
            // visible, so repeated taps report it once.
            if (uri.isAppLink().not()) {
                binding.ivCashBadge.apply {
                    if (isVisible()) {
                        invisible()
                        onCashBadgeHide(advantage.id)
                    }
                }
            }
            // The grey background stays until a caller invokes activateWelcomeItemBackgroundColor,
            // which sets it back to white.
            if (uri.isWelcomeItem()) {
                deactivateWelcomeItemBackgroundColor()
            }
            // Runs for every row, after the badge and background changes above.
            onItemClick(advantage.id, advantage.clickUrl)
        }
    }

    // welcome item
    private fun Uri.isAppLink(): Boolean {
        return scheme.equals("cwapp") && queryParameterNames.contains(APP_LINK_QUERY_PARAM_KEY)
    }
    private fun Uri.isWelcomeItem(): Boolean {
        return isAppLink() && getQueryParameter(APP_LINK_QUERY_PARAM_KEY) == WELCOME_ITEM
    }
    private fun deactivateWelcomeItemBackgroundColor() {
        val context = binding.root.context
        itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.c_ececec))
    }

    fun activateWelcomeItemBackgroundColor() {
        val context = binding.root.context
        itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
    }


    private fun bindAppLinkItem(
        queryParams: String?,
        advantage: Advantage,
    ) {
        // Any other value matches neither branch and leaves the reset layout unchanged.
        if (queryParams == WELCOME_ITEM) {
            bindWelcomeItem(advantage)
        } else if (queryParams == RECOMMEND_EVENT){
            bindRecommendItem(advantage)
        }
    }

    // welcome item
    private fun bindWelcomeItem(advantage: Advantage) {
        // Tries three cases in order: a description that starts with the local nickname is split
        // after that nickname; otherwise one that contains "님," is split at its last occurrence;
        // otherwise the plain description view is restored.
        val description = advantage.description
        binding.tvDescription.gone()
        binding.clNickname.visible()
        if (isValidLocalNickname(nickname, description)) {
            // Example: nickname "Kim" and description "Kim welcome" give tvNickName "Kim" and
            // tvOther " welcome".
            showWelcomeDescriptionWithLocalNickname(nickname ?: "", description)
        } else if (isValidRemoteDescription(description)) {
            // The split point is the start of the marker, so the marker goes to tvOther: "Lee님,
            // hi" gives name "Lee" and other "님, hi".
            val nicknameEndIndex = description.lastIndexOf("님,")
            showWelcomeDescriptionWithRemoteNickname(nicknameEndIndex, description)
        } else {
            binding.clNickname.gone()
            binding.tvDescription.visible()
        }
    }
    private fun isValidLocalNickname(nickname: String?, description: String): Boolean {
        // A null or blank nickname fails the check, so an empty prefix can never match every
        // description.
        return !nickname.isNullOrBlank() && description.startsWith(nickname)
    }
    private fun isValidRemoteDescription(description: String): Boolean {
        return description.lastIndexOf("님,") != -1
    }
    private fun showWelcomeDescriptionWithLocalNickname(nickname: String, description: String) {
        val other = description.substring(nickname.length)
        CLog.d("Case 1: [$nickname] [$other]")

        binding.tvNickName.text = nickname
        binding.tvOther.text = other
    }
    private fun showWelcomeDescriptionWithRemoteNickname(nicknameEndIndex: Int, description: String) {
        val name = description.substring(0, nicknameEndIndex)
        val other = description.substring(nicknameEndIndex)
        CLog.d("Case 2: [$name] [$other]")

        binding.tvNickName.text = name
        binding.tvOther.text = other
    }

    // recommend item
    private fun bindRecommendItem(advantage: Advantage) {
        // Only the first badge type's name is shown, and showRecommendBadge also hides the image
        // badge container.
        if (advantage.badgeTypes.isEmpty()) {
            binding.tvBadgeRecommend.gone()
        } else {
            val badgeName = advantage.badgeTypes[0].name
            showRecommendBadge(badgeName)
        }
    }
    private fun showRecommendBadge(badgeName: String) {
        with(binding) {
            tvBadgeRecommend.text = badgeName
            llBadgeContainer.gone()
            tvBadgeRecommend.visible()
        }
    }

    // common item
    private fun bindBadges(context: Context, badgeTypes: List<BadgeType>) {
        // Only badge ids 1, 2 and 3 have drawables. return@forEach skips any other id and moves on
        // to the next badge, much as continue would.
        val badgeImageMap = mapOf(
            1 to R.drawable.img_badge_new,
            2 to R.drawable.img_badge_hot,
            3 to R.drawable.img_badge_event
        )
        badgeTypes.forEach {
            val badge = badgeImageMap[it.id]?.run {
                getBadgeImageView(context, this)
            } ?: return@forEach
            // Badges are appended in list order; bind clears the container first, so they do not
            // pile up across rebinds.
            binding.llBadgeContainer.addView(badge)
        }
    }

    private fun getBadgeImageView(context: Context, imageResId: Int): ImageView {
        return ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // Sets a 6 dp end margin, converted to pixels, between neighbouring badges.
                marginEnd = Utils.dpToPx(6)
            }
            setImageResource(imageResId)
        }
    }

    companion object {
        private const val APP_LINK_QUERY_PARAM_KEY = "applink"
        private const val WELCOME_ITEM = "welcome"
        private const val RECOMMEND_EVENT = "recommendEvent"
    }

}
