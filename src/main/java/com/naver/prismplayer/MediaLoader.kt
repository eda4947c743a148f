/*
 * Exposes loaded media as an RxJava Single that emits a Media.
 */
package com.naver.prismplayer

import io.reactivex.Single

interface MediaLoader {
    val media: Single<Media>
}
