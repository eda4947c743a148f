package com.dalritix.dalritix.v2.data.repository.sample

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.common.remoteResult
import com.dalritix.dalritix.v2.data.api.messenger.CashTalkAPI
import com.dalritix.dalritix.v2.data.api.messenger.MessengerAPI
import com.dalritix.dalritix.v2.data.api.messenger.model.FriendInfoResponse
import com.dalritix.dalritix.v2.data.api.messenger.model.MessengerUnreadCountResponse
import com.dalritix.dalritix.v2.data.model.messenger.MessengerAdOrder
import com.dalritix.dalritix.v2.data.model.messenger.toMessengerAdOrder
import com.dalritix.util.network.api.API

/**
 * The messenger's friend lookups, its keyguard setting, unread count and the friend tab's ad order.
 */
object FriendRepository {
    private val cashTalkAPI by lazy { API.getRetrofitCashTalk().create(CashTalkAPI::class.java) }
    private val messengerAPI by lazy { API.getRetrofitMessenger()?.create(MessengerAPI::class.java) }

    suspend fun getFriendInfo(accessToken: String, relation: String, userId: String): FriendInfoResponse =
        cashTalkAPI.getFriendInfo(accessToken, relation, userId)

    /**
     * Whether the messenger may open over the lock screen without unlocking; a missing flag is false.
     */
    suspend fun getKeyguardStatus(accessToken: String): Pair<Boolean?, ErrorResponse?> =
        cashTalkAPI.getKeyguardStatus(accessToken).remoteResult { it.isKeyguardDisabled ?: false }

    /**
     * The AOS entry for the friend tab's top banner, or an empty order when there is none.
     */
    suspend fun getFriendTopAdOrder(bearerToken: String): Pair<MessengerAdOrder?, ErrorResponse?> =
        messengerAPI?.getAdOrder(accessToken = bearerToken).remoteResult { response ->
            response.result?.find { it.os == "AOS" && it.position == "CT_FRIEND" && it.type == "TOP" }
                ?.toMessengerAdOrder()
                ?: MessengerAdOrder(ArrayList(), 2000, 10)
        }

    /** The messenger's unread message count with the time it was counted. */
    suspend fun getUnreadMessageCount(bearerToken: String): Pair<MessengerUnreadCountResponse.UnreadCount?, ErrorResponse?> =
        messengerAPI?.getUnreadCount(accessToken = bearerToken).remoteResult { it.result }
}
