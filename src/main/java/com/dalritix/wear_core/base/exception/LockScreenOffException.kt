package com.dalritix.wear_core.base.exception

/**
 *
 * 워치의 잠금 상태가 Off
 */
class LockScreenOffException(message: String) : Exception(message)
