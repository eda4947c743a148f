/*
 * Declares messenger data access: three suspend fetches of ad orders for chat screens and one
 * suspend sync post, each returning a result-or-error pair, plus synchronous local reads of a
 * full-screen ad timeout and reads and writes of a channel sync flag.
 */
package com.dalritix.dalritix.v2.data.repository.messenger

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.model.messenger.MessengerAdOrder

interface MessengerRepository {

    suspend fun getMessengerChatRouletteAdOrder(accessToken: String): Pair<MessengerAdOrder?, ErrorResponse?>

    suspend fun getMessengerChatTopAdOrder(accessToken: String): Pair<MessengerAdOrder?, ErrorResponse?>

    suspend fun getMessengerChatListTopAdOrder(accessToken: String): Pair<MessengerAdOrder?, ErrorResponse?>

    fun getMessengerFullScreenAdTimeout(): Long

    fun getIsCashTalkOfficialChannelSync(): Boolean

    fun setIsCashTalkOfficialChannelSync(isSync: Boolean)

    suspend fun postCashTalkOfficialChannelSync(accessToken: String): Pair<Unit?, ErrorResponse?>
}
