/*
 * Runs the ticket purchase and vote flow behind the detail view and reports each outcome as a
 * one-shot event on voteDetailEvent. Every repository call runs on the IO dispatcher, and its
 * response is split by result into success and failure handlers. The flow has a fixed order:
 * buyTicket must succeed before voteTicket is launched, and the locally stored point balance is
 * lowered only after the vote also succeeds.
 */
package com.dalritix.dalritix.v2.view.fanmaum.detail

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
import com.dalritix.dalritix.v2.view.fanmaum.common.model.FanmaumVoteInfo
import com.dalritix.dalritix.v2.view.fanmaum.detail.model.FanmaumVoteDetailEvent
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FanmaumDetailViewModel: BaseViewModel() {

    private val fanmaumVoteRepository: FanmaumVoteRepository = FanmaumVoteRepositoryImpl.getInstance()
    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()

    /**
     * Written only by emitVoteEvent; observers read it through voteDetailEvent.
     */
    private val _voteDetailEvent = MutableLiveData<Event<FanmaumVoteDetailEvent>>()
    val voteDetailEvent: LiveData<Event<FanmaumVoteDetailEvent>>
        get() = _voteDetailEvent

    fun showTicketList(voteInfo: FanmaumVoteInfo) {
        launch(start = CoroutineStart.DEFAULT) {
            val response = withContext(Dispatchers.IO) { fanmaumVoteRepository.getSellingTickets() }
            response.result(
                { ticketList ->
                    emitVoteEvent(FanmaumVoteDetailEvent.ShowTicketListDialog(voteInfo, UserStorage.getPointInt(), ticketList))
                },
                { err ->
                    emitVoteEvent(FanmaumVoteDetailEvent.ShowFanmaumErrorDialog(err.toError()))
                })
        }
    }

    fun buyTicket(ticket: SellingTicketInfo, voteInfo: FanmaumVoteInfo) {
        launch(start = CoroutineStart.DEFAULT) {
            val response = withContext(Dispatchers.IO) {
                fanmaumVoteRepository.buyTicket(
                    userRepository.bearerToken,
                    ticket.price,
                    ticket.votesCount + ticket.additionalVotesCount,
                    ticket.externalProductId
                )
            }
            response.result(
                { buyTicketInfo ->
                    voteTicket(buyTicketInfo, voteInfo)
                },
                { err ->
                    emitVoteEvent(FanmaumVoteDetailEvent.ShowErrorDialog(err.toError()))
                })
        }
    }

    /**
     * Runs only from a successful purchase. It votes with the count returned in buyTicketInfo and
     * authenticates with voteInfo.token, not the user's bearer token.
     */
    private fun voteTicket(buyTicketInfo: BuyTicketInfo, voteInfo: FanmaumVoteInfo) {
        launch(start = CoroutineStart.DEFAULT) {
            val response = withContext(Dispatchers.IO) {
                fanmaumVoteRepository.voteTicket(
                    KotlinUtils.formatBearer(voteInfo.token),
                    voteInfo.voteIdx,
                    buyTicketInfo.voteCount,
                    voteInfo.voteStar.id
                )
            }

            response.result(
                {
                    // With 500 points and a ticketPrice of 300, the stored balance becomes 200. If
                    // the vote fails, the balance is left unchanged.
                    UserStorage.updatePoint(UserStorage.getPointInt() - buyTicketInfo.ticketPrice)
                    emitVoteEvent(FanmaumVoteDetailEvent.ShowBuySuccessDialog(voteInfo.voteStar.name, buyTicketInfo.voteCount))
                },
                { err ->
                    emitVoteEvent(FanmaumVoteDetailEvent.ShowFanmaumErrorDialog(err.toError()))
                })
        }
    }

    private fun emitVoteEvent(event: FanmaumVoteDetailEvent) {
        // postValue lets coroutines on any thread emit, but LiveData may drop an earlier value if
        // a newer one is posted before the main thread delivers it.
        _voteDetailEvent.postValue(Event(event))
    }
}
