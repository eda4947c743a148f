/*
 * Loads the user's town certification records and decides whether tapping the residential or
 * active area may open the certification map. initTownCertificationInfo fetches the list with the
 * stored bearer token and puts it in one private LiveData. Per-area info and a certified flag are
 * mapped from that LiveData. A button tap emits CheckMockTimeEvent and then
 * MoveToMapButtonClickedEvent. moveToMap reads the mapped values and emits either MoveToMapEvent
 * or CertificationFailedByDateEvent.
 */
package com.dalritix.dalritix.v2.view.townwalk.home.towncertification.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.model.townwalk.domain.towncertification.AreaType
import com.dalritix.dalritix.v2.data.model.townwalk.domain.towncertification.TownCertificationInfo
import com.dalritix.dalritix.v2.data.repository.townwalk.towncertification.TownCertificationRepository
import com.dalritix.dalritix.v2.data.repository.townwalk.towncertification.TownCertificationRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.view.townwalk.home.towncertification.main.TownCertificationMainEvent.CheckMockTimeEvent
import com.dalritix.dalritix.v2.view.townwalk.home.towncertification.main.TownCertificationMainEvent.MoveToMapButtonClickedEvent
import com.dalritix.dalritix.v2.view.townwalk.home.towncertification.main.TownCertificationMainEvent.MoveToMapEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TownCertificationMainViewModel : BaseViewModel() {

    /**
     * Built on first use, so creating the ViewModel does no repository work.
     */
    private val townCertificationRepository: TownCertificationRepository by lazy {
        TownCertificationRepositoryImpl.newInstance()
    }
    private val userRepository: UserRepository by lazy {
        UserRepositoryImpl.getInstance()
    }

    private val _townCertificationInfo: MutableLiveData<List<TownCertificationInfo>?> =
        MutableLiveData()

    /**
     * The first ACTIVE entry, or null when the list is null or has no such entry.
     */
    val activeAreaCertificationInfo: LiveData<TownCertificationInfo?> =
        _townCertificationInfo.map { setOfTownCertificationInfo ->
            setOfTownCertificationInfo?.find { it.areaType == AreaType.ACTIVE }
        }

    /**
     * Null when there is no active entry. True only when both location and updateAt are set, so
     * location set with updateAt null gives false.
     */
    val activeAreaCertificationState: LiveData<Boolean?> =
        activeAreaCertificationInfo.map {
            it?.let {
                (it.location != null) && (it.updateAt != null)
            }
        }

    val residentialAreaCertificationInfo: LiveData<TownCertificationInfo?> =
        _townCertificationInfo.map { setOfTownCertificationInfo ->
            setOfTownCertificationInfo?.find { it.areaType == AreaType.RESIDENTIAL }
        }

    val residentialAreaCertificationState: LiveData<Boolean?> =
        residentialAreaCertificationInfo.map {
            it?.let {
                (it.location != null) && (it.updateAt != null)
            }
        }

    /**
     * Read on each call, so every request uses the token the user repository holds at that moment.
     */
    private fun getBearerToken(): String = userRepository.bearerToken

    fun initTownCertificationInfo() {
        launch {
            // The request runs on Dispatchers.IO, and the response is handled after withContext
            // returns, back in the coroutine started by launch.
            val response = withContext(Dispatchers.IO) {
                townCertificationRepository.getTownCertificationInfo(bearerToken = getBearerToken())
            }
            // On error the list is cleared, so all four mapped values turn null and moveToMap
            // emits nothing until a later load succeeds.
            response.result(
                onSuccess = {
                    _townCertificationInfo.value = it
                }, onError = { errorResponse ->
                    _townCertificationInfo.value = null
                    viewEvent(TownCertificationMainEvent.ServerErrorEvent(errorResponse.code))
                }
            )
        }
    }

    /**
     * Both events carry the same area type, and CheckMockTimeEvent is always emitted first.
     */
    fun moveToTownCertificationMapActivityEvent(areaType: AreaType) {
        viewEvent(CheckMockTimeEvent(areaType))
        viewEvent(MoveToMapButtonClickedEvent(areaType))
    }

    /**
     * Uses the current values of map-derived LiveData, which only recompute while observed, so
     * without observers these reads can be null or stale.
     */
    fun moveToMap(areaType: AreaType) {
        when (areaType) {
            AreaType.RESIDENTIAL -> {
                checkResidentialAbleToMoveMap(townCertificationInfo = residentialAreaCertificationInfo.value)
            }
            AreaType.ACTIVE -> {
                checkActiveAbleToMoveMap(townCertificationInfo = activeAreaCertificationInfo.value)
            }
        }
    }

    private fun checkResidentialAbleToMoveMap(townCertificationInfo: TownCertificationInfo?) {
        // Nothing is emitted when the area has no entry or its state is still null.
        townCertificationInfo ?: return
        residentialAreaCertificationState.value?.let { certificationState ->
            if (certificationState.not()) {
                viewEvent(MoveToMapEvent(townCertificationInfo.areaType))
            } else {
                checkAbleToMoveByDate(townCertificationInfo)
            }
        }
    }

    private fun checkActiveAbleToMoveMap(townCertificationInfo: TownCertificationInfo?) {
        townCertificationInfo ?: return
        activeAreaCertificationState.value?.let { certificationState ->
            if (certificationState.not()) {
                viewEvent(MoveToMapEvent(townCertificationInfo.areaType))
            } else {
                checkAbleToMoveByDate(townCertificationInfo)
            }
        }
    }

    /**
     * The entry decides whether re-certification is allowed; when it is not, its remaining day
     * count is sent to the view.
     */
    private fun checkAbleToMoveByDate(townCertificationInfo: TownCertificationInfo) {
        if (townCertificationInfo.ableToReCertification()) {
            viewEvent(MoveToMapEvent(townCertificationInfo.areaType))
        } else {
            viewEvent(
                TownCertificationMainEvent.CertificationFailedByDateEvent(
                    townCertificationInfo.getDaysUntilAbleToReCertification()
                )
            )
        }
    }

    /**
     * Resets every mapped value to null, so moveToMap emits nothing until the info is loaded
     * again.
     */
    fun clearTownCertificationInfo() {
        _townCertificationInfo.value = null
    }
}
