/*
 * Passes a Kakao login result back to ShopItemDetailActivity. On success it stores the user and
 * requests that user's history by Kakao id and token. Any error, even a null one, calls
 * showSNSLoginDialog(true). Both paths then dismiss snsLoginDialog.
 */
package com.dalritix.dalritix.view.main.shop.detail

import com.dalritix.dalritix.util.LoginProvider
import com.dalritix.util.network.model.User

class KakaoLoginCallback(private val activity: ShopItemDetailActivity) :
    LoginProvider.OnKakaoLoginCallback {
    override fun onSuccess(user: User) {
        user.let {
            activity.mergedSNSUserData = it
            activity.presenter.requestUserHistory(kakaoId = it.result.kakao, token = it.result.token)
        }
        activity.snsLoginDialog?.dismiss()
    }

    override fun onError(error: Throwable?) {
        activity.showSNSLoginDialog(true)
        activity.snsLoginDialog?.dismiss()
    }
}
