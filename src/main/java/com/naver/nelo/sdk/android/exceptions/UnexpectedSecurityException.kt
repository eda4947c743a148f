package com.naver.nelo.sdk.android.exceptions

/** Encrypting or decrypting the stored logs failed. */
class UnexpectedSecurityException : Exception {
    constructor(message: String?, cause: Throwable?) : super(message, cause)
    constructor(cause: Throwable) : super(cause)
}
