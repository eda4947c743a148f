/*
 * Declares interest-status operations a view model can delegate. One initializer takes a launcher,
 * an event sink, a popup-state getter, the repository and a token. The others refresh, update one
 * place's interest, initialize by place id, or clear.
 */
package com.dalritix.dalritix.v2.view.townwalk.aroundwalk.viewmodel.delegate.interestStatus

import com.dalritix.dalritix.v2.data.repository.townwalk.aroundwalk.AroundWalkRepository
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.AroundWalkPlaceInfoPopUpState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

interface InterestStatus {
    /**
     * Dependencies come from the caller. launch lets the caller choose dispatcher and scope.
     */
    fun initInterestStatus(
        launch: (CoroutineDispatcher, suspend CoroutineScope.() -> Unit) -> Job,
        viewEvent: (Any) -> Unit,
        getCurrentPlaceInfoPopUpState: () -> AroundWalkPlaceInfoPopUpState?,
        aroundWalkRepository: AroundWalkRepository,
        bearerToken: String
    )

    fun refreshInterestStatus()
    fun updateInterestStatus(placeId: Int, isInterest: Boolean)
    fun clearInterestStatusHelper()

    /**
     * Overload keyed by place id, separate from the dependency-taking initializer above.
     */
    fun initInterestStatus(placeId: Int)
}
