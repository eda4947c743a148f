/*
 * Holds the state and one-shot events for the fan-vote main screen: the login flag, full-screen
 * loading, tab switches, URL loads and vote dialogs. Moving a tab posts a tab event and, when a
 * URL is given, pushes the tab and URL into a replaying shared flow. Buying runs as a chain:
 * showTicketList fetches tickets for sale, buyTicket buys the chosen one, and on success
 * voteTicket casts the bought votes and deducts the price from the stored points. Repository calls
 * run on the IO dispatcher, and each outcome is shown through voteDetailEvent.
 */
package com.dalritix.dalritix.v2.view.fanmaum.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalritix.dalritix.data.UserStorage
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.api.common.toError
import com.dalritix.dalritix.v2.data.model.fanmaum.BuyTicketInfo
import com.dalritix.dalritix.v2.data.model.fanmaum.SellingTicketInfo
import com.dalritix.dalritix.v2.data.repository.fanmaum.FanmaumVoteRepository
import com.dalritix.dalritix.v2.data.repository.fanmaum.FanmaumVoteRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.livedata.Event
import com.dalritix.dalritix.v2.view.fanmaum.common.model.FanmaumTab
import com.dalritix.dalritix.v2.view.fanmaum.common.model.FanmaumVoteInfo
import com.dalritix.dalritix.v2.view.fanmaum.detail.model.FanmaumVoteDetailEvent
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.withContext

class FanmaumMainViewModel : BaseViewModel() {

    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()

    /**
     * Read once when the view model is built, so a token that changes later is not seen here.
     */
    val accessToken: String = userRepository.accessToken

    private val fanmaumVoteRepository: FanmaumVoteRepository = FanmaumVoteRepositoryImpl.getInstance()

    private val _voteDetailEvent = MutableLiveData<Event<FanmaumVoteDetailEvent>>()
    val voteDetailEvent: LiveData<Event<FanmaumVoteDetailEvent>>
        get() = _voteDetailEvent

    /**
     * Starts false, and loginDone only ever sets it to true; nothing in this class resets it.
     */
    private val _isLoginDone = MutableLiveData(false)
    val isLoginDone: LiveData<Boolean>
        get() = _isLoginDone

    fun loginDone() {
        _isLoginDone.value = true
    }

    /**
     * Set to true when the community tab is opened, and set to false by resetFullLoadingView.
     */
    private val _isFullLoadingView = MutableLiveData<Event<Boolean>>()
    val isFullLoadingView: LiveData<Event<Boolean>>
        get() = _isFullLoadingView

    private val _moveTabEvent = MutableLiveData<Event<FanmaumTab>>()
    val moveTabEvent: LiveData<Event<FanmaumTab>>
        get() = _moveTabEvent

    /**
     * The last URL is replayed, so a tab that starts collecting after the emit still receives it;
     * the tab that loads it clears the replay, so a later restart does not load it again.
     * The buffer lets tryEmit succeed without suspending while a collector is active; if the
     * buffer is already full, tryEmit returns false.
     */
    private val _loadUrlEvent = MutableSharedFlow<Pair<FanmaumTab, String>>(replay = 1, extraBufferCapacity = 1)
    val loadUrlEvent: SharedFlow<Pair<FanmaumTab, String>>
        get() = _loadUrlEvent.asSharedFlow()

    fun clearLoadUrlEvent() = _loadUrlEvent.resetReplayCache()

    /**
     * The tab event is posted before the URL is emitted. A null URL only switches the tab; for
     * example, (COMMUNITY, null) switches the tab and shows full loading without loading a page.
     */
    fun moveTabAndLoad(fanmaumTab: FanmaumTab, url: String?) {
        _moveTabEvent.postValue(Event(fanmaumTab))

        url?.let {
            // tryEmit does not suspend, so this can be called outside a coroutine.
            _loadUrlEvent.tryEmit(Pair(fanmaumTab, it))
        }

        if (fanmaumTab == FanmaumTab.COMMUNITY) {
            _isFullLoadingView.postValue(Event(true))
        }
    }

    fun resetFullLoadingView() {
        _isFullLoadingView.postValue(Event(false))
    }

    fun showTicketList(voteInfo: FanmaumVoteInfo) {
        launch(start = CoroutineStart.DEFAULT) {
            val result = withContext(Dispatchers.IO) {
                fanmaumVoteRepository.getSellingTickets()
            }

            // The dialog gets the point balance stored at the moment the ticket list arrives.
            result.result({ sellingTicketInfos ->
                emitVoteEvent(
                    FanmaumVoteDetailEvent.ShowTicketListDialog(
                        voteInfo,
                        UserStorage.getPointInt(),
                        sellingTicketInfos
                    )
                )
            }, {
                emitVoteEvent(
                    FanmaumVoteDetailEvent.ShowFanmaumErrorDialog(it.toError())
                )
            })
        }
    }

    fun buyTicket(ticket: SellingTicketInfo, voteInfo: FanmaumVoteInfo) {
        launch(start = CoroutineStart.DEFAULT) {
            val result = withContext(Dispatchers.IO) {
                // The votes requested are the base count plus the bonus count, so a ticket with 10
                // votes and 2 extra asks for 12.
                fanmaumVoteRepository.buyTicket(
                    userRepository.bearerToken,
                    ticket.price,
                    ticket.votesCount + ticket.additionalVotesCount,
                    ticket.externalProductId
                )
            }
            result.result({
                // Voting starts only after the purchase succeeds, and it runs in a new coroutine.
                voteTicket(it, voteInfo)
            }, {
                // A failed purchase uses the generic error dialog, while listing and voting
                // failures use the fanmaum error dialog.
                emitVoteEvent(
                    FanmaumVoteDetailEvent.ShowErrorDialog(it.toError())
                )
            })
        }
    }

    private fun voteTicket(buyTicketInfo: BuyTicketInfo, voteInfo: FanmaumVoteInfo) {
        launch(start = CoroutineStart.DEFAULT) {
            val result = withContext(Dispatchers.IO) {
                fanmaumVoteRepository.voteTicket(
                    KotlinUtils.formatBearer(voteInfo.token),
                    voteInfo.voteIdx,
                    buyTicketInfo.voteCount,
                    voteInfo.voteStar.id
                )
            }

            result.result({
                // Points are deducted locally only after the vote succeeds; for example, 500
                // points and a price of 300 leave 200.
                UserStorage.updatePoint(UserStorage.getPointInt() - buyTicketInfo.ticketPrice)
                emitVoteEvent(
                    FanmaumVoteDetailEvent.ShowBuySuccessDialog(
                        voteInfo.voteStar.name,
                        buyTicketInfo.voteCount
                    )
                )
            }, {
                emitVoteEvent(
                    FanmaumVoteDetailEvent.ShowFanmaumErrorDialog(it.toError())
                )
            })
        }
    }

    private fun emitVoteEvent(event: FanmaumVoteDetailEvent) {
        // postValue works from any thread, but if two events are posted before the main thread
        // delivers one, only the last is delivered.
        _voteDetailEvent.postValue(Event(event))
    }
}
