/*
 * Reads and posts a hospital's interest status through AroundWalkRepository and reports each
 * outcome to the view as an AroundWalkEvent. The five-argument initInterestStatus must run first
 * to supply the dependencies; until then, and after clearInterestStatusHelper, the other methods
 * return without doing anything. Each request is started through the injected launch callback on
 * Main, switches to IO for the repository call, and is limited to 5000 ms, with a timeout reported
 * as the matching failure event. Updates are debounced, so only the last call within one second is
 * sent.
 */
package com.dalritix.dalritix.v2.view.townwalk.aroundwalk.viewmodel.delegate.interestStatus

import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.repository.townwalk.aroundwalk.AroundWalkRepository
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.AroundWalkEvent
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.AroundWalkPlaceInfoPopUpState
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.Hospital
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class InterestStatusDelegate : InterestStatus {

    /**
     * Injected coroutine launcher, which lets the owner decide the scope; null means not yet
     * initialized or already cleared.
     */
    private var launch: ((CoroutineDispatcher, suspend CoroutineScope.() -> Unit) -> Job)? = null
    private var viewEvent: ((Any) -> Unit)? = null
    private var getCurrentPlaceInfoPopUpState: (() -> AroundWalkPlaceInfoPopUpState?)? = null
    private var aroundWalkRepository: AroundWalkRepository? = null
    /**
     * Assigned only together with the other dependencies and never reset by
     * clearInterestStatusHelper, so whenever ensurePropertyInitialized passes, this has been set.
     */
    lateinit var bearerToken: String

    companion object {
        private const val INTEREST_UPDATE_DEBOUNCE_TIME = 1000L
    }

    /**
     * Holds the pending update job so that a newer update call can cancel it.
     */
    private var interestUpdateDebounceJob: Job? = null

    override fun initInterestStatus(
        launch: (CoroutineDispatcher, suspend CoroutineScope.() -> Unit) -> Job,
        viewEvent: (Any) -> Unit,
        getCurrentPlaceInfoPopUpState: () -> AroundWalkPlaceInfoPopUpState?,
        aroundWalkRepository: AroundWalkRepository,
        bearerToken: String
    ) {
        this.launch = launch
        this.viewEvent = viewEvent
        this.getCurrentPlaceInfoPopUpState = getCurrentPlaceInfoPopUpState
        this.aroundWalkRepository = aroundWalkRepository
        this.bearerToken = bearerToken
    }

    override fun initInterestStatus(placeId: Int) {

        // Bails out silently when the dependencies are missing, so no event is emitted in that
        // case.
        val dependencies = ensurePropertyInitialized() ?: return
        val launch = dependencies.first
        val viewEvent = dependencies.second
        val aroundWalkRepository = dependencies.third

        launch(Dispatchers.Main) {
            // The block emits the success or error event itself through result; withTimeoutOrNull
            // gives null only when the 5000 ms limit expires first.
            val response = withTimeoutOrNull(5000) {
                withContext(Dispatchers.IO) {
                    aroundWalkRepository.getHospitalInterestStatus(
                        bearerToken,
                        placeId
                    )
                }.result(
                    onSuccess = { viewEvent(AroundWalkEvent.InitInterestStatusSuccessEvent(it.placeId, it.interestStatus)) },
                    onError = { viewEvent(AroundWalkEvent.InitInterestStatusFailureEvent(placeId, false)) }
                )
            }

            // Timed out
            if (response == null) {
                // A timeout reports interest as false, the same as a repository error.
                viewEvent(AroundWalkEvent.InitInterestStatusFailureEvent(placeId, false))
            }
        }
    }

    override fun updateInterestStatus(placeId: Int, isInterest: Boolean) {

        val dependencies = ensurePropertyInitialized() ?: return
        val launch = dependencies.first
        val viewEvent = dependencies.second
        val aroundWalkRepository = dependencies.third

        // Cancelling also stops an older job that is already waiting on the network, so its events
        // are never emitted.
        interestUpdateDebounceJob?.cancel()
        interestUpdateDebounceJob = launch(Dispatchers.Main) {

            // For example, calls at 0 ms and 400 ms: the first job is cancelled during its delay,
            // and only the second posts, at about 1400 ms.
            delay(INTEREST_UPDATE_DEBOUNCE_TIME)

            val response = withTimeoutOrNull(5000) {
                withContext(Dispatchers.IO) {
                    aroundWalkRepository.postHospitalInterestStatus(bearerToken, placeId, isInterest)
                }.result(
                    onSuccess = { viewEvent(AroundWalkEvent.UpdateInterestStatusSuccessEvent(it.placeId, it.interestStatus)) },
                    onError = { viewEvent(AroundWalkEvent.UpdateInterestStatusFailureEvent(placeId, !isInterest)) }
                )
            }

            // Timed out
            if (response == null) {
                viewEvent(AroundWalkEvent.UpdateInterestStatusFailureEvent(placeId, !isInterest))
            }
        }
    }

    override fun refreshInterestStatus() {

        val dependencies = ensurePropertyInitialized() ?: return
        val launch = dependencies.first
        val viewEvent = dependencies.second
        val aroundWalkRepository = dependencies.third

        // Refresh applies only while the popup shows a Hospital; it uses that hospital's id
        // instead of taking a parameter.
        val state = getCurrentPlaceInfoPopUpState?.invoke() ?: return
        if (state !is Hospital) return
        val placeId = state.placeInfo.id

        launch(Dispatchers.Main) {
            val response = withTimeoutOrNull(5000) {
                withContext(Dispatchers.IO) {
                    aroundWalkRepository.getHospitalInterestStatus(
                        bearerToken,
                        placeId
                    )
                }.result(
                    onSuccess = { viewEvent(AroundWalkEvent.RefreshInterestStatusSuccessEvent(it.placeId, it.interestStatus)) },
                    onError = { viewEvent(AroundWalkEvent.RefreshInterestStatusFailureEvent(placeId, false)) }
                )
            }

            // Timed out
            if (response == null) {
                viewEvent(AroundWalkEvent.RefreshInterestStatusFailureEvent(placeId, false))
            }
        }
    }

    /**
     * Returns null if any of the three dependencies is missing; getCurrentPlaceInfoPopUpState is
     * checked separately in refreshInterestStatus.
     */
    private fun ensurePropertyInitialized(): Triple<(CoroutineDispatcher, suspend CoroutineScope.() -> Unit) -> Job, (Any) -> Unit, AroundWalkRepository>? {
        val launch = launch ?: return null
        val viewEvent = viewEvent ?: return null
        val aroundWalkRepository = aroundWalkRepository ?: return null
        return Triple(launch, viewEvent, aroundWalkRepository)
    }

    /**
     * After this runs, every method other than the initializer returns early until
     * initInterestStatus is called again with dependencies.
     */
    override fun clearInterestStatusHelper() {
        launch = null
        viewEvent = null
        getCurrentPlaceInfoPopUpState = null
        aroundWalkRepository = null
    }
}
