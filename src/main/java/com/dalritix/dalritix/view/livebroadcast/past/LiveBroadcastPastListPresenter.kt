/*
 * Requests one page of past live broadcasts and passes the result to the view. The 1-based start
 * index becomes an inclusive range of twenty items, which is sent with the current access token.
 * An empty first page shows the empty view. Every other result, including an empty later page,
 * goes to setListData, and the view treats that empty page as the end of the list. Both kinds of
 * failure show the error view, and nothing is logged.
 */
package com.dalritix.dalritix.view.livebroadcast.past

import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.livebroadcast.LiveBroadcastRepo
import com.dalritix.util.network.model.Error
import com.dalritix.util.network.model.LiveBroadcastPastList

import java.util.ArrayList

class LiveBroadcastPastListPresenter(
    private val view: LiveBroadcastPastListContract.View
) : LiveBroadcastPastListContract.Presenter {

    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()

    private val accessToken: String
        get() = userRepository.accessToken

    override fun getView(): LiveBroadcastPastListContract.View {
        return view
    }

    override fun loadList(startIndex: Int) {
        // The end is start + 19 because the range is inclusive: startIndex 21 gives "21,40", which
        // is 20 items.
        val indexString = "$startIndex,${startIndex + 19}"
        LiveBroadcastRepo.getInstance()
            .getLiveBroadcastPastList(indexString, accessToken, object : CallbackListener<ArrayList<LiveBroadcastPastList.PastInfo>>() {
                override fun onSuccess(list: ArrayList<LiveBroadcastPastList.PastInfo>) {
                    // Only an empty first page means there are no broadcasts at all; at any other
                    // index, empty means paging has run past the last item.
                    if (list.isEmpty() && startIndex == 1) {
                        view.showEmptyBroadcastView()
                    } else {
                        view.setListData(list)
                    }
                }

                // onFailed and onError are handled the same way, and the error details are not
                // used.
                override fun onFailed() {
                    view.showErrorView()
                }

                override fun onError(error: Error) {
                    view.showErrorView()
                }
            })
    }

}
