/*
 * Provides shared placeholder instances used as property defaults instead of null, such as an
 * empty related list, a next-video meta that reports nothing present, and a sprite with no URIs.
 */
package com.naver.prismplayer.ui

import android.graphics.drawable.Drawable
import android.net.Uri
import com.naver.prismplayer.MediaSprite
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.live.LiveStatusModel
import com.naver.prismplayer.ui.chapter.Chapter

object Null {
    val drawable: Drawable? = null
    val relatedList = RelatedList()
    val nextVideoMeta = NextVideoMeta()
    val mediaSprite = MediaSprite(emptyArray<Uri>(), 0, 0, 0, 0, 0, 0)
    val liveStatusModel = LiveStatusModel("", LiveStatus.STARTED, null, 0L)
    val chapter = Chapter("", 0, 0, "", "")
}
