/*
 * BaseMessageService.getConnectNodes emits this when the connected-node lookup exceeds two
 * seconds.
 */
package com.dalritix.wear_core.base.exception

class WearableServiceTimeOutException(message: String) : Exception(message)
