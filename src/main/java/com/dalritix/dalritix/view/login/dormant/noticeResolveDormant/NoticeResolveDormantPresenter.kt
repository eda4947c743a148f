/*
 * Drives the dormant-account notice screen: initData stores the user info and merge flag, then
 * picks SNS or SMS resolution UI from the login type. postResolveSNSDormantUser sends the
 * encrypted owner to the user repository and routes the boolean result to the success screen or a
 * failure dialog. requestIdentifyUser passes the stored info on to the SMS verification screen.
 * Both actions show a network error when initData received null, so initData must run first.
 */
package com.dalritix.dalritix.view.login.dormant.noticeResolveDormant

import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.user.UserRepo
import com.dalritix.util.network.model.DormantUserInfo
import com.dalritix.util.network.model.ReturnBoolean

class NoticeResolveDormantPresenter(private val view: NoticeResolveDormantContract.View) : NoticeResolveDormantContract.Presenter {
    private var userInfoResult: DormantUserInfo.Result? = null
    private var isFromMerge = false

    override fun initData(userInfoResult: DormantUserInfo.Result?, isFromMerge: Boolean) {
        this.userInfoResult = userInfoResult
        this.isFromMerge = isFromMerge
        if (userInfoResult != null)
            procUserData(userInfoResult)
    }

    private fun procUserData(userInfoResult: DormantUserInfo.Result) {
        view.showDormantUserBasicData(userInfoResult)

        // Only "kakao" and "fb" count as SNS; any other value, including an empty one, falls
        // through to SMS with the stored phone.
        if (userInfoResult.loginType == "kakao" || userInfoResult.loginType == "fb")
            view.showResolveWayToSns(userInfoResult)
        else
            view.showResolveWayToSms(userInfoResult.phone)
    }

    override fun postResolveSNSDormantUser() {
        // Copying the mutable property into a local val allows the smart cast, and lets both
        // callbacks capture the same non-null user.
        val user = userInfoResult
        if (user != null) {
            val map = mapOf(
                "encryptOwner" to user.encryptOwner
            )

            UserRepo.getInstance().postResolveUserAPI(map, object : CallbackListener<ReturnBoolean>() {
                override fun onSuccess(data: ReturnBoolean) {
                    if (data.isResult)
                        view.startSuccessResolveDormantActivity(user, isFromMerge)
                    else
                        view.showFailedResolveDormantDialog(user)
                }

                override fun onFailed() {
                    view.showFailedResolveDormantDialog(user)
                }
            })
        } else
            view.showNetworkError()
    }


    override fun requestIdentifyUser() {
        if (userInfoResult != null)
            view.startDormantAuthSMSActivity(userInfoResult!!)
        else
            view.showNetworkError()
    }
}
