/*
 * Shows a team's member list in a RecyclerView. setList replaces the held members, maps each
 * member's server status string to a numeric friendStatus code, and then refreshes the whole list.
 * Each row is inflated from the member row layout and bound by TeamMemberViewHolder, which reads
 * those codes to pick its button. Taps are forwarded to the listener given at construction.
 */
package com.dalritix.dalritix.adapter.team

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.R
import com.dalritix.dalritix.adapter.friend.FriendBaseAdapterContract
import com.dalritix.util.network.model.TeamMember

import java.util.ArrayList

class TeamMemberAdapter(
    private var onItemClickListener: TeamMemberViewHolder.OnItemClickListener
) :
    RecyclerView.Adapter<TeamMemberViewHolder>(), FriendBaseAdapterContract.Model,
    FriendBaseAdapterContract.View {
    private val listMember: ArrayList<TeamMember.TeamMemberResult> = ArrayList()

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): TeamMemberViewHolder {
        val view: View = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.group_member_list_item, viewGroup, false)
        return TeamMemberViewHolder(view, onItemClickListener)
    }

    override fun getItemCount(): Int {
        return listMember.size
    }

    override fun onBindViewHolder(holder: TeamMemberViewHolder, position: Int) {
        holder.bind(listMember[position])
    }

    /**
     * 멤버리스트를 추가해준다.
     * 서버에서 받은 status에 따라 friendStatus를 설정해 준다.
     * 그리고 adapter에 있는 data를 새로 고친다.
     */
    @Suppress("UNCHECKED_CAST")
    override fun setList(list: ArrayList<*>?) {
        listMember.clear()
        // A null list makes this cast throw. The element type isn't checked because of erasure, so
        // a list of another type only fails later, when a member is read.
        listMember.addAll(list as ArrayList<TeamMember.TeamMemberResult>)
        for (member in listMember) {
            // These codes must match the cases in TeamMemberViewHolder.bind. For example, "MR"
            // becomes 250 and shows the receive label, while any other or null status falls to
            // 253, the add button.
            val status = when (member.status) {
                "Y" -> 251
                "MR" -> 250
                "FR" -> 252
                else -> 253
            }
            member.friendStatus = status
        }
        notifyAdapter()
    }

    override fun notifyAdapter() {
        // Every row is redrawn without diffing, since setList swaps the whole list.
        notifyDataSetChanged()
    }
}
