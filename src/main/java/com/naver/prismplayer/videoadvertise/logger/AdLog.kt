package com.naver.prismplayer.videoadvertise.logger

/**
 * Where the ad loaders' logs go, as the ad settings name it.
 */
interface AdLog
