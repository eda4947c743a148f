/*
 * Holds the shared table of labels that priorityString shows for priorities.
 */
@file:JvmName("PlayerFocusImplKt")

package com.naver.prismplayer.player

internal val playerFocusPriorityHints = mutableMapOf<Int, String>()
