/*
 * Exposes the configured application Context to this package's native key lookups.
 */
package com.naver.prismplayer.api

import android.content.Context
import com.naver.prismplayer.player.PrismPlayer

internal val context: Context
    get() = PrismPlayer.configuration.application
