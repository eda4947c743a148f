/*
 * Clears the safe time and re-enables next-line content before asking newsHandler for the next
 * line.
 */
package com.dalritix.dalritix.v2.view.main.home

 internal suspend fun HomeViewModel.handleLineStockError() {
    newsHandler.clearNextLineContentSafeTime()
    newsHandler.setNextLineContentEnabled(true)
    newsHandler.nextLineContent()
}
