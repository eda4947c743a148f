package com.naver.prismplayer.ui

/**
 * A layout that holds one player's UI: its views bind to the player of the nearest PrismLayout ancestor.
 */
interface PrismLayout
