package com.naver.prismplayer.videoadvertise

import com.naver.prismplayer.videoadvertise.logger.AdLog

/**
 * The player's ad log, the one its default ad settings use.
 */
class PrismPlayerAdLog : AdLog
