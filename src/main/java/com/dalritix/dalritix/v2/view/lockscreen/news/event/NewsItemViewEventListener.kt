package com.dalritix.dalritix.v2.view.lockscreen.news.event

/**
 * 뉴스 아이템 뷰 이벤트 리스너
 */
interface NewsItemViewEventListener {
    /**
     * Receives the type of each news item the timer reports as exposed, in send order.
     */
    fun onNewsExposed(newsType: NewsType)
}
