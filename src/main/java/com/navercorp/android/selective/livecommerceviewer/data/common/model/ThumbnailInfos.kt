/*
 * Pairs the regular and global thumbnail sets, each defaulting to a new Thumbnail.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

data class ThumbnailInfos(
    var thumbnails: Thumbnail = Thumbnail(),
    var globalThumbnails: Thumbnail = Thumbnail()
)
