package com.naver.prismplayer.offline

/**
 * Options of one download: the free storage (percent) it must leave, and whether the cover image is saved too.
 */
interface DownloadParams {
    val minStorageSpacePercentage: Int

    val downloadCoverImage: Boolean
}
