/*
 * Turns an error ResponseBase into an exception, using its errorMessage as the exception message
 * and copying its debugMessage and status into fields when it is built.
 */
package tv.vallerio.sdk.client.exception

import tv.vallerio.sdk.protocol.Status
import tv.vallerio.sdk.protocol.response.ResponseBase

class JamSdkChatApiException(val messageId: String, val responseBase: ResponseBase) : Exception(responseBase.errorMessage) {
  val debugMessage = responseBase.debugMessage
  val status: Status = responseBase.status
  /**
   * Fixed to true for every instance.
   */
  val isHandleCommon = true

  override fun toString(): String {
    return "ChatApiException(super=${super.toString()}, status=$status, debugMessage=$debugMessage, responseBase=$responseBase, messageId=$messageId, isHandleCommon=$isHandleCommon)"
  }
}
