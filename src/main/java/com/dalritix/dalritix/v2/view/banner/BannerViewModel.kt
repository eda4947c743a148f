/*
 * Loads the banners for a screen position, orders them, and feeds them to an adapter model and
 * view. Results also go out through LiveData flags and a view event. getBanner runs the repository
 * call on IO and sorts by order. It shuffles banners that share an order and pads the list with
 * one copy of each end item for looping. The adapter model and view setters must be called before
 * getBanner finishes, because the success path skips them while they are null. View and click
 * counts are sent separately and only logged.
 */
package com.dalritix.dalritix.v2.view.banner

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalritix.dalritix.extensions.toArrayList
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.model.banner.Banner
import com.dalritix.dalritix.v2.data.repository.banner.BannerRepository
import com.dalritix.dalritix.v2.data.repository.banner.BannerRepositoryImpl
import com.dalritix.dalritix.v2.extension.toDebugToast
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.banner.adapter.BannerAdapterContract
import com.dalritix.preference.SSP
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BannerViewModel : BaseViewModel() {

    private val bannerRepository: BannerRepository = BannerRepositoryImpl()

    /**
     * Stays null until the setter is called. getBanner uses safe calls, so a load that finishes
     * without an adapter still updates the LiveData and sends the event.
     */
    private var bannerAdapterModel: BannerAdapterContract.Model? = null
    private var bannerAdapterView: BannerAdapterContract.View? = null

    /**
     * Set to false on an empty list, on a repository error or on any exception, and to true on
     * success.
     */
    private val _isBannerLoadSuccess = MutableLiveData<Boolean>()
    /**
     * The only assignment is true, and only when the padded list has exactly one item.
     * shuffleBannerEqualOrder returns a single banner unpadded, while two banners grow to four.
     */
    private val _isSingleBanner = MutableLiveData<Boolean>()

    fun getBannerAdapterModel() = bannerAdapterModel
    fun setBannerAdapterModel(bannerAdapterModel: BannerAdapterContract.Model?) {
        this.bannerAdapterModel = bannerAdapterModel
    }

    fun getBannerAdapterView() = bannerAdapterView
    fun setBannerAdapterView(bannerAdapterView: BannerAdapterContract.View?) {
        this.bannerAdapterView = bannerAdapterView
    }

    val isBannerLoadSuccess
        get() = _isBannerLoadSuccess as LiveData<Boolean>
    val isSingleBanner
        get() = _isSingleBanner as LiveData<Boolean>


    /**
     * Fire-and-forget: the result only reaches the log and touches no LiveData.
     */
    fun postAddViewCount(id: String) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            val result = withContext(Dispatchers.IO) {
                bannerRepository.postAddViewCount(id)
            }
            result(result, onSuccess = {
                CLog.d("BannerLog : onSuccess view [${id}]")
            }, onError = {
                CLog.d("BannerLog : onError view [${id}]")
            })
        }
    }

    fun postAddClickCount(id: String) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            val result = withContext(Dispatchers.IO) {
                bannerRepository.postAddClickCount(id)
            }
            result(result, onSuccess = {
                CLog.d("BannerLog : onSuccess click [${id}]")
            }, onError = {
                CLog.d("BannerLog : onError click [${id}]")
            })
        }
    }

    /**
     * The handler catches any exception from the block. It launches again on Main so the failure
     * value and the empty-list event are delivered on the main thread.
     */
    fun getBanner(position: BannerFragment.Position) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT, CoroutineExceptionHandler { _, ex ->
            CLog.e(ex.message, ex)
            // 어떤 예외가 발생하던간에 여기서 처리..
            launch(Dispatchers.Main, CoroutineStart.DEFAULT, exceptionHandler) {
                _isBannerLoadSuccess.value = false
                viewEvent(Event.EmitBannerItemsToListener(emptyList()))
            }
        }) {
            val result = withContext(Dispatchers.IO) {
                val myResult = bannerRepository.getBanner(position.value)
                // A null list from the repository becomes an empty list, and the rest is sorted
                // ascending by order.
                val bannerItems = myResult.first?.sortedBy { it.order }?.toArrayList() ?: arrayListOf()
                // An empty result is replaced by an error pair, so the onError branch runs instead
                // of onSuccess with no items.
                if (bannerItems.isEmpty()) {
                    // 결과 값이 없으면 errorResponse에 값을 넣어줌
                    Pair(
                            null,
                            ErrorResponse(null, null, "List is Empty")
                    )
                } else {
                    // Keeps the repository's own error part next to the shuffled, padded list.
                    Pair(
                            shuffleBannerEqualOrder(bannerItems),
                            myResult.second
                    )
                }
            }
            // onSuccess receives the padded list, so listeners and the adapter see the duplicated
            // end items.
            result (result,
                onSuccess = { bannerItems ->
                    // cashwatch 일 경우만 CASHBAND_MAIN_POPUP_LINK 저장함
                    if(isPositionCashWatch(position)){
                        // 서버에서 받아온 데이터 캐시워치일 경우 url 저장
                        saveCashWatchStoreUrl(bannerItems)
                    }
                    //배너 초기화
                    bannerAdapterModel?.setList(bannerItems)
                    bannerAdapterView?.notifyAdapter()
                    viewEvent(Event.EmitBannerItemsToListener(bannerItems))
                    _isBannerLoadSuccess.value = true
                    if(bannerItems.size == 1) _isSingleBanner.value = true
                },
                onError = {
                    _isBannerLoadSuccess.value = false
                    viewEvent(Event.EmitBannerItemsToListener(emptyList()))
                    "code : ${it.code} / ${it.message}".toDebugToast()
                })
        }
    }

    private fun isPositionCashWatch(position: BannerFragment.Position): Boolean {
        return position == BannerFragment.Position.CASHWATCH ||
                position==BannerFragment.Position.CASHWATCH2
    }

    /**
     * 캐시워치 저장
     */
    private fun saveCashWatchStoreUrl(bannerList: List<Banner>){
        // storeUrl 이 입력되어있는 첫번째 값 추출
        val firstCashWatch = bannerList.firstOrNull { it.storeUrl.isBlank().not() }
        // Only the first banner with a non-blank storeUrl is saved. If none has one, the stored
        // link is left unchanged.
        firstCashWatch?.let {
            // cashwatch url 저장(back up)
            SSP.edit().put("CASHBAND_MAIN_POPUP_LINK",it.storeUrl).apply()
        }
    }

    /**
     * Example with A(order 1), B(1), C(2): the groups are {1:[A,B], 2:[C]}. Shuffling within each
     * group might give [B,A,C], and padding turns that into [C,B,A,C,B]. groupBy keeps keys in
     * first-seen order, so the sorted order between groups survives.
     */
    internal fun shuffleBannerEqualOrder(originBannerList: ArrayList<Banner>): ArrayList<Banner> {
        if (originBannerList.size <= 1) {
            return originBannerList
        }
        val groupedList = originBannerList.groupBy { it.order }
        val shuffledList = arrayListOf<List<Banner>>()
        groupedList.entries.forEach {
            shuffledList.add(it.value.shuffled())
        }
        shuffledList.flatten().toArrayList().let {
            // 첫번째와 마지막 배너를 중복으로 넣는 이유는 총 배너가 3개 일 경우(예를들어 [1, 2, 3]) 요런식으로 배너를 뿌리면됨
            // 1, 2, 3 [1] 3, 1, 2, 3, 1 미리 셋팅 후 배너가 변경될 때 view를 교체할 때 해당 [] 위치로 이동시킨후 animation off 의 방식으로 함
            val last = it.last()
            // First and last are read before any insert, because adding at index 0 shifts every
            // later position.
            val first = it.first()
            it.add(0, last)
            it.add(it.size, first)
            return it
        }
    }

    /**
     * Events sent through viewEvent. Each load sends EmitBannerItemsToListener exactly once, with
     * an empty list on failure.
     */
    interface Event {
        data class EmitBannerItemsToListener(val items: List<Banner>) : Event
    }
}
