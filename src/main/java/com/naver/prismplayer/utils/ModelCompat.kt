/*
 * Holds one string constant, the model-name prefix "SM".
 */
package com.naver.prismplayer.utils

object ModelCompat {
    const val PREFIX_SEC_MODELS = "SM"
}
