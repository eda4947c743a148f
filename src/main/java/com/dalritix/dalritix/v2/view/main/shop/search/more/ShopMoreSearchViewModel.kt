package com.dalritix.dalritix.v2.view.main.shop.search.more

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.api.common.suspendResult
import com.dalritix.dalritix.v2.data.model.shop.MoreSearchFilter
import com.dalritix.dalritix.v2.data.model.shop.MoreSearchItem
import com.dalritix.dalritix.v2.data.repository.shop.search.SearchRepository
import com.dalritix.dalritix.v2.data.repository.shop.search.SearchRepositoryImpl
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * # 쇼핑탭 - 더보기 (메뉴/통합검색) 검색 뷰모델
 */
class ShopMoreSearchViewModel(
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    // 통합검색 키워드
    internal val keyword = savedStateHandle.get<String?>(EXTRA_SEARCH_KEYWORD).orEmpty()

    internal val searchRepository: SearchRepository = SearchRepositoryImpl()

    // 더보기 검색 > 전체 결과내역
    internal val totalSearchItems = mutableListOf<MoreSearchItem>()


    // 더보기 검색 > 선택된 카테고리
    private var selectedCategory: MoreSearchFilter.CategoryFilter? = null
    // 더보기 검색 > 선택된 가격 필터
    private var selectedCashFilter: MoreSearchFilter.CashFilter? = null
    // 더보기 검색 > 가장 최근 검색 요청 번호
    private var searchRequestId = 0

    /**
     * 더보기 검색 > 카테고리 정보 조회
     */
    fun loadSearchFilter(defaultCategory: MoreSearchFilter.CategoryFilter, defaultCashFilter: MoreSearchFilter.CashFilter) {
        // Events are emitted on Main, and only the network call moves to IO.
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            // 검색 필터링 정보 조회
            val response = withContext(Dispatchers.IO) {
                searchRepository.getSearchFilterInfo()
            }
            response.result(
                onSuccess = { filterInfo ->
                    // 최상단에 기본 카테고리를 추가 한 뒤, UI에 노출
                    val categoryInfo = filterInfo.category.toMutableList().apply {
                        // The default category goes to index 0 so it is listed first.
                        // verifyCategory treats it as matching every item.
                        add(0, defaultCategory)
                    }
                    viewEvent(Event.SetCategoryInfo(categoryInfo))

                    // 최상단에 기본 가격 필터를 추가 한 뒤, UI에 노출
                    val cashFilterInfo = filterInfo.cashFilter.toMutableList().apply {
                        // The default cash filter is listed first. verifyCashFilter treats it as
                        // matching every price.
                        add(0, defaultCashFilter)
                    }
                    viewEvent(Event.SetCashFilterInfo(cashFilterInfo))
                },
                onError = { error ->
                    viewEvent(Event.OnErrorResponse(error.message ?: error.type))
                }
            )
        }
    }

    /**
     * 더보기 검색 > 카테고리 선택 및 해당하는 리스트 적용
     */
    fun setCategory(category: MoreSearchFilter.CategoryFilter) {
        // The field is stored before loading because loadSearchResults reads it through its
        // default argument. Without this, the previous category would be applied.
        selectedCategory = category
        loadSearchResults()
    }

    /**
     * 더보기 검색 > 가격 필터 선택 및 해당하는 리스트 적용
     */
    fun setPriceFilter(cashFilter: MoreSearchFilter.CashFilter) {
        // Same ordering as setCategory: the stored cash filter is what loadSearchResults picks up
        // by default.
        selectedCashFilter = cashFilter
        loadSearchResults()
    }

    /**
     * 더보기 검색 결과
     */
    fun loadSearchResults(
        selectedCategory: MoreSearchFilter.CategoryFilter? = this.selectedCategory,
        selectedCashFilter: MoreSearchFilter.CashFilter? = this.selectedCashFilter
    ) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            val requestId = ++searchRequestId
            // A missing EXTRA_SEARCH_KEYWORD becomes an empty string through orEmpty(). That case
            // ends here with NotFoundKeyword and no request.
            if(keyword.isEmpty()) {
                // 검색 결과를 찾을수 없음
                viewEvent(Event.NotFoundKeyword)
                return@launch
            }

            // 이미 조회된 검색결과인 경우, 해당 값(totalSearchItems) 으로 필터링 검색을 하도록 한다
            if(totalSearchItems.isNotEmpty()) {
                // Once one response has been cached, filter changes are applied to that in-memory
                // list and never hit the server again. The keyword is fixed for the ViewModel's
                // lifetime, so the cached list stays valid.
                val searchResults = verifySearchItemFilter(totalSearchItems.toList(), selectedCategory, selectedCashFilter)
                if(requestId != searchRequestId) return@launch
                // 검색 결과 반환
                if(searchResults.isNotEmpty()) {
                    // 조회된 검색결과를 UI에 노출
                    viewEvent(Event.SetSearchItemList(keyword, searchResults))
                } else {
                    // 필터링 하고 남은 결과가 없는 경우
                    // 검색 결과를 찾을수 없음
                    viewEvent(Event.NoSearchResults)
                }
                return@launch
            }

            // 최초 검색 결과 조회
            val response = withContext(Dispatchers.IO){
                searchRepository.getSearchResults(keyword, true)
            }

            response.suspendResult(
                onSuccess = { searchItemList ->
                    // 검색 결과 캐싱
                    totalSearchItems.apply {
                        // The cache is cleared first so it holds exactly the latest response and
                        // never duplicates items from an earlier fetch.
                        clear()
                        addAll(searchItemList)
                    }

                    // 적용된 필터링이 있다면, 필터링된 검색 결과로 설정을 해준다
                    val filteredSearchResults = verifySearchItemFilter(totalSearchItems.toList(), selectedCategory, selectedCashFilter)
                    if(requestId != searchRequestId) return@suspendResult
                    // 검색 결과 반환
                    if(filteredSearchResults.isNotEmpty()) {
                        // 조회된 검색결과를 UI에 노출
                        viewEvent(Event.SetSearchItemList(keyword, filteredSearchResults))
                    } else {
                        // 필터링 하고 남은 결과가 없는 경우
                        // 검색 결과를 찾을수 없음
                        viewEvent(Event.NoSearchResults)
                    }
                },onError = { error ->
                    viewEvent(Event.OnErrorResponse(error.message ?: error.type))
                }
            )
        }
    }

    /**
     * 전체 검색 리스트에 선택된 필터링마다 알고리즘 통과해서 결과값 반환
     * @param searchResults 실행 하고자하는 필터링 검색 리스트(항상 전체 결과내역 적용)
     * @param selectedCategory 카테고리별 필터링 선택값
     * @param selectedCashFilter 캐시별 필터링 선택값
     */
    internal suspend fun verifySearchItemFilter(
        searchResults: List<MoreSearchItem>,
        selectedCategory: MoreSearchFilter.CategoryFilter? = this.selectedCategory,
        selectedCashFilter: MoreSearchFilter.CashFilter? = this.selectedCashFilter
    ): List<MoreSearchItem> = withContext(Dispatchers.Default) {
        // 필터링 적용할 항목이 Null이면, 전체 결과내역을 반환하도록 한다
        if (selectedCategory == null && selectedCashFilter == null) {
            // With no filters, every item passes. A null or default filter also matches everything
            // below, and a non-default category with an empty id matches no item.
            return@withContext searchResults.toMutableList()
        }

        // 선택한 카테고리랑 가격필터가 맞는 항목만 추리기
        searchResults.toMutableList().filter { searchItem ->
            verifyCategory(searchItem, selectedCategory) && verifyCashFilter(searchItem, selectedCashFilter)
        }
    }

    /**
     * 선택된 카테고리에 해당하는 검색 결과 필터링
     * @param searchItem 현재 검색 결과 리스트의 폼 하나
     * @param category 선택된 카테고리 항목(Null 인경우, '전체' 카테고리를 묻는 것으로 판단한다)
     */
    internal fun verifyCategory(
        searchItem: MoreSearchItem,
        category: MoreSearchFilter.CategoryFilter?
    ) = category == null || category.isDefault
            || category.id.isNotEmpty() && category.id == searchItem.categoryId


    /**
     * 선택된 캐시 필터 항목에 해당하는 검색 결과 필터링
     * @param searchItem 현재 검색 결과 리스트의 폼 하나
     * @param cashFilter 선택된 금액단위별 항목 (Null 인경우, '상관없음' 카테고리를 묻는 것으로 판단한다)
     */
    internal fun verifyCashFilter(
        searchItem: MoreSearchItem,
        cashFilter: MoreSearchFilter.CashFilter?
    ) = cashFilter == null || cashFilter.isDefault ||

            // ThresholdType 이 below 인 경우 기준 금액 이하, 그 외에는 기준 금액 이상
            if(cashFilter.thresholdType == "below")
                /**
                 * Both bounds are inclusive. For example, with cash 10000, an item priced 10000
                 * passes "below" and also passes any other thresholdType, which is treated as
                 * at-or-above.
                 */
                searchItem.price <= cashFilter.cash
            else
                searchItem.price >= cashFilter.cash


    /**
     * 더보기 검색 > 선택한 검색결과 클릭
     */
    fun clickSearchResult(item: MoreSearchItem) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            // Items with an empty goodsId do nothing: no analytics event is sent and there is no
            // navigation. The analytics event is emitted before the move to the detail screen.
            if(item.goodsId.isNotEmpty()) {
                // 선택하신 상품의 상세화면 이동
                viewEvent(Event.SendFirebaseEvent("dalritix_event", FirebaseEventUtils.createParams("dalritix_shop_item_click")))
                viewEvent(Event.MoveToMoreSearchDetail(item.goodsId))
            }
        }
    }

    /** View Event */
    sealed interface Event {
        /**
         * 서버 에러 응답
         */
        data class OnErrorResponse(val message: String?) : Event

        /**
         * 더보기 검색 > 카테고리 필터링 정보 UI 노출
         */
        data class SetCategoryInfo(val category: List<MoreSearchFilter.CategoryFilter>) : Event

        /**
         * 더보기 검색 > 금액단위별 필터링 정보 UI 노출
         */
        data class SetCashFilterInfo(val cashFilterInfo: List<MoreSearchFilter.CashFilter>) : Event

        /**
         * 더보기 검색 > 검색 결과 UI 노출
         */
        data class SetSearchItemList(val keyword: String, val results: List<MoreSearchItem>) : Event

        /**
         * 더보기 검색 > 찾으시는 상품 결과는 없습니다
         */
        object NoSearchResults : Event


        /**
         * 더보기 검색 > 키워드를 찾을 수 없다
         */
        object NotFoundKeyword : Event

        /**
         * 더보기 검색 > 선택한 검색결과 클릭 > 해당 상품 상세 화면 이동
         */
        data class MoveToMoreSearchDetail(val goodsId: String) : Event

        /**
         * 더보기 검색 > 쇼핑탭 클릭이벤트 파이어베이스 전송
         */
        data class SendFirebaseEvent(val tag: String, val data: Bundle = bundleOf()) : Event
    }

    companion object {
        /**
         * This key is read from SavedStateHandle when the ViewModel is constructed, so the caller
         * must put the keyword under the same key.
         */
        private const val EXTRA_SEARCH_KEYWORD = "EXTRA_SEARCH_KEYWORD"
    }
}
