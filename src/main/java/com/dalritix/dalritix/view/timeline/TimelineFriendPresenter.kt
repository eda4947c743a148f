/*
 * Runs friend actions for team members through FriendRepo, sending DalriTixApp.token with every
 * request. friendStateRequest picks an action from the member's current friendStatus. On success,
 * each network callback updates the status on that same info object and hands it back through
 * resultFriendStateRequest, with a toast text that is either empty or a localized message.
 * getMemberList fetches a team's members and passes the friends list to resultMemberList.
 */
package com.dalritix.dalritix.view.timeline

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.friend.FriendRepo
import com.dalritix.util.network.model.Error
import com.dalritix.util.network.model.FriendRequestInfo
import com.dalritix.util.network.model.ReturnBoolean
import com.dalritix.util.network.model.TeamMember

class TimelineFriendPresenter(val view: TimelineFriendContract.View) : TimelineFriendContract.Presenter {

    // Friend status: 250 request sent, 251 friends, 252 awaiting my answer, 253 not friends
    override fun friendStateRequest(info: TeamMember.TeamMemberResult) {
        // Each branch moves the status one step: 250 cancels to 253, 252 accepts to 251, and 253
        // adds to 250. 251 reports success at once without a request, and any other value returns
        // without calling the view at all.
        when (info.friendStatus) {
            250 -> {
                requestCancelFriend(info)
                return
            }
            251 -> {
                view.resultFriendStateRequest(true, info, "")
                return
            }
            252 -> {
                acceptFriend(info)
                return
            }
            253 -> {
                addFriend(info)
            }
        }
    }

    override fun getMemberList(teamId: String) {
        FriendRepo.getInstance().getMemberList(DalriTixApp.token, teamId, object : CallbackListener<TeamMember>() {
            override fun onSuccess(t: TeamMember?) {
                // A null response still counts as success here, so the view gets true with a null
                // list.
                view.resultMemberList(true, t?.friends)
            }

            override fun onFailed() {
                view.resultMemberList(false, null)
            }

            override fun onError(e: Error?) {
                view.resultMemberList(false, null)
            }
        })
    }

    private fun requestCancelFriend(info: TeamMember.TeamMemberResult) {
        FriendRepo.getInstance().putFriendUpdate(DalriTixApp.token, info.id, "cancel", object : CallbackListener<ReturnBoolean>() {

            override fun onSuccess(t: ReturnBoolean?) {
                // Only an explicit false result counts as failure; a null body falls through and
                // is treated as a successful cancel.
                if (t != null && !t.isResult) {
                    view.resultFriendStateRequest(false, info, "")
                    return
                }
                // The caller's object is changed in place, so the view sees the new status on the
                // same instance it passed in.
                info.setFriendStatus(253)
                view.resultFriendStateRequest(true, info, "")
            }

            override fun onFailed() {
                view.resultFriendStateRequest(false, info, DalriTixApp.string(R.string.server_error_invalidinput))
            }

            override fun onError(e: Error?) {

                when {
                    // Error code 204 maps to the not-exists message; any other code, or a null
                    // error, gets the invalid-input message.
                    e?.code == "204" -> {
                        view.resultFriendStateRequest(false, info, DalriTixApp.string(R.string.server_error_not_exists))
                    }
                    else -> {
                        view.resultFriendStateRequest(false, info, DalriTixApp.string(R.string.server_error_invalidinput))
                    }
                }
            }
        })
    }

    private fun acceptFriend(info: TeamMember.TeamMemberResult) {
        FriendRepo.getInstance().putFriendUpdate(DalriTixApp.token, info.id, "accept", object : CallbackListener<ReturnBoolean>() {

            override fun onSuccess(t: ReturnBoolean?) {
                if (t != null && !t.isResult) {
                    view.resultFriendStateRequest(false, info, "")
                    return
                }
                // Unlike cancel and add, a successful accept sends a non-empty toast saying the
                // request is done.
                info.setFriendStatus(251)
                view.resultFriendStateRequest(true, info,  DalriTixApp.string(R.string.friend_request_done_msg))
            }

            override fun onFailed() {
                view.resultFriendStateRequest(false, info, DalriTixApp.string(R.string.server_error_invalidinput))
            }

            override fun onError(e: Error?) {

                when {
                    e?.code == "204" -> {
                        view.resultFriendStateRequest(false, info, DalriTixApp.string(R.string.server_error_not_exists))
                    }
                    else -> {
                        view.resultFriendStateRequest(false, info, DalriTixApp.string(R.string.server_error_invalidinput))
                    }
                }
            }
        })
    }

    private fun addFriend(info: TeamMember.TeamMemberResult) {
        FriendRepo.getInstance().postFriendAdd(DalriTixApp.token, info.id, object : CallbackListener<FriendRequestInfo>() {
            override fun onSuccess(t: FriendRequestInfo?) {
                // Here a null body and a null result field both count as failure, which is
                // stricter than the ReturnBoolean check used by cancel and accept.
                if (t?.result == null) {
                    view.resultFriendStateRequest(false, info, "")
                    return
                }
                info.setFriendStatus(250)
                view.resultFriendStateRequest(true, info, "")
            }

            override fun onFailed() {
                view.resultFriendStateRequest(false, info, DalriTixApp.string(R.string.server_error_invalidinput))
            }

            override fun onError(e: Error?) {

                when {
                    e?.code == "204" -> {
                        view.resultFriendStateRequest(false, info, DalriTixApp.string(R.string.server_error_not_exists))
                    }
                    // Code 140 is checked only on this path and shows the already-friend message.
                    e?.code == "140" -> {
                        view.resultFriendStateRequest(false, info, DalriTixApp.string(R.string.server_error_already_friend))
                    }
                    else -> {
                        view.resultFriendStateRequest(false, info, DalriTixApp.string(R.string.server_error_invalidinput))
                    }
                }
            }
        })
    }
}
