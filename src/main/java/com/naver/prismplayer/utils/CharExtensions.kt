/*
 * Character tests in which isAlpha accepts only ASCII letters, while isDigit is Kotlin's Unicode
 * digit check.
 */
package com.naver.prismplayer.utils

fun Char.isAlphaOrDigit() = isAlpha() || isDigit()

fun Char.isAlpha() = this in 'a'..'z' || this in 'A'..'Z'
