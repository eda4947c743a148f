/*
 * Wraps a ready-built Media as a Source, using its meta id and title.
 */
package com.naver.prismplayer

class MediaSource(val media: Media) :
    Source("media://${media.mediaMeta.id}", title = media.mediaMeta.title, data = media)
