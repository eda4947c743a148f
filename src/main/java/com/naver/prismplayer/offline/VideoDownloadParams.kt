/*
 * Download settings for video content: storage reserve, cover image, license requirement and
 * preferred resolution.
 */
package com.naver.prismplayer.offline

data class VideoDownloadParams(
    override val minStorageSpacePercentage: Int = 10,
    override val downloadCoverImage: Boolean = true,
    val licenseRequired: Boolean = true,
    val preferredResolution: Int = 720
) : DownloadParams
