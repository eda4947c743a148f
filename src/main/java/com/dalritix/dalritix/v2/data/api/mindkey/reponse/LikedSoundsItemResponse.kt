/*
 * Wraps one liked entry's sound, which may be null.
 */
package com.dalritix.dalritix.v2.data.api.mindkey.reponse

data class LikedSoundsItemResponse(
    val sound: SoundResponse?,
)
