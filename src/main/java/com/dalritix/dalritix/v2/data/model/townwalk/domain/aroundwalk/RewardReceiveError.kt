/*
 * Turns a numeric reward-receive error code into a typed error, keeping the code on every variant.
 */
package com.dalritix.dalritix.v2.data.model.townwalk.domain.aroundwalk

sealed interface RewardReceiveError {
  val errorCode: Int

  object RewardExceeded : RewardReceiveError {
    override val errorCode: Int = 402
  }

  data class Undefined(override val errorCode: Int) : RewardReceiveError

  companion object {
    /**
     * fromCode(402) returns the shared RewardExceeded object, and fromCode(500) returns
     * Undefined(500).
     */
    fun fromCode(errorCode: Int): RewardReceiveError = when (errorCode) {
      RewardExceeded.errorCode -> RewardExceeded
      else -> Undefined(errorCode)
    }
  }
}
