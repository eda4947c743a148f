/*
 * Fills one course row with a fixed ripple background, a course image loaded through Glide, and
 * title and contents text views that are hidden when their strings are empty. For a non-null item,
 * every branch sets the image and the visibility, so a recycled row does not keep the previous
 * item's picture or hidden state.
 */
package com.dalritix.dalritix.view.teamwalk.map.adapter

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ListitemTeamWalkCourseBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.model.teamwalk.challenge.TeamWalkStampItem
import com.dalritix.dalritix.util.Utils

class TeamWalkCourseHolder(val binding: ListitemTeamWalkCourseBinding) : RecyclerView.ViewHolder(binding.root) {

    fun setItem(teamWalkStampItem: TeamWalkStampItem?) {
        // A null item leaves the row untouched.
        teamWalkStampItem?.let {
            binding.ivBackground.setImageResource(R.drawable.ripple_team_walk)

            binding.ivCourse.let { ivCourse ->
                if (teamWalkStampItem.imageUrl.isNotEmpty()) {
                    Glide.with(ivCourse.context)
                            .load(teamWalkStampItem.imageUrl)
                            .apply(RequestOptions()
                                    .placeholder(R.drawable.ic_teamwalk_placeholder_item)
                                    .error(R.drawable.ic_teamwalk_placeholder_item)
                                    .transforms(
                                            CenterCrop(),
                                            RoundedCorners(Utils.dpToPx(6))
                                    )
                            )
                            .into(ivCourse)
                }else{
                    // An empty URL still goes through Glide, so any request still pending on this
                    // view is replaced by the local placeholder.
                    Glide.with(ivCourse.context).load(R.drawable.ic_teamwalk_placeholder_item).into(ivCourse)
                }
            }

            binding.tvCourseTitle.let {
                if (teamWalkStampItem.title.isNotEmpty()) {
                    it.visible()
                    it.text = teamWalkStampItem.title
                }else{
                    it.gone()
                }
            }

            binding.tvCourseContents.let {
                if (teamWalkStampItem.contents.isNotEmpty()){
                    it.visible()
                    it.text = teamWalkStampItem.contents
                }else{
                    it.gone()
                }
            }
        }
    }

}
