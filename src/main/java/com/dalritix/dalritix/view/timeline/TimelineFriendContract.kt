/*
 * Links a friend-list screen to its presenter: the presenter takes a member or team id and reports
 * back through the View callbacks with a success flag.
 */
package com.dalritix.dalritix.view.timeline

import com.dalritix.util.network.model.TeamMember

import java.util.ArrayList

interface TimelineFriendContract {

    interface View {
        fun resultFriendStateRequest(result: Boolean, info: TeamMember.TeamMemberResult, toast: String)
        fun resultMemberList(result: Boolean, friends: ArrayList<TeamMember.TeamMemberResult>?)
    }

    interface Presenter {
        fun friendStateRequest(info: TeamMember.TeamMemberResult)
        fun getMemberList(teamId: String)
    }

}
