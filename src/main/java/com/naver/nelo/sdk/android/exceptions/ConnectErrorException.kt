package com.naver.nelo.sdk.android.exceptions

/** The log server could not be reached. */
class ConnectErrorException(message: String?, cause: Throwable? = null) : Exception(message, cause)
