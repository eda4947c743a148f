/*
 * Maps the response to LikedSounds, replacing nulls: soundId becomes -1, likeCount 0, likes an
 * empty list.
 */
@file:JvmName("LikedSoundsResponseKt")

package com.dalritix.dalritix.v2.data.api.mindkey.reponse

fun LikedSoundsResponse.toLikedSounds() =
    LikedSounds(soundId = soundId ?: -1, likeCount = likeCount ?: 0, likes = likes ?: listOf())
