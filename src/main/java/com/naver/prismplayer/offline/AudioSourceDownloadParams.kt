package com.naver.prismplayer.offline

import com.naver.prismplayer.api.audioplatform.AudioCloudParams

/**
 * Download parameters for audio source.
 */
interface AudioSourceDownloadParams : AudioCloudParams, DownloadParams
