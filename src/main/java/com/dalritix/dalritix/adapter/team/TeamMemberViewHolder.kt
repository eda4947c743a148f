package com.dalritix.dalritix.adapter.team

import android.graphics.drawable.Drawable
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dalritix.dalritix.AppConstants
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.extentions.gone
import com.dalritix.dalritix.extentions.visible
import com.dalritix.util.network.model.TeamMember

import kotlinx.android.synthetic.main.group_member_list_item.view.*

import com.dalritix.preference.SSP

/**
 * Binds one team member row: it loads the profile image, shows the nickname, and styles the action
 * button from the friendStatus code that TeamMemberAdapter.setList sets. Strings, colors and
 * drawables are resolved once when the holder is created and are reused across binds. Holders are
 * recycled, so bind sets the button's visibility and the profile click listener in both its
 * branches. Taps are forwarded to OnItemClickListener with the member data captured by that bind.
 */
class TeamMemberViewHolder(
    private var holderView: View,
    private var onItemClickListener: OnItemClickListener
) : RecyclerView.ViewHolder(holderView) {

    /**
     * These are the button labels that bind chooses between by friendStatus.
     */
    private val textCheer: String = DalriTixApp.string(R.string.friend_cheer)
    private val textFriendReceive: String = DalriTixApp.string(R.string.team_member_friend_receive)
    private val textAgree: String = DalriTixApp.string(R.string.team_member_friend_agree)
    private val textAdd: String = DalriTixApp.string(R.string.team_member_friend_add)
    private val color383838: Int = DalriTixApp.color(R.color.c_383838)
    private val colorFFFFFF: Int = DalriTixApp.color(R.color.c_ffffff)
    /**
     * This loads the same drawable resource as backFFFFFF5e5050, so codes 251 and 252 show the
     * same background.
     */
    private val backFFFFFF: Drawable =
        DalriTixApp.drawable(R.drawable.round_box_ffffff_stoke_5e5050)
    private val backFFFFFF5e5050: Drawable =
        DalriTixApp.drawable(R.drawable.round_box_ffffff_stoke_5e5050)
    private val back5e5050: Drawable = DalriTixApp.drawable(R.drawable.round_box_5e5050)

    /**
     * 서버에서 받아온 정보를 화면에 Set해준다.
     * status에 따라 버튼을 보여준다.
     *
     * @param info 서버에서 받아온 data
     */
    fun bind(info: TeamMember.TeamMemberResult) {
        // A null profileUrl clears the image to the placeholder. An "http" URL loads
        // directly; anything else is prefixed with the user bucket base.
        info.profileUrl?.let { url ->
            if (url.startsWith("http")) {
                // A full URL is loaded as it is. The placeholder shows while the image loads, and
                // circleCrop draws the image round.
                Glide.with(holderView)
                    .load(info.profileUrl)
                    .apply(
                        RequestOptions()
                            .placeholder(R.drawable.img_mypage)
                            .fitCenter().circleCrop()
                    )
                    .into(holderView.iv_member_profile_img)
            } else {
                // A relative path is appended to AppConstants.AWS_S3_SECURITY_USER_BUCKET to form
                // the address to load.
                Glide.with(holderView)
                    .load(AppConstants.AWS_S3_SECURITY_USER_BUCKET + info.profileUrl)
                    .apply(
                        RequestOptions()
                            .placeholder(R.drawable.img_mypage)
                            .fitCenter().circleCrop()
                    )
                    .into(holderView.iv_member_profile_img)
            }
        } ?: run {
            // Clearing cancels any load still running for the member this recycled holder showed
            // before, so that image can't later replace the placeholder.
            Glide.with(holderView).clear(holderView.iv_member_profile_img)
            holderView.iv_member_profile_img.setImageResource(R.drawable.img_mypage)
        }
        holderView.tv_member_name.text = info.nickname

        // The signed-in user's own row hides the button and clears the profile click listener.
        if (info.id == SSP.getString("USER_ID", "")) {
            holderView.tv_member_confirm.gone()
            holderView.iv_member_profile_img.setOnClickListener(null)
        } else {
            // The codes come from TeamMemberAdapter.setList: 250 for "MR", 251 for "Y", 252 for
            // "FR" and 253 for any other status. Any other code leaves the button as the previous
            // bind left it.
            when (info.friendStatus) {
                250 -> {
                    holderView.tv_member_confirm.text = textFriendReceive
                    holderView.tv_member_confirm.setTextColor(color383838)
                    // The receive state has no background and shows only dark text.
                    holderView.tv_member_confirm.background = null
                }
                251 -> {
                    holderView.tv_member_confirm.text = textCheer
                    holderView.tv_member_confirm.setTextColor(color383838)
                    holderView.tv_member_confirm.background = backFFFFFF
                }
                252 -> {
                    holderView.tv_member_confirm.text = textAgree
                    holderView.tv_member_confirm.setTextColor(color383838)
                    holderView.tv_member_confirm.background = backFFFFFF5e5050
                }
                253 -> {
                    holderView.tv_member_confirm.text = textAdd
                    // The add state is the only one with white text, drawn on the filled
                    // background.
                    holderView.tv_member_confirm.setTextColor(colorFFFFFF)
                    holderView.tv_member_confirm.background = back5e5050
                }
                else -> {
                }
            }
            // The button is shown again here because a recycled holder may have hidden it for the
            // signed-in user's row.
            holderView.tv_member_confirm.visible()
            // The listener captures this bind's info, so it reports the member currently shown,
            // and the next bind replaces it.
            holderView.iv_member_profile_img.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    onItemClickListener.onProfileClick(info.id, info.nickname)
                }
            })
            // The whole member record is passed, including its friendStatus code, so the receiver
            // can tell which button state was tapped.
            holderView.tv_member_confirm.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    onItemClickListener.onButtonClick(info)
                }
            })
        }
    }

    /**
     * Callbacks for the two tappable parts of a row. Neither fires from the signed-in user's row,
     * because its button is hidden and its profile listener is cleared.
     */
    interface OnItemClickListener {
        fun onButtonClick(info: TeamMember.TeamMemberResult)
        fun onProfileClick(id: String, name: String)
    }
}
