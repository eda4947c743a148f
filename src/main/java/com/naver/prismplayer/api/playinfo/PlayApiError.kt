/*
 * Pairs a player ErrorCode with a string resource that defaults to the unknown-error message.
 */
package com.naver.prismplayer.api.playinfo

import com.naver.prismplayer.R
import com.naver.prismplayer.player.ErrorCode

internal class PlayApiError(val code: ErrorCode, val stringRes: Int = R.string.prismplayer_playinfo_unknown_error)
