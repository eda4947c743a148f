/*
 * Defines the two-way contract for the dormancy-notice screen. The Presenter gets the user and
 * merge flag through initData and handles the two button actions, and it answers through the
 * View's show and start methods.
 */
package com.dalritix.dalritix.view.login.dormant.noticeResolveDormant

import com.dalritix.util.network.model.DormantUserInfo

interface NoticeResolveDormantContract {
    interface View {
        fun showDormantUserBasicData(user: DormantUserInfo.Result)
        fun showResolveWayToSns(user: DormantUserInfo.Result)
        fun showResolveWayToSms(phone: String)
        fun showFailedResolveDormantDialog(user: DormantUserInfo.Result)
        fun startSuccessResolveDormantActivity(user: DormantUserInfo.Result, isFromMerge: Boolean)
        fun startDormantAuthSMSActivity(user: DormantUserInfo.Result)
        fun showNetworkError()
    }

    interface Presenter {
        /**
         * user is null when the Intent carries no usable extra.
         */
        fun initData(user: DormantUserInfo.Result?, isFromMerge: Boolean)
        fun postResolveSNSDormantUser()
        fun requestIdentifyUser()
    }
}
