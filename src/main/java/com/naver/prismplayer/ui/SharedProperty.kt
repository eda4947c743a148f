package com.naver.prismplayer.ui

/**
 * Marks a PrismUiContext field whose value is shared with the UI contexts of the same player.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class SharedProperty
