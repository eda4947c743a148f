/*
 * An exception that carries an ad error type and code, and listeners receive it through onAdError;
 * the message defaults to empty.
 */
package com.naver.prismplayer.videoadvertise

class AdErrorEvent(val adErrorType: AdErrorType, val adErrorCode: AdErrorCode, override val message : String? = "") : Exception(
    message
) {

    fun getErrorCode(): Int = adErrorCode.getErrorCode()

    interface AdErrorListener {
        fun onAdError(errorEvent: AdErrorEvent)
    }
}
