/*
 * Implements the messenger repository by combining a remote source for network calls and a local
 * source for stored settings, both created lazily on first use. The three ad-order methods call
 * the same remote ad-order endpoint and differ only in which entry they pick from its result list,
 * while remoteResult turns each call into a result-or-error pair. The timeout getter and the sync
 * flag getter and setter pass straight through to the local source.
 */
package com.dalritix.dalritix.v2.data.repository.messenger

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.common.remoteResult
import com.dalritix.dalritix.v2.data.api.common.unitRemoteResult
import com.dalritix.dalritix.v2.data.model.messenger.MessengerAdOrder
import com.dalritix.dalritix.v2.data.model.messenger.toMessengerAdOrder
import com.dalritix.dalritix.v2.data.repository.messenger.local.MessengerLocalDataSource
import com.dalritix.dalritix.v2.data.repository.messenger.local.MessengerLocalDataSourceImpl
import com.dalritix.dalritix.v2.data.repository.messenger.remote.MessengerDataSource
import com.dalritix.dalritix.v2.data.repository.messenger.remote.MessengerDataSourceImpl

class MessengerRepositoryImpl : MessengerRepository {

    private val messengerDataSource: MessengerDataSource by lazy {
        MessengerDataSourceImpl()
    }
    private val messengerLocalDataSource: MessengerLocalDataSource by lazy {
        MessengerLocalDataSourceImpl()
    }

    override suspend fun getMessengerChatRouletteAdOrder(accessToken: String): Pair<MessengerAdOrder?, ErrorResponse?> {
        // Takes the first entry whose os is AOS, position CHATROULETTE and type MIDDLE; when the
        // lambda runs and the response, its list or a matching entry is missing, it falls back to
        // an empty ad order built with 2000 and 10, so no match gives that default rather than
        // null.
        return messengerDataSource.getAdOrder(accessToken).remoteResult { response ->
            response?.result?.find { it.os == "AOS" && it.position == "CHATROULETTE" && it.type == "MIDDLE" }
                ?.toMessengerAdOrder()
                ?: MessengerAdOrder(ArrayList(), 2000, 10)
        }
    }

    override suspend fun getMessengerChatTopAdOrder(accessToken: String): Pair<MessengerAdOrder?, ErrorResponse?> {
        // Same lookup and fallback as the roulette case, but matching position CT_CHATROOM with
        // type TOP.
        return messengerDataSource.getAdOrder(accessToken).remoteResult { response ->
            response?.result?.find { it.os == "AOS" && it.position == "CT_CHATROOM" && it.type == "TOP" }
                ?.toMessengerAdOrder()
                ?:  MessengerAdOrder(ArrayList(), 2000, 10)
        }
    }

    override suspend fun getMessengerChatListTopAdOrder(accessToken: String): Pair<MessengerAdOrder?, ErrorResponse?> {
        // Same again, matching position CT_CHATTAB with type TOP.
        return messengerDataSource.getAdOrder(accessToken).remoteResult { response ->
            response?.result?.find { it.os == "AOS" && it.position == "CT_CHATTAB" && it.type == "TOP" }
                ?.toMessengerAdOrder()
                ?:  MessengerAdOrder(ArrayList(), 2000, 10)
        }
    }

    override fun getMessengerFullScreenAdTimeout(): Long =
        messengerLocalDataSource.fullScreenAdTimeout

    override fun getIsCashTalkOfficialChannelSync(): Boolean =
        messengerLocalDataSource.getIsCashTalkOfficialChannelSync()

    override fun setIsCashTalkOfficialChannelSync(isSync: Boolean) {
        messengerLocalDataSource.setIsCashTalkOfficialChannelSync(isSync)
    }

    override suspend fun postCashTalkOfficialChannelSync(accessToken: String): Pair<Unit?, ErrorResponse?> {
        // unitRemoteResult gives a pair with no payload; this method does not change the local
        // sync flag, which is set only through setIsCashTalkOfficialChannelSync.
        return messengerDataSource.postCashTalkOfficialChannelSync(accessToken).unitRemoteResult()
    }

    companion object {
        fun newInstance(): MessengerRepository = MessengerRepositoryImpl()
    }
}
