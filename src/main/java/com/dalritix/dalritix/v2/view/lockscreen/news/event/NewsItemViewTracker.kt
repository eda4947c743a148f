/*
 * Reports on-screen exposure of news list item views. attachToView tags each view with its news id
 * and adds a ViewTreeObserver scroll listener. On each callback, while tracking is enabled and the
 * tag still matches, the listener recomputes visibility. A change from hidden to shown starts a
 * per-id timer in NewsItemViewEventTimer, and shown to hidden stops it; the timer calls back
 * onNewsExposed, which builds and sends the event bundle. resumeTracking and stopTracking reset
 * visibility and timer state, and destroyTracking detaches every listener and closes the timer
 * channel.
 */
package com.dalritix.dalritix.v2.view.lockscreen.news.event

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dalritix.dalritix.R
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.view.lockscreen.news.search.SearchSiteLayout
import com.dalritix.util.network.model.ZumNews
import kotlinx.coroutines.CoroutineScope

class NewsItemViewTracker(lifecycleOwner: LifecycleOwner) : NewsItemViewEventListener {
    private val coroutineScope: CoroutineScope = lifecycleOwner.lifecycleScope
    private var isTrackingEnabled = false
    /**
     * Last computed visibility per news id, used only to detect transitions; a missing entry is
     * read as not visible.
     */
    private val newsIdToVisibility: MutableMap<String, Boolean> = LinkedHashMap()
    private val scrollListeners: MutableMap<View, ViewTreeObserver.OnScrollChangedListener> = LinkedHashMap()
    /**
     * Holds the observer each listener was added to, refreshed while the view is attached, so
     * removal can target it while it is still alive.
     */
    private val scrollObservers: MutableMap<View, ViewTreeObserver> = LinkedHashMap()
    private val eventTimer =
        NewsItemViewEventTimer(coroutineScope, this)

    companion object {
        // Minimum visible height, passed through Utils.dpToPx, both for counting a view as shown
        // and for the uncovered remainder beside the search area.
        private const val MIN_VIEW_HEIGHT_FOR_VIEW_EVENT = 10

        // Maximum length of string event parameter values.
        private const val MAX_PARAM_VALUE_LENGTH = 100
    }

    override fun onNewsExposed(newsType: NewsType) {
        sendViewEvent(newsType)
    }

    fun resumeTracking() {
        if (isTrackingEnabled) return
        isTrackingEnabled = true
        // Clearing the state makes every item that is currently visible count as a new
        // hidden-to-shown transition.
        clearResources()
        if (scrollListeners.isNotEmpty()) {
            // Fires each listener by hand so items already on screen start their timers without
            // waiting for a scroll.
            triggerNewsVisibilityCheck()
        }
    }

    fun stopTracking() {
        if (!isTrackingEnabled) return
        isTrackingEnabled = false
        // Cancels running timers so no exposure event fires for items seen before tracking
        // stopped.
        clearResources()
    }

    private fun clearResources() {
        newsIdToVisibility.clear()
        eventTimer.clearTrackedNewsIds()
        eventTimer.cancelAllTimers()
    }

    /**
     * Does not change isTrackingEnabled; only listeners and the timer channel are released.
     */
    fun destroyTracking() {
        removeAllScrollListeners()
        eventTimer.closeEventChannel()
    }

    private fun triggerNewsVisibilityCheck() {
        for (view in scrollListeners.keys) {
            scrollListeners[view]?.onScrollChanged()
        }
    }

    /**
     * 뉴스 아이템 뷰를 추적하기 위해 스크롤 리스너를 연결합니다.
     */
    fun attachToView(view: View, newsData: Any) {
        val newsType = getNewsType(newsData) ?: return
        val newsId = getNewsId(newsType)

        if (newsId.isNullOrEmpty()) {
            CLog.e("뉴스 ID가 null이거나 비어있음")
            return
        }

        // The listener compares this tag on every callback and ignores itself once the view
        // carries another id.
        view.setTag(R.id.tag_drawer_news_id, newsId)
        // A view keeps at most one listener, so binding it again replaces the previous one.
        removeExistingListener(view)
        registerScrollListener(view, newsType, newsId)
    }

    private fun getNewsType(newsData: Any): NewsType? {
        return when (newsData) {
            is ZumNews.Result -> NewsType.RegularNews(newsData)
            is ZumNews.BestResult -> NewsType.BestNews(newsData)
            else -> {
                CLog.e("지원하지 않는 뉴스 데이터 타입: ${newsData::class.java.simpleName}")
                null
            }
        }
    }

    private fun getNewsId(newsType: NewsType): String? {
        return when (newsType) {
            is NewsType.BestNews -> newsType.news.id
            is NewsType.RegularNews -> newsType.news.newsId
        }
    }

    // 기존 스크롤 리스너 제거
    private fun removeExistingListener(view: View) {
        val existingListener = scrollListeners[view]
        if (existingListener != null) {
            // The stored observer is used only while alive, because calling remove on a dead
            // ViewTreeObserver throws; otherwise it falls back to the view's current observer.
            val observer = scrollObservers.remove(view)?.takeIf { it.isAlive } ?: view.viewTreeObserver
            observer.removeOnScrollChangedListener(existingListener)
            scrollListeners.remove(view)
        }
    }

    private fun registerScrollListener(view: View, newsType: NewsType, newsId: String) {
        val scrollListener = ViewTreeObserver.OnScrollChangedListener {
            // Keeps the stored observer current in case the view was reattached and got a new
            // observer.
            if (view.isAttachedToWindow) scrollObservers[view] = view.viewTreeObserver
            if (isTrackingEnabled && validateNewsId(view, newsId)) {
                runViewEventTimer(view, newsType, newsId)
            }
        }

        scrollListeners[view] = scrollListener
        scrollObservers[view] = view.viewTreeObserver
        view.viewTreeObserver.addOnScrollChangedListener(scrollListener)
    }

    private fun validateNewsId(view: View, newsId: String): Boolean {
        return getCurrentNewsIdFromView(view) == newsId
    }

    private fun getCurrentNewsIdFromView(view: View): String? {
        return view.getTag(R.id.tag_drawer_news_id) as? String
    }

    // 뉴스가 화면에 노출된 시간 계산을 위한 타이머 실행
    private fun runViewEventTimer(view: View, newsType: NewsType, newsId: String) {
        val currentVisibility = checkNewsViewVisibility(view)
        val previousVisibility = newsIdToVisibility[newsId] ?: false

        newsIdToVisibility[newsId] = currentVisibility

        // Only transitions act, so repeated scroll callbacks while shown or while hidden do not
        // restart or stop timers.
        when {
            isNewsVisible(currentVisibility, previousVisibility) -> {
                eventTimer.startTimer(newsType, newsId)
            }

            isNewsInvisible(currentVisibility, previousVisibility) -> {
                eventTimer.stopTimer(newsId)
            }
        }
    }

    private fun checkNewsViewVisibility(view: View): Boolean {
        val viewRect = Rect()
        // Returns false when no part is on screen; otherwise viewRect receives the visible part in
        // screen coordinates.
        val isViewVisible = view.getGlobalVisibleRect(viewRect)
        val visibleHeight = viewRect.height()

        // For example, if the threshold converts to 30px, a view with only 25px on screen counts
        // as hidden.
        val hasMinimumVisibility =
            isViewVisible && visibleHeight >= Utils.dpToPx(MIN_VIEW_HEIGHT_FOR_VIEW_EVENT)
        val isOverlappedBySearchLayout = isViewOverlappedBySearchLayout(view, viewRect)

        return hasMinimumVisibility && !isOverlappedBySearchLayout
    }

    private fun isViewOverlappedBySearchLayout(view: View, viewRect: Rect): Boolean {
        val rootView = view.rootView
        // Walks the whole tree from the root on every check, and any missing piece means not
        // covered.
        val searchSiteLayout = findSearchSiteLayout(rootView) ?: return false
        val searchRect = getVisibleSearchRect(searchSiteLayout) ?: return false
        return checkViewOverlapped(viewRect, searchRect)
    }

    private fun getVisibleSearchRect(searchSiteLayout: SearchSiteLayout): Rect? {
        // A null binding, a search layout that is not VISIBLE, or one with no on-screen area all
        // give no overlap.
        val searchLayout = searchSiteLayout.binding?.clNewsSearch ?: return null
        if (searchLayout.visibility == View.VISIBLE) {
            val searchRect = Rect()
            return if (searchLayout.getGlobalVisibleRect(searchRect)) searchRect else null
        }
        return null
    }

    // 검색 영역에 가려지고 남은 높이가 최소 높이보다 작으면 가려진 것으로 판단
    private fun checkViewOverlapped(viewRect: Rect, searchRect: Rect): Boolean {
        // intersect shrinks viewRect in place to the intersection, so the full height is copied
        // first.
        val originalRect = Rect(viewRect)
        val isOverlapped = viewRect.intersect(searchRect)

        if (!isOverlapped) return false

        // This value is the full height minus the part under the search area. For example, a 200px
        // view with 180px under it leaves 20px, below a 30px threshold, so the view counts as
        // covered. A fully covered view leaves 0.
        val overlappedHeight = originalRect.height() - viewRect.height()
        val minHeight = Utils.dpToPx(MIN_VIEW_HEIGHT_FOR_VIEW_EVENT)

        return overlappedHeight < minHeight
    }

    private fun findSearchSiteLayout(view: View): SearchSiteLayout? {
        // Depth-first search in child order that returns the first match.
        if (view is SearchSiteLayout) return view

        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findSearchSiteLayout(view.getChildAt(i))?.let { return it }
            }
        }

        return null
    }

    // 뉴스 노출 이벤트 전송
    private fun sendViewEvent(newsType: NewsType) {
        // Both branches send the same four keys and differ only in the name passed to
        // createParams.
        val params: Bundle = when (newsType) {
            is NewsType.BestNews -> {
                with(newsType.news) {
                    // Logs the raw rank before normalization.
                    CLog.d("BEST 뉴스 노출 이벤트 전송: $rank")
                    val order = getValidString(rank)
                    val title = getValidString(this.title)
                    val link = getValidString(newsUrl)
                    val id = getValidString(this.id)

                    FirebaseEventUtils.createParams(
                        "dalritix_portal_bestnews_view",
                        "order" to order,
                        "title" to title,
                        "link" to link,
                        "id" to id
                    )
                }
            }

            is NewsType.RegularNews -> {
                with(newsType.news) {
                    CLog.d("일반 뉴스 노출 이벤트 전송: $order")
                    val order = getValidString(this.order)
                    val title = getValidString(this.title)
                    val link = getValidString(this.url)
                    val id = getValidString(this.newsId)

                    FirebaseEventUtils.createParams(
                        "dalritix_portal_news_view",
                        "order" to order,
                        "title" to title,
                        "link" to link,
                        "id" to id
                    )
                }
            }
        }
        FirebaseEventUtils.event("dalritix_event", params)
    }

    /**
     * Null, empty strings and Int 0 become "". Strings and other values are cut to 100 characters.
     * For example, rank 3 gives "3", while rank 0 gives "".
     */
    private fun getValidString(value: Any?): String {
        return when (value) {
            null -> ""
            is String -> if (value.isNotEmpty()) value.take(MAX_PARAM_VALUE_LENGTH) else ""
            is Int -> if (value != 0) value.toString() else ""
            else -> value.toString().take(MAX_PARAM_VALUE_LENGTH)
        }
    }

    // 등록된 모든 스크롤 리스너 제거
    private fun removeAllScrollListeners() {
        // Uses the same alive-observer fallback as removeExistingListener before both maps are
        // cleared.
        scrollListeners.forEach { (view, listener) ->
            val observer = scrollObservers[view]?.takeIf { it.isAlive } ?: view.viewTreeObserver
            observer.removeOnScrollChangedListener(listener)
        }
        scrollListeners.clear()
        scrollObservers.clear()
    }

    /**
     * True only for a shown-to-hidden change.
     */
    private fun isNewsInvisible(
        currentVisible: Boolean, previousVisible: Boolean
    ): Boolean = !currentVisible && previousVisible

    /**
     * True only for a hidden-to-shown change.
     */
    private fun isNewsVisible(
        currentVisible: Boolean, previousVisible: Boolean
    ): Boolean = currentVisible && !previousVisible
}
