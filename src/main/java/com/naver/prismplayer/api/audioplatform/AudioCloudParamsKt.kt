/*
 * Reports whether params are DownloadParams, the same test requestToken uses to choose download
 * paths.
 */
@file:JvmName("AudioCloudParamsKt")

package com.naver.prismplayer.api.audioplatform

import com.naver.prismplayer.offline.DownloadParams

fun AudioCloudParams.isDownloadParams() = this is DownloadParams
