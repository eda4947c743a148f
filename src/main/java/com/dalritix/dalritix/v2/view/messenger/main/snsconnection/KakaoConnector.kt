/*
 * Contract for a suspending Kakao login that yields connection info, and for a check of Kakao
 * connection state.
 */
package com.dalritix.dalritix.v2.view.messenger.main.snsconnection

import android.content.Context

import com.dalritix.dalritix.v2.view.messenger.main.model.MessengerSnsConnectionInfo

interface KakaoConnector {
    
    suspend fun loginKakao(context: Context): MessengerSnsConnectionInfo
    
    fun isKakaoConnected(): Boolean
}
