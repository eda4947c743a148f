/*
 * Loads the user's coupons a page at a time from a callback-based repository, merges each page
 * into a shared paging state, and exposes the result as one list split into unused and used
 * groups, each headed by a title row. A load runs `getCouponListPage` on the IO dispatcher and
 * appends the page to `couponPagingState` with compare-and-set loops. `couponListState` then
 * rebuilds the grouped, sorted list from all coupons loaded so far. It emits only after both
 * titles are set, which `loadCoupon` does before fetching. The other actions (raffle winners,
 * review dialog, tooltip, navigation) only post `CouponEffect` values for the screen to handle.
 */
package com.dalritix.dalritix.view.main.coupon

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.base.viewmodel.effect.Effect
import com.dalritix.dalritix.v2.base.viewmodel.effect.SideEffectHandler
import com.dalritix.dalritix.v2.base.viewmodel.effect.SideEffectHandlerImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.preference.SSP
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.coupon.CouponRepo
import com.dalritix.util.network.data.source.raffle.RaffleRepo
import com.dalritix.util.network.model.Coupon
import com.dalritix.util.network.model.RaffleWinner
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import org.joda.time.DateTime

class CouponViewModel(savedStateHandle: SavedStateHandle) : BaseViewModel(),
    SideEffectHandler<CouponEffect> by SideEffectHandlerImpl() {

    override val exceptionHandler: CoroutineExceptionHandler =
        getExceptionHandler(this::class.java.simpleName)

    /**
     * Every default coroutine exception maps to the same `CoroutineException` effect, whatever its
     * cause.
     */
    override fun mapDefaultExceptionToEffect(effect: Effect.DefaultException): CouponEffect {
        return CouponEffect.CoroutineException
    }

    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()
    private val couponRepository = CouponRepo.getInstance()

    private val couponArrivalTooltipHandler: CouponArrivalTooltipHandler =
        CouponArrivalTooltipHandlerImpl(userRepository)

    /**
     * Falls back to -1 when the key is absent, so neither review branch in `checkReviewDialog`
     * matches.
     */
    private val activityType: Int = savedStateHandle.get(ACTIVITY_TYPE) ?: -1

    private val couponPagingState = MutableStateFlow(CouponPagingState())
    /**
     * Each new paging state regroups and re-sorts the whole accumulated list, not just the newest
     * page. The StateFlow stays at its initial null until a state has a non-null list and both
     * titles are set. Upstream is collected only while the flow has subscribers.
     */
    val couponListState: StateFlow<List<Coupon.Result>?> = couponPagingState.transform {
        it.couponList?.let { couponList ->
            val couponMainUnusedTitle = mainCouponUnusedTitle ?: return@transform
            val couponMainUsedTitle = mainCouponUsedTitle ?: return@transform
            emit(addTitles(couponList, couponMainUnusedTitle, couponMainUsedTitle))
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    internal val accessToken: String
        get() = userRepository.accessToken

    private val hasReviewed: Boolean
        get() = SSP.getBoolean("PREFERENCE_REVIEW_CLICKED", false)

    private val reviewCancelDateTime: String?
        get() = SSP.getString("PREFERENCE_REVIEW_CANCEL_DATETIME", null)

    /**
     * Once `changeBrazeEventStatus` sets this, `firebaseWithEnter` stops posting the Braze effect.
     * Nothing shown resets it.
     */
    private var isBrazeEventCoupon: Boolean = false

    var mainCouponUnusedTitle: String? = null
    var mainCouponUsedTitle: String? = null

    /**
     * Holds the most recent load so that a new load can cancel it, leaving at most one fetch
     * running.
     */
    private var loadCouponJob: Job? = null

    fun firebaseWithEnter() {
        launch {
            FirebaseEventUtils.event("dalritix_event", "dalritix_coupoun_general_enter")

            if (!isBrazeEventCoupon) {
                postSideEffect(CouponEffect.BrazeEvent("tap click - my coupon", "BRAZE_MAIN_TAB_COUPON"))
            }
        }
    }

    fun changeBrazeEventStatus() {
        isBrazeEventCoupon = true
    }

    fun loadCoupon(
        mainCouponUnusedTitle: String,
        mainCouponUsedTitle: String,
        pageCursor: String? = null,
        pageSize: Int = DEFAULT_COUPON_ITEM_PAGE_SIZE
    ) {
        // Replaces the class-wide handler for this load, so any exception thrown by the fetch or
        // the merge surfaces as the load-failed effect. In that case `PullToRefreshEnd` is not
        // posted.
        val exceptionHandler = CoroutineExceptionHandler { _, _ ->
            postCouponLoadFailedEffect()
        }

        setCouponHeader(mainCouponUnusedTitle, mainCouponUsedTitle)

        // A cancelled job never reaches the merge step. For example, a refresh started while a
        // next-page load is running keeps that stale page out of the reset list.
        loadCouponJob?.cancel()

        loadCouponJob = launch(Dispatchers.Main, CoroutineStart.DEFAULT, exceptionHandler) {
            val couponPage = withContext(Dispatchers.IO) {
                getCouponListPage(
                    accessToken,
                    pageSize,
                    pageCursor
                )
            }
            // A null page, a null result and an empty result all post the same failure effect.
            // `PullToRefreshEnd` follows in each of these cases as well as on success.
            val resultList = couponPage?.result?.toList()

            if (couponPage == null || resultList == null) {
                postCouponLoadFailedEffect()
            } else if (resultList.isEmpty()) {
                postCouponLoadFailedEffect()
            } else {
                // Retries the read-copy-set until no other update slipped in between, so a
                // concurrent change to the flags is not overwritten. For example, 15 loaded
                // coupons plus a page of 15 become 30, and the cursor is replaced by the page's
                // `nextCursor`.
                while (true) {
                    val state = couponPagingState.value
                    val newCouponList = (state.couponList.orEmpty() + resultList)
                    if (couponPagingState.compareAndSet(
                            state,
                            state.copy(
                                nextPageCursor = couponPage.nextCursor,
                                couponList = newCouponList
                            )
                        )
                    ) break
                }

                postSideEffect(CouponEffect.VisibleMyCouponList)
            }

            postSideEffect(CouponEffect.PullToRefreshEnd)
        }
    }

    fun loadAvailNextCouponPage(mainCouponUnusedTitle: String, mainCouponUsedTitle: String) {
        // The loading flag is set before the fetch starts, so the flag is already raised while
        // this load runs.
        if (couponPagingState.value.canLoadNextPage()) {
            while (true) {
                val state = couponPagingState.value
                if (couponPagingState.compareAndSet(state, state.copy(isNextPageLoading = true))
                ) break
            }

            // Reads the cursor after the flag update; `copy` kept it unchanged, so it is the
            // cursor saved by the previous page.
            loadCoupon(mainCouponUnusedTitle, mainCouponUsedTitle, pageCursor = couponPagingState.value.nextPageCursor)

            // `loadCoupon` assigns the new job synchronously, so this hook attaches to the load
            // just started. It runs on success, on failure and on cancellation alike, so the flag
            // is cleared in every case.
            loadCouponJob?.invokeOnCompletion {
                while (true) {
                    val state = couponPagingState.value
                    if (couponPagingState.compareAndSet(state, state.copy(isNextPageLoading = false))
                    ) break
                }
            }
        }
    }

    /**
     * Replaces the whole state with a fresh one, dropping the loaded coupons and the cursor. The
     * following load therefore starts from the first page with a null cursor.
     */
    fun refreshCouponPage(mainCouponUnusedTitle: String, mainCouponUsedTitle: String) {
        while (true) {
            val state = couponPagingState.value
            if (couponPagingState.compareAndSet(state, CouponPagingState())
            ) break
        }

        loadCoupon(mainCouponUnusedTitle, mainCouponUsedTitle)
    }

    private fun setCouponHeader(unusedTitle: String, usedTitle: String) {
        mainCouponUnusedTitle = unusedTitle
        mainCouponUsedTitle = usedTitle
    }

    /**
     * The choice between a toast and hiding the list depends only on the paging state at the
     * moment this coroutine runs.
     */
    internal fun postCouponLoadFailedEffect() {
        launch {
            if (couponPagingState.value.isLoadedAtLeastOnce()) {
                postSideEffect(CouponEffect.ShowCouponLoadFailedToast)
            } else {
                postSideEffect(CouponEffect.InvisibleMyCouponList)
            }
        }
    }

    /**
     * Coupons with status 4006 or 4007 go to the used group and every other status goes to the
     * unused group. Both groups are sorted by `date` in descending order, since the comparator
     * compares `o2` to `o1`. A header item with `itemType` 1 precedes each non-empty group. For
     * example, 3 unused and 2 used coupons give 7 rows: header, 3 coupons, header, 2 coupons.
     */
    internal suspend fun addTitles(
        originList: List<Coupon.Result>,
        unusedTitle: String,
        usedTitle: String
    ): java.util.ArrayList<Coupon.Result> {
        return withContext(Dispatchers.IO) {
            val usedCoupons = ArrayList<Coupon.Result>()
            val unusedCoupons: ArrayList<Coupon.Result> = ArrayList<Coupon.Result>()

            for (result: Coupon.Result in originList) {
                when (result.status) {
                    4006, 4007 -> {
                        usedCoupons.add(result)
                    }

                    else -> {
                        unusedCoupons.add(result)
                    }
                }
            }

            // A failing comparison is only logged; the lists are still built in whatever order
            // they hold.
            try {
                usedCoupons.sortWith { o1, o2 -> o2.date.compareTo(o1.date) }
                unusedCoupons.sortWith { o1, o2 -> o2.date.compareTo(o1.date) }
            } catch (e: Exception) {
                CLog.e(e.message, e)
            }

            val resultList = java.util.ArrayList<Coupon.Result>()
            if (unusedCoupons.size != 0) {
                val unusedTitleItem = Coupon.Result()
                unusedTitleItem.itemType = 1
                unusedTitleItem.title = unusedTitle
                resultList.add(unusedTitleItem)
                resultList.addAll(unusedCoupons)
            }

            if (usedCoupons.size != 0) {
                val usedTitleItem = Coupon.Result()
                usedTitleItem.itemType = 1
                usedTitleItem.title = usedTitle
                resultList.add(usedTitleItem)
                resultList.addAll(usedCoupons)
            }

            resultList
        }
    }

    internal suspend fun getCouponListPage(
        accessToken: String,
        limit: Int,
        cursor: String?
    ): Coupon? {
        // Turns the repository callback into a suspend call. A null success is routed to
        // `onFailed`, so the caller sees null both for an empty response and for a failure.
        return suspendCancellableCoroutine<Coupon?> { continuation ->
            couponRepository.getCouponListPage(
                accessToken,
                limit,
                cursor,
                object : CallbackListener<Coupon?>() {
                    override fun onSuccess(results: Coupon?) {
                        if (results == null) {
                            onFailed()
                        } else {
                            continuation.resume(results)
                        }
                    }

                    override fun onFailed() {
                        continuation.resume(null)
                    }
                })
        }
    }

    fun loadWinnerList() {
        launch {
            val winnerDataList = withContext(Dispatchers.IO) {
                getWinnerList(accessToken)
            }

            postSideEffect(CouponEffect.SetWinnerData(winnerDataList))
        }
    }

    /**
     * A null result or a failure resumes with an empty list, so `SetWinnerData` always receives a
     * list.
     */
    internal suspend fun getWinnerList(accessToken: String): java.util.ArrayList<RaffleWinner.Result> {
        return suspendCancellableCoroutine<java.util.ArrayList<RaffleWinner.Result>> { continuation ->
            RaffleRepo.getInstance().getWinnerList(
                accessToken,
                object : CallbackListener<java.util.ArrayList<RaffleWinner.Result>?>() {
                    override fun onSuccess(results: java.util.ArrayList<RaffleWinner.Result>?) {
                        if (results == null) onFailed()
                        else continuation.resume(results)
                    }

                    override fun onFailed() {
                        continuation.resume(ArrayList())
                    }
                })
        }
    }

    fun saveCouponAccessTime() {
        launch {
            // The tooltip effect is posted only when the handler returns true after saving the
            // access time.
            if (couponArrivalTooltipHandler.saveCouponAccessTime()) {
                postSideEffect(CouponEffect.ShowCashDealFreeCouponTooltip(false))
            }
        }
    }

    fun checkReviewDialog() {
        launch {
            // For the buy-item type, the dialog needs no prior review click and either no stored
            // cancel time or one more than 7 days old. For example, a cancel stored on the 1st
            // allows the dialog again after the 8th. The lotto type applies only the time rule and
            // ignores `hasReviewed`.
            if (activityType == TYPE_BUY_ITEM) {
                if (!hasReviewed && (reviewCancelDateTime == null || DateTime(
                        reviewCancelDateTime
                    )
                        .plusDays(7).isBefore(DateTime())
                )
                ) {
                    postSideEffect(CouponEffect.ShowReviewDialog)
                }
            } else if (activityType == TYPE_LOTTO) {
                // `reviewCancelDateTime` re-reads preferences on every access, so the null check
                // and the parse each read the stored value.
                if (reviewCancelDateTime == null || DateTime(reviewCancelDateTime).plusDays(7)
                        .isBefore(DateTime())
                ) {
                    postSideEffect(CouponEffect.ShowReviewDialog)
                }
            }
        }
    }

    fun clickRaffleBtn() {
        launch {
            postSideEffect(CouponEffect.MoveRaffleScreen)
        }
    }

    fun clickCoupon(coupon: Coupon.Result) {
        launch {
            postSideEffect(CouponEffect.MoveCouponDetail(coupon))
        }
    }

    /**
     * Calls `cleared()` before the base class teardown runs.
     */
    override fun onCleared() {
        cleared()
        super.onCleared()
    }

    companion object {
        private const val ACTIVITY_TYPE = "activityType"
        /**
         * The number of coupons requested per page when the caller passes no size.
         */
        private const val DEFAULT_COUPON_ITEM_PAGE_SIZE: Int = 15
        private const val TYPE_BUY_ITEM: Int = 111
        private const val TYPE_LOTTO: Int = 112
    }
}
