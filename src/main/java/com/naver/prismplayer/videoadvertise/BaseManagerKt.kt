/*
 * Swaps a manager's display container: it always detaches first, then attaches the new one unless
 * it is null.
 */
@file:JvmName("BaseManagerKt")

package com.naver.prismplayer.videoadvertise

fun BaseManager.onDisplayContainerChanged(displayContainer: BaseDisplayContainer?) {
    detachDisplayContainer()
    displayContainer?.let {
        attachDisplayContainer(it)
    }
}
