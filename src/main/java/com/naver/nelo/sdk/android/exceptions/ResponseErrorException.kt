package com.naver.nelo.sdk.android.exceptions

/** The log server answered with an error [httpCode]. */
class ResponseErrorException(message: String?, val httpCode: Int) : Exception(message)
