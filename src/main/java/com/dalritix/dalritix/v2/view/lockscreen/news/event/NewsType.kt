/*
 * Wraps the two accepted news models so when checks over them are exhaustive.
 */
package com.dalritix.dalritix.v2.view.lockscreen.news.event

import com.dalritix.util.network.model.ZumNews

sealed class NewsType {
    data class RegularNews(val news: ZumNews.Result) : NewsType()
    data class BestNews(val news: ZumNews.BestResult) : NewsType()
}
