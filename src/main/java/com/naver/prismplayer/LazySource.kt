/*
 * A Source whose real Source is produced on demand by getSource, optionally on the looper's
 * thread.
 */
package com.naver.prismplayer

import android.os.Looper
import java.util.UUID

class LazySource(
    id: String = UUID.randomUUID().toString(),
    title: String? = null,
    val looper: Looper? = null,
    val getSource: (LazySource) -> Source
) : Source(id, title = title)
