package com.dalritix.dalritix.v2.view.main.home

import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.base.viewmodel.effect.SideEffectHandler
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.view.main.home.adapter.AdapterStatus
import com.dalritix.dalritix.v2.view.main.home.adapter.broadcast.HomeBroadcastItem
import com.dalritix.dalritix.v2.view.main.home.adapter.broadcast.toHomeBroadcastItem
import com.dalritix.dalritix.v2.view.main.home.adapter.shop.MobileVoucherItem
import com.dalritix.dalritix.v2.view.main.home.adapter.shop.toHomeShopItem
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class HomeViewModel :
        BaseViewModel(),
        SideEffectHandler<HomeEffect>,
        HomeContract2.OnClickWeatherInfo,
        HomeContract2.OnClickStepInfo,
        HomeContract2.OnClickInviteFriend,
        HomeContract2.OnClickQuiz,
        HomeContract2.OnClickFiveMinBanner,
        HomeContract2.OnClickMyStock{
    override fun onClickDominoStockItem(stockId: String) {
        FirebaseEventUtils.event("dalritix_event", FirebaseEventUtils.createParams("dalritix_homescreen_stock_click", "type" to stockId))
        launch(Dispatchers.Main){
            postSideEffect(
                HomeEffect.MoveDominoDetail(stockId)
            )
        }
    }
    override fun onClickDominoMore() {
        FirebaseEventUtils.event("dalritix_event", FirebaseEventUtils.createParams("dalritix_homescreen_stock_click", "type" to "more"))
        launch(Dispatchers.Main){
            postSideEffect(
                HomeEffect.MoveDominoMain
            )
        }
    }
    /**
     * Add and more open the same screen. Only the analytics "type" value tells them apart.
     */
    override fun onClickDominoAdd() {
        FirebaseEventUtils.event("dalritix_event", FirebaseEventUtils.createParams("dalritix_homescreen_stock_click", "type" to "add"))
        launch(Dispatchers.Main){
            postSideEffect(
                HomeEffect.MoveDominoMain
            )
        }
    }



    override fun clickBanner() {
        FirebaseEventUtils.event("dalritix_event", "dalritix_homescreen_game_click")
        val link = "cwapp://?applink=fivemin-game"
        launch(Dispatchers.Main) {
            postSideEffect(HomeEffect.MoveFiveMinGame(link))
        }
    }


    private val _mobileVoucherItem = MutableStateFlow(MobileVoucherItem())
    private val _broadcastItem = MutableStateFlow<List<HomeBroadcastItem>>(listOf())
    private val _getBroadcastItem = MutableStateFlow(false)


    private fun loadShopItem() {
        // Exceptions thrown by the request or the mapping end in the same ERROR state as an API
        // failure.
        val handler = CoroutineExceptionHandler { _, _ ->
            mobileVoucherItemError()
        }
        launch(Dispatchers.IO, CoroutineStart.DEFAULT, handler) {
            val shopData = withContext(Dispatchers.IO) {
                shopBestGoods()
            }
            shopData.result(
                { result ->
                    val shopList = result.value?.map {
                        it.toHomeShopItem()
                    } ?: listOf()

                    _mobileVoucherItem.update {
                        // An empty or null result is shown as ERROR rather than SUCCESS with
                        // nothing to show.
                        if(shopList.isNotEmpty()) {
                            it.copy(
                                voucherItems = shopList,
                                status = AdapterStatus.SUCCESS
                            )
                        }else {
                            // On error only the status changes, so any earlier voucherItems stay
                            // in the state.
                            it.copy(
                                status = AdapterStatus.ERROR
                            )
                        }
                    }

                },
                {
                    CLog.e("${it.message},(${it.code})")
                    mobileVoucherItemError()
                }
            )
        }
    }

    private fun mobileVoucherItemError() {
        // This only flips status to ERROR and leaves voucherItems as they were.
        launch(Dispatchers.Main) {
            _mobileVoucherItem.update { it.copy(
                status = AdapterStatus.ERROR
            ) }
        }
    }

    private fun loadBroadcastOnAir() {
        val handler = CoroutineExceptionHandler { _, _ ->
            broadcastItemError()
        }
        launch(Dispatchers.IO, CoroutineStart.DEFAULT, handler) {
            val broadcast = withContext(Dispatchers.IO) {
                broadcastOnAir()
            }
            // A null response or a null liveList counts as a failure. An empty liveList still
            // succeeds and shows no items. The let block ends in a Unit call, so run only fires on
            // null.
            broadcast?.liveList?.let { list ->
                _broadcastItem.update {
                    list.map { live ->
                        live.toHomeBroadcastItem()
                    }
                }
                // The flag is set after the list is in place, and the error path sets it too. It
                // means "loading finished", not "loading succeeded".
                _getBroadcastItem.update { true }
            }?:run {
                broadcastItemError()
            }
        }
    }

    private fun broadcastItemError() {
        launch(Dispatchers.Main){
            // On error the old list is cleared, so stale broadcasts are never shown.
            _broadcastItem.update{
                listOf()
            }
            _getBroadcastItem.update { true }
        }
    }

}
