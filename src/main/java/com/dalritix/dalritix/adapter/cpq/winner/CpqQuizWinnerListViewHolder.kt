/*
 * Fills one winner row with a circular profile photo, a trimmed nickname and formatted points.
 * Each bind resets the photo and name, so a recycled row never keeps the previous winner's picture
 * or text. A null profile URL clears any pending load and empties the image. An empty or null
 * nickname becomes blank text.
 */
package com.dalritix.dalritix.adapter.cpq.winner

import android.text.TextUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.dalritix.dalritix.AppConstants
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.adapter.AndroidExtensionsViewHolder
import com.dalritix.dalritix.databinding.ListitemCpqQuizWinnerBinding
import com.dalritix.dalritix.util.ImageRequestOption
import com.dalritix.dalritix.util.Utils
import com.dalritix.util.network.model.CpqQuizDetail

class CpqQuizWinnerListViewHolder(val binding: ListitemCpqQuizWinnerBinding) : AndroidExtensionsViewHolder<CpqQuizDetail.Winner>(binding.root) {

    // A fresh request manager for the item's context each time; assigned values are ignored.
    override var glide: RequestManager
        get() = Glide.with(binding.root.context)
        set(value) {}

    override fun bind(data: CpqQuizDetail.Winner) {
        if (data.profileUrl != null) {
            // Relative profile paths are resolved against the user bucket.
            val imagePath = if (data.profileUrl!!.startsWith("http")) data.profileUrl!! else AppConstants.AWS_S3_SECURITY_USER_BUCKET + data.profileUrl
            glide.load(imagePath).apply(ImageRequestOption.circleCenterCrop()).into(binding.ivUserPhoto)
        } else {
            // Clearing the request stops an earlier load from landing in this reused view.
            glide.clear(binding.ivUserPhoto)
            binding.ivUserPhoto.setImageDrawable(null)
        }
        if (TextUtils.isEmpty(data.nickname)) {
            binding.tvUserName.text = ""
        } else binding.tvUserName.text = data.nickname!!.trim()
        // The point count goes through the shared number formatter into the cash string.
        binding.tvUserPoint.text = String.format(DalriTixApp.string(R.string.s_cpq_quiz_cash), Utils.numberFormat(data.point))
    }

}
