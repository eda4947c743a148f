/*
 * Maps a numeric ChatCommand code to the class that a message with that code decodes into,
 * covering both the request reply classes and the Receive classes. The table is filled once when
 * the object first initializes and is only read afterwards, through one lookup that tolerates
 * unknown codes and one that does not.
 */
package tv.vallerio.sdk.client.enums

import kotlin.jvm.JvmStatic
import kotlin.reflect.KClass
import tv.vallerio.sdk.protocol.ChatCommand.*
import tv.vallerio.sdk.protocol.receive.SdkChangeScreenReceive
import tv.vallerio.sdk.protocol.receive.SdkEndEpisodeReceive
import tv.vallerio.sdk.protocol.receive.SdkEpisodeUserCountReceive
import tv.vallerio.sdk.protocol.receive.SdkSetEpisodePrivateReceive
import tv.vallerio.sdk.protocol.receive.SdkSetEpisodePublicReceive
import tv.vallerio.sdk.protocol.receive.SdkToastReceive
import tv.vallerio.sdk.protocol.receive.SdkWriteReceive
import tv.vallerio.sdk.protocol.response.SdkGetEpisodeEventsResponse
import tv.vallerio.sdk.protocol.response.SdkGetEpisodeGoodsResponse
import tv.vallerio.sdk.protocol.response.SdkJoinEpisodeResponse
import tv.vallerio.sdk.protocol.response.SdkLeaveEpisodeResponse
import tv.vallerio.sdk.protocol.response.SdkSyncLiveResponse
import tv.vallerio.sdk.protocol.response.SdkWriteResponse

object Protocols {
  /**
   * Keyed by ChatCommand.getCode(); a second put with the same code would overwrite the first, so
   * the codes must be distinct for every registered class to stay reachable.
   */
  private val PROTOCOL_MAP = HashMap<Int, KClass<*>>()

  init {
    PROTOCOL_MAP[SDK_JOIN_EPISODE.getCode()] = SdkJoinEpisodeResponse::class
    PROTOCOL_MAP[SDK_LEAVE_EPISODE.getCode()] = SdkLeaveEpisodeResponse::class
    PROTOCOL_MAP[SDK_GET_EPISODE_EVENTS.getCode()] = SdkGetEpisodeEventsResponse::class
    PROTOCOL_MAP[SDK_GET_EPISODE_GOODS.getCode()] = SdkGetEpisodeGoodsResponse::class
    PROTOCOL_MAP[SDK_WRITE.getCode()] = SdkWriteResponse::class
    PROTOCOL_MAP[SDK_SYNC_LIVE.getCode()] = SdkSyncLiveResponse::class
    PROTOCOL_MAP[SDK_SET_EPISODE_PUBLIC_RECEIVE.getCode()] = SdkSetEpisodePublicReceive::class
    PROTOCOL_MAP[SDK_EPISODE_USER_COUNT_RECEIVE.getCode()] = SdkEpisodeUserCountReceive::class
    PROTOCOL_MAP[SDK_END_EPISODE_RECEIVE.getCode()] = SdkEndEpisodeReceive::class
    PROTOCOL_MAP[SDK_WRITE_RECEIVE.getCode()] = SdkWriteReceive::class
    PROTOCOL_MAP[SDK_CHANGE_SCREEN_RECEIVE.getCode()] = SdkChangeScreenReceive::class
    PROTOCOL_MAP[SDK_TOAST_RECEIVE.getCode()] = SdkToastReceive::class
    PROTOCOL_MAP[SDK_SET_EPISODE_PRIVATE_RECEIVE.getCode()] = SdkSetEpisodePrivateReceive::class
  }

  /**
   * Lookup for Java callers: an unregistered code gives null rather than an error.
   */
  @JvmStatic
  fun getResponseClass(code: Int): Class<*>? {
    return PROTOCOL_MAP[code]?.java
  }

  /**
   * The !! throws a NullPointerException for any code missing from the table, so call this only
   * with codes registered above.
   */
  fun getResponseKClass(code: Int): KClass<*> {
    return PROTOCOL_MAP[code]!!
  }

}
