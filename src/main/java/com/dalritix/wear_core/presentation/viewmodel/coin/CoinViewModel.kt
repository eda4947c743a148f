/*
 * Drives the watch coin screen. It mirrors the stored coin count, turns coin taps into take-coin
 * animation flags and reports whether the coin fragment is active. A collect first checks harvest
 * availability on the IO dispatcher, then feeds a tap count into an Rx subject and tells the UI
 * the result through a channel. The subjects only reach subscribers that already exist, so the two
 * subscribe methods must run before taps or pushes.
 */
package com.dalritix.wear_core.presentation.viewmodel.coin

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.dalritix.wear_core.common.Event
import com.dalritix.wear_core.common.WearLog
import com.dalritix.wear_core.domain.repository.coin.CoinRepository
import com.dalritix.wear_core.domain.usecase.coin.CalculateTakeCoinUseCase
import com.dalritix.wear_core.domain.usecase.coin.ReadFlowableCoinUseCase
import com.dalritix.wear_core.domain.usecase.coin.UpdateBufferCoinUseCase
import com.dalritix.wear_core.presentation.BaseViewModel
import com.dalritix.wear_core.presentation.function.CoinViewModelListener
import com.dalritix.wear_core.projects.koreacashwalk.harvestBlockManager.HarvestBlockManager

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CoinViewModel(
    private val readFlowableCoinUseCase: ReadFlowableCoinUseCase,
    private val takeCoinUseCase: CalculateTakeCoinUseCase,
    private val updateBufferCoinUseCase: UpdateBufferCoinUseCase,
    private val coinRepository: CoinRepository,
    private val harvestBlockManager: HarvestBlockManager
) : BaseViewModel(), CoinViewModelListener {

    /** Wear 코인 테이크 애니메이션 */
    private var uiCoinCount = 0
    /**
     * Carries the running tap total. The counter is raised on the main coroutine path and reset to
     * 0 by the debounce subscription below.
     */
    private val uiCoinPublish: PublishSubject<Int> = PublishSubject.create()

    /** Wear 코인 active 체크 */
    private val coinFragmentActivePublish: PublishProcessor<Int> = PublishProcessor.create()

    private val _coinViewActive = MutableLiveData(Event(false))
    /**
     * Exposed with its mutable type, so code outside this class can also set the value.
     */
    val coinViewActive: MutableLiveData<Event<Boolean>> = _coinViewActive

    private val _coinFragmentActive = MutableLiveData(Event(false))
    val coinFragmentActive: MutableLiveData<Event<Boolean>> = _coinFragmentActive


    /** Wear 코인 */
    private val _animationTakeCoin = MutableLiveData(Event(false))
    val animationTakeCoin: LiveData<Event<Boolean>> get() = _animationTakeCoin

    /**
     * Subscribes while the LiveData has active observers and cancels when it has none. Every new
     * subscription sets coinViewActive to true.
     */
    val coinCount = LiveDataReactiveStreams.fromPublisher(
        readFlowableCoinUseCase()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                _coinViewActive.value = Event(true)
            }
    )

    private val _uiEvent = Channel<CoinEvent>()
    /**
     * The channel has no buffer, so send waits until the UI collects. receiveAsFlow hands each
     * event to one collector only.
     */
    val uiEvent = _uiEvent.receiveAsFlow()

    override fun onCoinCollect() {
        viewModelScope.launch {
            val isHarvestAvailable = withContext(Dispatchers.IO) {
                harvestBlockManager.isHarvestAvailable(coinRepository.getLastPhoneCoinCollectedDateTime())
            }

            // When collecting is not available, no tap is emitted, but the UI still gets an event
            // with false.
            if (isHarvestAvailable) {
                onCoinSend()
            }
            _uiEvent.send(CoinEvent.CoinCollectEvent(isCoinCollectAvailable = isHarvestAvailable))
        }
    }

    private fun onCoinSend() {
        // Pre-increment: the first tap emits 1.
        uiCoinPublish.onNext(++uiCoinCount)
        WearLog.d("Wear Coin Click $uiCoinCount")
    }

    override fun onUiCoinSubscribe() {
        // Prevents a second subscription, which would run the buffer update twice per tap.
        if (uiCoinPublish.hasObservers()) return

        // throttleFirst passes the first tap in each 600 ms window. For example, taps at 0, 200
        // and 700 ms send the counts 1 and 3. The animation flag is true only when the buffer
        // update returns nonzero and takeCoin returns true.
        uiCoinPublish
            .throttleFirst(600, TimeUnit.MILLISECONDS)
            .flatMapSingle { tapCount ->
                Single.zip(
                    updateBufferCoinUseCase(tapCount),
                    takeCoinUseCase(),
                    { updateBufferCoin, isTakeCoin ->
                        updateBufferCoin != 0 && isTakeCoin
                    }
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { WearLog.e(it.message) },
                onNext = { isTakeCoin -> _animationTakeCoin.value = Event(isTakeCoin) }
            )
            .addTo(compositeDisposable)

        // Three seconds after the last tap, the counter returns to 0, so the next burst starts
        // again from 1. Dropped taps still raise the counter until then.
        uiCoinPublish
            .debounce(3000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { uiCoinCount = 0 })
            .addTo(compositeDisposable)
    }

    override fun coinFragmentActivePush(coinCount: Int) {
        coinFragmentActivePublish.onNext(coinCount)
    }

    /**
     * Each pushed count arrives 500 ms later and becomes true when it is at least 1, so 0 gives
     * false and 3 gives true.
     */
    override fun onCoinFragmentActiveSubscribe() {
        coinFragmentActivePublish
            .delay(500L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    _coinFragmentActive.value = Event(it >= 1)
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Completed subjects ignore any later onNext, so taps and pushes made after this call no
     * longer reach the UI.
     */
    override fun onCoinSubscribeEnd() {
        uiCoinPublish.onComplete()
        coinFragmentActivePublish.onComplete()
    }
}
