package com.naver.prismplayer.player

import com.naver.prismplayer.Feature

/**
 * A null list returns this source as is. Otherwise, features in `deniedFeatures` are filtered out.
 */
internal fun MediaStreamSource.denylist(deniedFeatures: Collection<Feature>?): MediaStreamSource {
    deniedFeatures ?: return this
    return copyWith(features = features.filter {
        it !in deniedFeatures
    }.toSet())
}
