/*
 * Adapts a mutable list of team walk stamp items to rows built from the team walk course item
 * layout. Each new row gets a TeamWalkCourseHolder, and binding hands the item at that position to
 * the holder's setItem.
 */
package com.dalritix.dalritix.view.teamwalk.map.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.base.BaseRecyclerViewAdapter
import com.dalritix.dalritix.databinding.ListitemTeamWalkCourseBinding
import com.dalritix.dalritix.model.teamwalk.challenge.TeamWalkStampItem

class TeamWalkCourseAdapter(itemList: MutableList<TeamWalkStampItem>) : BaseRecyclerViewAdapter<TeamWalkStampItem, RecyclerView.ViewHolder>(itemList) {

    override fun onBindView(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is TeamWalkCourseHolder){
            holder.setItem(getItem(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToParent is false because RecyclerView adds the row to the list itself.
        val binding = ListitemTeamWalkCourseBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TeamWalkCourseHolder(binding)
    }
}
