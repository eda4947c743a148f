package com.naver.prismplayer.videoadvertise

/**
 * A place in the app's layout where an ad's companion banner can be shown.
 */
interface CompanionAdSlot
