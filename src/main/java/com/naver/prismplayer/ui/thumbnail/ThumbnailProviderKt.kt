/*
 * Converts milliseconds to whole seconds as an Int, truncating: 1999 gives 1.
 */
package com.naver.prismplayer.ui.thumbnail

import java.util.concurrent.TimeUnit

internal fun Long.toSeconds() = TimeUnit.MILLISECONDS.toSeconds(this).toInt()
