/*
 * Tracks the offer wall's load state and drives retries through OfferWallManager.
 * setOfferWallAdListener must run first, so that SDK callbacks post each result into tapjoyState
 * and record failure codes. requestOfferWall then uses the last state to choose a reconnect, retry
 * or show step. A ten-second timer, started and stopped by the screen, posts LoadTimeout if it is
 * not cancelled in time.
 */
package com.dalritix.dalritix.v2.view.raffle

import android.os.CountDownTimer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dalritix.dalritix.util.mediationad.OfferWallManager
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.view.raffle.tapjoy.TapjoyState
import com.dalritix.preference.SSP
import com.tapjoy.TJPlacement

class EventViewModel : BaseViewModel() {
    private val _tapjoyState = MutableLiveData<TapjoyState>(TapjoyState.None)
    val tapjoyState: LiveData<TapjoyState> = _tapjoyState

    // for Tapjoy Error Code
    var errorCode: Int = -1

    /**
     * Read from SSP on every access, so a retry after SetUserIDFailure uses whatever code is
     * stored at that moment.
     */
    private val userId: String
        get() = SSP.getString("CODE", "")

    /**
     * Runs for 10,000 ms with ticks every 1,000 ms; the ticks are ignored and only completion
     * matters.
     */
    private val offerWallLoadingTimer = object : CountDownTimer(10_000L, 1_000L) {
        override fun onTick(millisUntilFinished: Long) {
            // no-op
        }

        override fun onFinish() {
            _tapjoyState.postValue(TapjoyState.LoadTimeout)
        }
    }

    fun requestOfferWall() {
        // Captured before Loading is posted, because the branch below must act on the previous
        // state.
        val currentState = _tapjoyState.value

        _tapjoyState.postValue(TapjoyState.Loading)
        when (currentState) {
            TapjoyState.ConnectFailed -> {
                // Posted right after Loading. If both posts land before the main thread runs,
                // LiveData delivers only this last value.
                _tapjoyState.postValue(TapjoyState.NeedReInitialize)
            }
            TapjoyState.SetUserIDFailure -> {
                OfferWallManager.setTapjoyUserId(userId)
            }
            TapjoyState.RequestFailed -> {
                OfferWallManager.tapjoyPlacement?.requestContent()
            }
            // If the placement is not ready yet, nothing is shown and the state stays Loading
            // until a callback or the timer changes it.
            TapjoyState.RequestSuccess -> {
                OfferWallManager.tapjoyPlacement?.apply {
                    if (this.isContentReady) {
                        this.showContent()
                    }
                }
            }
            TapjoyState.ContentReady -> {
                OfferWallManager.tapjoyPlacement?.showContent()
            }
            TapjoyState.LoadTimeout -> {
                OfferWallManager.tapjoyPlacement?.requestContent()
            }
            else -> {
                // no-op
            }
        }
    }

    fun setOfferWallAdListener() {
        OfferWallManager.setOfferWallTapjoyListener(
            object : OfferWallManager.OfferWallTapjoyListener {
                override fun onConnectSuccess() {
                    _tapjoyState.postValue(TapjoyState.ConnectSuccess)
                }

                override fun onConnectFail() {
                    errorCode = TAPJOY_CONNECTION_FAILED
                    _tapjoyState.postValue(TapjoyState.ConnectFailed)
                }

                override fun onSetUserIDSuccess() {
                    _tapjoyState.postValue(TapjoyState.SetUserIDSuccess)
                }

                override fun onSetUserIDFailure() {
                    errorCode = TAPJOY_SET_USER_ID_FAILED
                    _tapjoyState.postValue(TapjoyState.SetUserIDFailure)
                }

                override fun onRequestSuccess() {
                    _tapjoyState.postValue(TapjoyState.RequestSuccess)
                }

                override fun onRequestFail() {
                    errorCode = TAPJOY_REQUEST_FAILED
                    _tapjoyState.postValue(TapjoyState.RequestFailed)
                }

                override fun onContentReady(placement: TJPlacement) {
                    _tapjoyState.postValue(TapjoyState.ContentReady)
                }

                override fun onContentShow(placement: TJPlacement) {
                    // Resets to None and asks the shown placement for fresh content. A later
                    // ContentReady then lets the next request show it directly.
                    _tapjoyState.postValue(TapjoyState.None)
                    placement?.requestContent()
                }

                override fun onContentDismiss(placement: TJPlacement) {
                    _tapjoyState.postValue(TapjoyState.ContentDismiss)
                }
            }
        )
    }

    /**
     * Starting and stopping the timer also send view events 1000 and 2000 through the base view
     * model.
     */
    fun startOfferWallLoadingTimer() {
        offerWallLoadingTimer.start()
        viewEvent(1000)
    }

    fun stopOfferWallLoadingTimer() {
        offerWallLoadingTimer.cancel()
        viewEvent(2000)
    }

    companion object {
        const val TAPJOY_CONNECTION_FAILED = 1001
        const val TAPJOY_SET_USER_ID_FAILED = 1002
        const val TAPJOY_REQUEST_FAILED = 1003
    }
}
