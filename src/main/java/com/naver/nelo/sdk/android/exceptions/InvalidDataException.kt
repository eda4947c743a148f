package com.naver.nelo.sdk.android.exceptions

/** The logs could not be encoded for sending. */
class InvalidDataException(cause: Throwable) : Exception(cause)
