package com.dalritix.wear_core.base.exception

/**
 *
 * 코인 수집 오류
 */
class CoinCollectException(message: String) : Exception(message)
