/*
 * Contract for a component that supplies and advances line content. It reports back through an
 * OnNewsResultListener with results, HomeEffect side effects, stock errors and line-info log
 * events.
 */
package com.dalritix.dalritix.v2.view.main.news

import com.dalritix.dalritix.v2.view.main.home.HomeEffect
import com.dalritix.dalritix.v2.view.main.home.adapter.stepInfo.model.LineContent

interface NewsHandler {

    var curLineContent: LineContent?

    suspend fun getTopIconTooltip()

    suspend fun requestUpdateVersion(position: String? = null)

    /**
     * The nullable parameter allows the listener to be cleared by passing null.
     */
    fun setNewsResultListener(newsResultListener: OnNewsResultListener?)

    fun setNextLineContentEnabled(isEnabled: Boolean)

    fun clearNextLineContentSafeTime()

    fun setRandomStockList()

    suspend fun requestLineStockIdListData(): Boolean

    fun makeLineContentsWithRandomStock()

    suspend fun nextLineContent()

    fun sendLineInfoLog(isClick: Boolean)

    fun destroy()

    interface OnNewsResultListener {
        // news defaults to null, so a result can be reported with only typeStr.
        fun onResult(news: LineContent? = null, typeStr: String)

        fun onSideEffect(effect: HomeEffect)

        fun onLineStockError()

        // Unlike onResult, news is non-null here, so the event always carries its content.
        fun onLineInfoEvent(isClick: Boolean, news: LineContent)

    }

}
