/*
 * Fills one winner row with the user's profile photo, nickname and cash amount. The photo is
 * loaded through Glide with a circular center crop.
 */
package com.dalritix.dalritix.adapter.livebroadcast.winner

import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalritix.dalritix.AppConstants
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ListitemLiveBroadcastWinnerBinding
import com.dalritix.dalritix.util.ImageRequestOption
import com.dalritix.dalritix.util.Utils
import com.dalritix.util.network.model.LiveBroadcastDetail

class LiveBroadcastWinnerListViewHolder(private val bind: ListitemLiveBroadcastWinnerBinding
) : RecyclerView.ViewHolder(bind.root) {

    fun bind(data: LiveBroadcastDetail.LiveBroadcastWinner) {
        // With no profile URL, any pending request is cancelled and the row's image is cleared.
        data.profileUrl?.let {
            // A URL starting with "http" (this also matches "https") is used as given. Any other
            // value is treated as a relative path and appended to AWS_S3_SECURITY_USER_BUCKET: for
            // example, "a.png" becomes the bucket prefix followed by "a.png".
            val url = if (it.startsWith("http")) {
                data.profileUrl
            } else {
                AppConstants.AWS_S3_SECURITY_USER_BUCKET + data.profileUrl
            }

            Glide.with(bind.ivUserPhoto.context)
                .load(url)
                .apply(ImageRequestOption.circleCenterCrop())
                .into(bind.ivUserPhoto)
        } ?: run {
            // Holders are recycled, so without this a row with no URL could keep the previous
            // row's photo.
            Glide.with(bind.ivUserPhoto.context).clear(bind.ivUserPhoto)
            bind.ivUserPhoto.setImageDrawable(null)
        }


        // TextUtils.isEmpty covers both null and "". A nickname made only of spaces passes this
        // check, and trim() then turns it into blank text.
        if( TextUtils.isEmpty(data.nickname) ) {
            bind.tvUserName.text = ""
        } else {
            bind.tvUserName.text = data.nickname.trim()
        }

        // Cash is first formatted by Utils.numberFormat, and that result is placed into the
        // s_cpq_quiz_cash format string.
        bind.tvUserPoint.text = String.format(DalriTixApp.string(R.string.s_cpq_quiz_cash), Utils.numberFormat(data.cash))
    }

}
