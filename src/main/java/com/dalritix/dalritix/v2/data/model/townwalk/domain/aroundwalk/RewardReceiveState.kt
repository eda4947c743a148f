/*
 * A two-value flag for whether a walk reward has been received.
 */
package com.dalritix.dalritix.v2.data.model.townwalk.domain.aroundwalk

enum class RewardReceiveState {
  RECEIVED, NOT_RECEIVED
}
