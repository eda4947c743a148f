/*
 * Gson model of a single caption track, one entry of the list that Captions holds.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

/**
 * All eight fields are declared non-null, though Gson may still leave one null when its key is
 * absent.
 */
class Caption(
    @Expose
    val language: String,
    @Expose
    val country: String,
    @Expose
    val locale: String,
    @Expose
    val label: String,
    @Expose
    val source: String,
    @Expose
    val type: String,
    @Expose
    val fanName: String,
    @Expose
    val subLabel: String
)
