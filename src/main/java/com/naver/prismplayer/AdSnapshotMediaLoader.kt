package com.naver.prismplayer

import com.naver.prismplayer.player.Snapshot

/**
 * A [MediaLoader] that resumes the ads from the [snapshot] callers hand it (none: from the start).
 */
interface AdSnapshotMediaLoader : MediaLoader {
    var snapshot: Snapshot?
}
