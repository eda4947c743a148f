/*
 * Passes a Facebook login result back to ShopItemDetailActivity. On success it stores the user and
 * requests that user's history by Facebook id and token. On failure it calls
 * showSNSLoginDialog(true). Both paths then dismiss snsLoginDialog.
 */
package com.dalritix.dalritix.view.main.shop.detail

import com.dalritix.dalritix.util.LoginProvider
import com.dalritix.util.network.model.User

class FacebookLoginCallback(private val activity: ShopItemDetailActivity) :
    LoginProvider.OnFacebookLoginCallback {
    override fun onSuccess(user: User) {
        user.let {
            activity.mergedSNSUserData = it
            activity.presenter.requestUserHistory(fbId = it.result.fb, token = it.result.token)
        }
        activity.snsLoginDialog?.dismiss()
    }

    override fun onFailed() {
        activity.showSNSLoginDialog(true)
        activity.snsLoginDialog?.dismiss()
    }
}
