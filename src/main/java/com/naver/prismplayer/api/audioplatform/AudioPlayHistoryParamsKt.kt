/*
 * Turns play-history params into a map of strings, and Java sees these functions under the name
 * AudioPlayHistoryParamsKt.
 */
@file:JvmName("AudioPlayHistoryParamsKt")

package com.naver.prismplayer.api.audioplatform

/**
 * [AudioPlayHistoryParams]를 구성하는 required 값들을 Map 구조로 만들어주는 확장함수.
 */
fun AudioPlayHistoryParams.toRecordBodyMap(): Map<String, String> {
    return mutableMapOf<String, String>(
        "contentsId" to contentsId,
        "useRecentlyPlayedGroup" to if (useRecentlyPlayedGroup) "true" else "false",
        "platform" to platform
    ).also {
        // groupId is added only when it is non-null; playHistoryId and startBySyncPosition are
        // never put in the map.
        if (groupId != null) {
            it["groupId"] = groupId
        }
    }
}
