/*
 * Contract for checking Facebook connection state and for running a suspending Facebook login that
 * yields the resulting id and token.
 */
package com.dalritix.dalritix.v2.view.messenger.main.snsconnection

import android.content.Context

import com.dalritix.dalritix.v2.view.messenger.main.model.MessengerSnsConnectionInfo
import com.facebook.CallbackManager

interface FacebookConnector {
    fun isFacebookConnected(): Boolean

    suspend fun loginFacebook(context: Context, facebookCallbackManager: CallbackManager): MessengerSnsConnectionInfo
}
