/*
 * A MediaLoader whose Snapshot can be read and replaced.
 */
package com.naver.prismplayer

import com.naver.prismplayer.player.Snapshot

interface SnapshotMediaLoader : MediaLoader {
    var snapshot: Snapshot
}
