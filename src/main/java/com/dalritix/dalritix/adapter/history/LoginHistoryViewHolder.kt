/*
 * Fills one login history row from a History.Result: profile image, nickname, join date and a
 * social login badge. binding decides which badge applies, and setSNSIcon applies the Kakao or
 * Facebook background and icon. When neither account is set, the badge is hidden.
 */
package com.dalritix.dalritix.adapter.history

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ListitemLoginHistoryBinding
import com.dalritix.dalritix.extensions.loadUrlCircleProfile
import com.dalritix.dalritix.extensions.visible
import com.dalritix.util.network.model.History

import org.joda.time.DateTime

/**
 * 로그인 기록 리스트 뷰 홀더
 */
class LoginHistoryViewHolder(val binding: ListitemLoginHistoryBinding) : RecyclerView.ViewHolder(binding.root) {

    /***
     * 리스트 아이템 바인딩
     * @param item
     ***/
    fun binding(item: History.Result) = run {
        binding.ivProfile.loadUrlCircleProfile(item.profileUrl)
        binding.tvNickname.text = item.nickname

        // createdAt is parsed by Joda DateTime and printed as year-month-day after the label, so
        // any time of day is dropped.
        binding.tvCreateDate.text = "가입일자 : " + DateTime(item.createdAt)
            .toString("yyyy-MM-dd")

        // Kakao wins when both are set. With neither, the icon is hidden.
        if (item.kakao.isNotEmpty()) {
            setSNSIcon(binding.ivSnsIcon, true)
        } else if (item.fb.isNotEmpty()) {
            setSNSIcon(binding.ivSnsIcon, false)
        } else {
            binding.ivSnsIcon.visibility = View.GONE
        }
    }

    /**
     * true selects the yellow Kakao style and false selects the blue Facebook style. The
     * background and the icon always change together.
     */
    private fun setSNSIcon(iconView: ImageView, isSelectKakao: Boolean) {
        val background = if (isSelectKakao) R.drawable.shape_c_ffeb00 else R.drawable.shape_c_4266b2
        val iconDrawable = if (isSelectKakao) R.drawable.img_friend_sns_kakao else R.drawable.ic_facebook_white

        // Made visible on every call because a recycled holder may still have GONE from an earlier
        // row with no social account.
        iconView.visible()
        iconView.setBackgroundResource(background)
        iconView.setImageResource(iconDrawable)
    }
}
