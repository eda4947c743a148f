/*
 * Matches parser exceptions whose message contains "sync byte"; a null message never matches.
 */
package com.naver.prismplayer.player

import androidx.media3.common.ParserException

private object SyncByteParserErrorPredicate : (Throwable) -> Boolean {
    override fun invoke(it: Throwable) = it is ParserException && it.message?.contains("sync byte") == true
}
