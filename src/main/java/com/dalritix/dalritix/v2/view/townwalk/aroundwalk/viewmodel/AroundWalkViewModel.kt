/*
 * Holds the state for a map screen that shows nearby reward places (parks and hospitals) and lets
 * the user claim a reward at one of them. Location updates and place fetches feed a chain of
 * MediatorLiveData: the current location updates the place collection, and the collection decides
 * which pop-up is shown, unless today's reward limit has already been reached. Satellite count and
 * zoom state are combined into a top snack bar state, and a refresh button state is forced off
 * whenever its inputs become unusable. Network calls run on Dispatchers.IO inside launch from
 * BaseViewModel, and one-shot UI actions go out through viewEvent. Two delegates provide the
 * reward toast check and the interest status logic; the interest status delegate is given its
 * callbacks in init.
 */
package com.dalritix.dalritix.v2.view.townwalk.aroundwalk.viewmodel

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.model.townwalk.domain.aroundwalk.AroundWalkInfoBundle
import com.dalritix.dalritix.v2.data.model.townwalk.domain.aroundwalk.AroundWalkRewardInfo
import com.dalritix.dalritix.v2.data.model.townwalk.domain.aroundwalk.PlaceType
import com.dalritix.dalritix.v2.data.model.townwalk.domain.aroundwalk.RewardReceiveError
import com.dalritix.dalritix.v2.data.model.townwalk.domain.aroundwalk.RewardReceiveError.RewardExceeded
import com.dalritix.dalritix.v2.data.repository.townwalk.aroundwalk.AroundWalkRepository
import com.dalritix.dalritix.v2.data.repository.townwalk.aroundwalk.AroundWalkRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.AroundWalkEvent.FakeGpsEvent
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.AroundWalkEvent.GetAroundWalkPlaceInfoFailureEvent
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.AroundWalkEvent.GpsInfoButtonClickEvent
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.AroundWalkEvent.InfoWindowHideEvent
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.AroundWalkEvent.LocationPermissionRequestEvent
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.AroundWalkEvent.RefreshPlaceInfoEvent
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.AroundWalkEvent.RewardReceiveEvent
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.AroundWalkEvent.RewardReceiveFailureEvent
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.AroundWalkEvent.RewardReceiveSuccessEvent
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.AroundWalkEvent.ShowNearbyRewardAvailableMessageEvent
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.AroundWalkEvent.TrackLocationToFollowModeEvent
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.AroundWalkInteractionMode
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.AroundWalkPlaceInfoPopUpState
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.AroundWalkPlaceInfoPopUpState.Empty
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.AroundWalkPlaceInfoPopUpState.NoNearbyPlace
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.Hospital
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.IncludePlaceInfo
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.Park
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.PreReward
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.UiAroundWalkPlaceInfo
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.UiAroundWalkPlaceInfoCollection
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.viewmodel.delegate.interestStatus.InterestStatus
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.viewmodel.delegate.interestStatus.InterestStatusDelegate
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.viewmodel.delegate.notifyRewardAvailableToast.NotifyRewardAvailableToast
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.viewmodel.delegate.notifyRewardAvailableToast.NotifyRewardAvailableToastDelegate
import com.dalritix.dalritix.v2.view.townwalk.common.gps.FakeGpsState.FAKE
import com.dalritix.dalritix.v2.view.townwalk.common.location.DefaultLocation
import com.dalritix.dalritix.v2.view.townwalk.common.location.NormalLocation
import com.dalritix.dalritix.v2.view.townwalk.common.location.TownWalkLocation
import com.dalritix.dalritix.v2.view.townwalk.common.view.TopSnackBarState
import com.dalritix.dalritix.v2.view.townwalk.common.view.TopSnackBarState.Companion.getTopSnackBarState
import com.dalritix.dalritix.v2.view.townwalk.common.view.TopSnackBarState.NONE
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.withContext

class AroundWalkViewModel :
    BaseViewModel(),
    NotifyRewardAvailableToast by NotifyRewardAvailableToastDelegate(),
    InterestStatus by InterestStatusDelegate() {

    private val userRepository by lazy {
        UserRepositoryImpl.getInstance()
    }

    internal val aroundWalkRepository: AroundWalkRepository by lazy {
        AroundWalkRepositoryImpl.newInstance()
    }

    /**
     * Read from userRepository on every access, so each request below uses the token current at
     * call time.
     */
    internal val bearerToken
        get() = userRepository.bearerToken

    private val _satelliteCount: MutableLiveData<Int> = MutableLiveData()
    val satelliteCount: LiveData<Int> = _satelliteCount

    /**
     * Has no public getter; it is written only by updateZoomState and read by the alert message
     * mediator.
     */
    private val _isMinZoom: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Property initializers run in declaration order, so each derive function below may only add
     * sources that are declared above it.
     */
    private val _alertMessageState: MediatorLiveData<TopSnackBarState> =
        MediatorLiveData<TopSnackBarState>().deriveAlertMessageState()
    val alertMessageState: LiveData<TopSnackBarState> = _alertMessageState

    /**
     * Starts as DefaultLocation. Place fetches and the refresh button need a NormalLocation, so
     * nothing is fetched until the first real fix arrives.
     */
    private val _currentLocation: MutableLiveData<TownWalkLocation> =
        MutableLiveData(DefaultLocation)
    val currentLocation: LiveData<TownWalkLocation> = _currentLocation

    /**
     * Null before the first fetch and after a failed fetch; the pop-up and refresh button
     * mediators treat null as having no data.
     */
    private val _uiAroundWalkPlaceInfoCollection:
        MediatorLiveData<UiAroundWalkPlaceInfoCollection?> =
        MediatorLiveData<UiAroundWalkPlaceInfoCollection?>().deriveUiAroundWalkPlaceInfoCollection()
    val uiAroundWalkPlaceInfoCollection:
        LiveData<UiAroundWalkPlaceInfoCollection?> = _uiAroundWalkPlaceInfoCollection

    private val _placeInfoPopUpState: MediatorLiveData<AroundWalkPlaceInfoPopUpState> =
        MediatorLiveData<AroundWalkPlaceInfoPopUpState>().derivePlaceInfoPopUpState()
    val placeInfoPopUpState: LiveData<AroundWalkPlaceInfoPopUpState> = _placeInfoPopUpState

    private val _isDayRewardDone: MutableLiveData<Boolean> = MutableLiveData(false)
    val isDayRewardDone: LiveData<Boolean> = _isDayRewardDone

    private val _placeInfoRefreshButtonVisibleState =
        MediatorLiveData<Boolean>().derivePlaceInfoRefreshButtonVisibleState()
    val placeInfoRefreshButtonVisibleState: LiveData<Boolean> = _placeInfoRefreshButtonVisibleState

    private val _aroundWalkInteractionMode: MutableLiveData<AroundWalkInteractionMode> =
        MutableLiveData(AroundWalkInteractionMode.AroundWalk)
    val aroundWalkInteractionMode: LiveData<AroundWalkInteractionMode> = _aroundWalkInteractionMode


    /**
     * Sets the pop-up from a marker tap without checking isDayRewardDone, unlike
     * updatePopUpStateIfDayRewardNotDone.
     */
    val aroundWalkMarkerClickListener = { aroundWalkPlaceInfoPopUpState: AroundWalkPlaceInfoPopUpState ->
        updatePlaceInfoPopUpState(aroundWalkPlaceInfoPopUpState)
    }

    init {
        // Runs after every property initializer, so placeInfoPopUpState already exists when the
        // delegate later calls getCurrentPlaceInfoPopUpState. The bearerToken argument is
        // evaluated once here, which triggers the lazy userRepository.
        initInterestStatus(
            launch = { dispatcher, block -> launch(dispatcher, CoroutineStart.DEFAULT) { block() } },
            viewEvent = ::viewEvent,
            getCurrentPlaceInfoPopUpState = { placeInfoPopUpState.value },
            aroundWalkRepository = aroundWalkRepository,
            bearerToken = bearerToken
        )
    }

    /**
     * Recomputes the snack bar state whenever either input changes, and reads the other input's
     * latest value. If one input has not been set yet, a satellite count of 1 and a non-minimum
     * zoom are used instead. For example, if only zoom has arrived as minimum, the state is
     * getTopSnackBarState(1, true).
     */
    private fun MediatorLiveData<TopSnackBarState>.deriveAlertMessageState(): MediatorLiveData<TopSnackBarState> =
        apply {
            value = NONE

            addSource(_satelliteCount) { satelliteCount ->
                value = getTopSnackBarState(satelliteCount, _isMinZoom.value ?: false)
            }
            addSource(_isMinZoom) { isMinZoom ->
                value = getTopSnackBarState(_satelliteCount.value ?: 1, isMinZoom)
            }
        }

    private fun MediatorLiveData<UiAroundWalkPlaceInfoCollection?>.deriveUiAroundWalkPlaceInfoCollection():
            MediatorLiveData<UiAroundWalkPlaceInfoCollection?> =
        apply {
            // Rebuilds the collection through copy with the new location, so derived values follow
            // the user without a new fetch. While no collection has loaded, the value stays null
            // because of the safe call.
            addSource(currentLocation) {
                value = value?.copy(it)
            }
        }

    /**
     * Decides the pop-up each time the place collection changes, checking in a fixed order: skip
     * on null or when the day's reward is done; keep a reward-available pop-up whose place is
     * still rewardable; clear it to Empty if that place dropped out; promote a PreReward pop-up
     * once its place becomes rewardable; otherwise fall back to the nearest rewardable place.
     */
    private fun MediatorLiveData<AroundWalkPlaceInfoPopUpState>.derivePlaceInfoPopUpState():
            MediatorLiveData<AroundWalkPlaceInfoPopUpState> =
        apply {
            addSource(uiAroundWalkPlaceInfoCollection) { placeInfoCollection ->
                placeInfoCollection ?: return@addSource

                // Once the daily limit is reached, the pop-up is left as Empty, which was set by
                // handleDayRewardCompletion.
                if (isDayRewardDone.value == true) return@addSource

                val placeInfoPopUpState = value

                if (
                    shouldKeepOldValueByOldValueIsRewardAvailable(
                        oldValue = placeInfoPopUpState,
                        placeInfoCollection = placeInfoCollection
                    )
                ) return@addSource

                if (
                    isOldValueRemovedFromRewardAvailable(
                        oldValue = placeInfoPopUpState,
                        placeInfoCollection = placeInfoCollection
                    )
                ) {
                    value = Empty
                    return@addSource
                }

                if (
                    placeInfoPopUpState is PreReward &&
                    placeInfoPopUpState is IncludePlaceInfo &&
                    placeInfoCollection.rewardAvailablePlaces.contains(placeInfoPopUpState.placeInfo.aroundWalkPlaceInfo)
                ) {
                    value = getRewardAvailablePopUpStateByPlaceType(placeInfoPopUpState.placeInfo)
                    return@addSource
                }

                val uiPlaceInfo =
                    placeInfoCollection.nearestRewardAvailableUiPlaceInfo ?: return@addSource

                // An Empty or missing pop-up is replaced by the nearest rewardable place. Any
                // other pop-up is kept, and the delegate may instead show a toast saying a reward
                // is available nearby, keyed by the place id. If the delegate returns false,
                // nothing changes.
                when {
                    placeInfoPopUpState is Empty || placeInfoPopUpState == null -> {
                        value = getRewardAvailablePopUpStateByPlaceType(uiPlaceInfo)
                    }

                    isShowNotifyRewardAvailableToast(uiPlaceInfo.id) -> {
                        viewEvent(ShowNearbyRewardAvailableMessageEvent)
                    }
                }
            }
        }

    /**
     * For a reward-available pop-up that carries place info, this check and
     * isOldValueRemovedFromRewardAvailable return opposite results, so exactly one of the two
     * early exits applies. For any other old value, both return false.
     */
    private fun shouldKeepOldValueByOldValueIsRewardAvailable(
        oldValue: AroundWalkPlaceInfoPopUpState?,
        placeInfoCollection: UiAroundWalkPlaceInfoCollection
    ): Boolean {
        return if (
            AroundWalkPlaceInfoPopUpState.isRewardAvailable(oldValue) &&
            oldValue is IncludePlaceInfo
        ) {
            placeInfoCollection.rewardAvailablePlaces.contains(oldValue.placeInfo.aroundWalkPlaceInfo)
        } else false
    }

    private fun isOldValueRemovedFromRewardAvailable(
        oldValue: AroundWalkPlaceInfoPopUpState?,
        placeInfoCollection: UiAroundWalkPlaceInfoCollection
    ): Boolean {
        return if (
            AroundWalkPlaceInfoPopUpState.isRewardAvailable(oldValue) &&
            oldValue is IncludePlaceInfo
        ) {

            placeInfoCollection.rewardAvailablePlaces.contains(oldValue.placeInfo.aroundWalkPlaceInfo).not()
        } else false
    }

    /**
     * Matches the place type to its RewardAvailable pop-up. The when has no else branch, so adding
     * a PlaceType subtype makes this fail to compile until the new type is handled here.
     */
    private fun getRewardAvailablePopUpStateByPlaceType(
        placeInfo: UiAroundWalkPlaceInfo
    ): AroundWalkPlaceInfoPopUpState =
        when (placeInfo.aroundWalkPlaceInfo.placeType) {
            is PlaceType.Park -> Park.RewardAvailable(placeInfo)
            is PlaceType.Hospital -> Hospital.RewardAvailable(placeInfo)
        }

    /**
     * These sources can only force the button off: when the collection becomes null or the
     * location is not a NormalLocation. Only updatePlaceInfoRefreshButtonVisibleState and
     * refreshPlaceInfo write other values.
     */
    private fun MediatorLiveData<Boolean>.derivePlaceInfoRefreshButtonVisibleState(): MediatorLiveData<Boolean> =
        apply {
            addSource(uiAroundWalkPlaceInfoCollection) {
                if (it == null) {
                    value = false
                }
            }
            addSource(currentLocation) {
                if (it !is NormalLocation) {
                    value = false
                }
            }
        }

    /**
     * Fetches places around the user's own position and, once the job finishes, picks a starting
     * pop-up for the cases the collection mediator leaves alone: no places nearby at all, or
     * places nearby but none rewardable.
     */
    fun initPlaceInfo() {
        val currentLocation = currentLocation.value as? NormalLocation ?: return

        val job = getAroundWalkPlaceInfo(
            latitude = currentLocation.latitude,
            longitude = currentLocation.longitude
        ) ?: return

        job.invokeOnCompletion { throwable ->
            if (throwable != null) return@invokeOnCompletion

            // After a failed response, the failure listener has already set this to null, so the
            // handler stops here.
            val placeInfoCollection =
                _uiAroundWalkPlaceInfoCollection.value ?: return@invokeOnCompletion

            if (placeInfoCollection.nearByPlaceCount == 0) {
                updatePopUpStateIfDayRewardNotDone(NoNearbyPlace)
                return@invokeOnCompletion
            }

            // When rewardable places exist, the collection mediator has already chosen a
            // RewardAvailable pop-up, so only the no-reward case is handled here.
            if (placeInfoCollection.rewardAvailablePlaces.isEmpty()) {
                // If no nearby place is eligible under this accessor, the pop-up is left
                // unchanged.
                val uiPlaceInfo = placeInfoCollection.nearestUiPlaceInfoIfRewardNotReceived
                    ?: return@invokeOnCompletion

                val popUp = when (uiPlaceInfo.aroundWalkPlaceInfo.placeType) {
                    is PlaceType.Park -> Park.Information.NotReceived(
                        placeInfo = uiPlaceInfo,
                        nearbyPlaceCount = placeInfoCollection.nearByPlaceCount
                    )

                    is PlaceType.Hospital -> Hospital.Information.NotReceived(
                        placeInfo = uiPlaceInfo,
                        nearbyPlaceCount = placeInfoCollection.nearByPlaceCount
                    )
                }
                updatePopUpStateIfDayRewardNotDone(popUp)
            }
        }
    }

    fun refreshPlaceInfoEvent() = viewEvent(RefreshPlaceInfoEvent)

    /**
     * Fetches around the map camera rather than the user, but getAroundWalkPlaceInfo still
     * requires a NormalLocation, so nothing happens without a real fix. The refresh button is
     * hidden only when the job completed normally and a collection is present.
     */
    fun refreshPlaceInfo(cameraPositionLatitude: Double, cameraPositionlongitude: Double) {
        val job = getAroundWalkPlaceInfo(
            latitude = cameraPositionLatitude,
            longitude = cameraPositionlongitude
        ) ?: return

        job.invokeOnCompletion {
            uiAroundWalkPlaceInfoCollection.value ?: return@invokeOnCompletion

            if (it != null) return@invokeOnCompletion

            _placeInfoRefreshButtonVisibleState.value = false
        }
    }

    fun refreshPlaceInfoAtCurrentLocation() {
        val currentLocation = currentLocation.value as? NormalLocation ?: return

        getAroundWalkPlaceInfo(latitude = currentLocation.latitude, longitude = currentLocation.longitude)
    }

    /**
     * Returns null, and makes no request, when the location is not a NormalLocation, so callers
     * skip attaching completion handlers. The repository call runs on Dispatchers.IO, and result
     * then passes its outcome to the success listener or the failure lambda.
     */
    private fun getAroundWalkPlaceInfo(latitude: Double, longitude: Double): Job? {
        if (currentLocation.value !is NormalLocation) return null

        return launch(start = CoroutineStart.DEFAULT) {
            withContext(Dispatchers.IO) {
                aroundWalkRepository.getAroundWalkPlaceInfo(
                    bearerToken = bearerToken,
                    latitude = latitude,
                    longitude = longitude
                )
            }.result(::getAroundWalkPlaceInfoSuccessListener) {
                getAroundWalkPlaceInfoFailureListener()
            }
        }
    }

    /**
     * Does nothing if no location value exists, because each UiAroundWalkPlaceInfo is built
     * against a location.
     */
    internal fun getAroundWalkPlaceInfoSuccessListener(aroundWalkInfoBundle: AroundWalkInfoBundle) {
        val currentLocation = currentLocation.value ?: return

        // Must run before updatePlaceInfoCollection. It sets isDayRewardDone first, so the
        // collection update that follows makes the pop-up mediator return early and leaves the
        // pop-up Empty.
        handleDayRewardCompletion(aroundWalkInfoBundle)
        updatePlaceInfoCollection(aroundWalkInfoBundle, currentLocation)
    }

    /**
     * Only moves from not done to done. A bundle whose checkRewardDone returns false never clears
     * a done flag.
     */
    private fun handleDayRewardCompletion(aroundWalkInfoBundle: AroundWalkInfoBundle) {
        if (isDayRewardDone.value == true) return

        if (aroundWalkInfoBundle.checkRewardDone()) {
            updateIsDayRewardDone(true)
            _placeInfoPopUpState.value = Empty
        }
    }

    private fun updatePlaceInfoCollection(
        aroundWalkInfoBundle: AroundWalkInfoBundle,
        currentLocation: TownWalkLocation
    ) {
        // Replaces the whole collection, which triggers the pop-up and refresh button mediators.
        // Each place item captures the location as of this fetch; later moves reach it through the
        // copy in deriveUiAroundWalkPlaceInfoCollection.
        _uiAroundWalkPlaceInfoCollection.value = UiAroundWalkPlaceInfoCollection(
            uiPlaceInfos = aroundWalkInfoBundle.placeInfo.map {
                UiAroundWalkPlaceInfo(
                    currentLocation = currentLocation,
                    aroundWalkPlaceInfo = it
                )
            },
            dayRewardLimit = aroundWalkInfoBundle.dayRewardLimit
        )
    }


    /**
     * Acts as a one-way latch: once true, later calls are ignored.
     */
    private fun updateIsDayRewardDone(isDone: Boolean) {
        if (isDayRewardDone.value == true) return
        _isDayRewardDone.value = isDone
    }

    /**
     * Setting the collection to null also makes the refresh button mediator hide the button.
     */
    private fun getAroundWalkPlaceInfoFailureListener() {
        _uiAroundWalkPlaceInfoCollection.value = null
        viewEvent(GetAroundWalkPlaceInfoFailureEvent)
    }

    private fun updatePopUpStateIfDayRewardNotDone(popUpState: AroundWalkPlaceInfoPopUpState) {
        if (isDayRewardDone.value == true) return
        _placeInfoPopUpState.value = popUpState
    }

    /**
     * After this, the next collection emission treats the pop-up as Empty and may show the nearest
     * rewardable place again.
     */
    fun clearPlaceInfoPopUpState() {
        _placeInfoPopUpState.value = Empty
    }

    private fun updatePlaceInfoPopUpState(popUpState: AroundWalkPlaceInfoPopUpState) {
        _placeInfoPopUpState.value = popUpState
    }

    fun rewardReceiveEvent(receiveFinishListener: () -> Unit) {
        viewEvent(RewardReceiveEvent(receiveFinishListener))
    }

    /**
     * Needs the current pop-up to be reward-available and to carry place info. That pop-up is
     * captured before launching, so the posted place id and the success event describe the place
     * shown at call time, even if the pop-up changes while the request runs.
     */
    fun receiveReward(receiveFinishListener: () -> Unit) {
        val placeInfoPopUpState = placeInfoPopUpState.value ?: return
        if (AroundWalkPlaceInfoPopUpState.isRewardAvailable(placeInfoPopUpState).not()) return
        if (placeInfoPopUpState !is IncludePlaceInfo) return

        launch {
            val response = try {
                withContext(Dispatchers.IO) {
                    aroundWalkRepository.postAroundWalkReceiveReward(
                        bearerToken = bearerToken,
                        placeId = placeInfoPopUpState.placeInfo.id
                    )
                }
            } catch (exception: Exception) {
                // Cancellation is rethrown so coroutine cancellation still propagates; in that
                // case receiveFinishListener is not called.
                if (exception is CancellationException) throw exception
                // Other exceptions go to the base exception handler. The finish listener still
                // runs so the caller can end its in-progress UI, as it does after a success or an
                // error response.
                exceptionHandler.handleException(currentCoroutineContext(), exception)
                receiveFinishListener.invoke()
                return@launch
            }
            response.result(
                onSuccess = {
                    receiveRewardSuccessListener(
                        aroundWalkRewardInfo = it,
                        placeId = placeInfoPopUpState.placeInfo.id,
                        placeType = placeInfoPopUpState.placeInfo.placeType,
                        rewardRadius = placeInfoPopUpState.placeInfo.rewardRadius
                    )
                    receiveFinishListener.invoke()
                },
                onError = {
                    receiveRewardFailureListener(it)
                    receiveFinishListener.invoke()
                }
            )
        }
    }

    internal fun receiveRewardSuccessListener(
        aroundWalkRewardInfo: AroundWalkRewardInfo,
        placeId: Int,
        placeType: PlaceType,
        rewardRadius: Int
    ) {
        viewEvent(
            RewardReceiveSuccessEvent(
                reward = aroundWalkRewardInfo.reward,
                placeId = placeId,
                placeType = placeType,
                rewardRadius = rewardRadius,
                todayRewardCount = aroundWalkRewardInfo.dayRewardCount,
                dayRewardLimit = aroundWalkRewardInfo.dayRewardLimit
            )
        )
    }

    /**
     * A missing error code is passed to fromCode as -1.
     */
    internal fun receiveRewardFailureListener(errorResponse: ErrorResponse) {
        val error = RewardReceiveError.fromCode(errorResponse.code ?: -1)

        // Reaching the limit is learned from this error, and the flag is set directly instead of
        // through updateIsDayRewardDone. The current pop-up is not cleared here.
        if (error is RewardExceeded) {
            _isDayRewardDone.value = true
        }

        viewEvent(RewardReceiveFailureEvent(error))
    }

    /**
     * Does nothing without a NormalLocation or a loaded collection, so the button cannot be shown
     * when a refresh could not run or nothing is shown to refresh.
     */
    fun updatePlaceInfoRefreshButtonVisibleState(visibleState: Boolean) {
        if (_currentLocation.value is NormalLocation == false) return
        if (_uiAroundWalkPlaceInfoCollection.value == null) return

        _placeInfoRefreshButtonVisibleState.value = visibleState
    }

    fun updateCurrentLocation(location: Location?) {
        // If the current value is null, or update returns null, the location falls back to
        // DefaultLocation, which also turns the refresh button off.
        _currentLocation.value = _currentLocation.value?.update(location) ?: DefaultLocation
    }

    fun updateSatelliteCount(satelliteCount: Int) {
        _satelliteCount.value = satelliteCount
    }

    fun updateZoomState(minZoom: Double, currentZoomLevel: Double) {
        // Uses exact Double equality, so a zoom level that is only close to the minimum counts as
        // not minimum.
        _isMinZoom.value = minZoom == currentZoomLevel
    }

    /**
     * Asks the view to follow the user, then opens the nearest rewardable place's pop-up,
     * replacing any pop-up shown (unless the day's reward is done). It does this directly rather
     * than through getRewardAvailablePopUpStateByPlaceType, but the place type mapping is the
     * same.
     */
    fun moveToCurrentLocation() {
        trackLocationToFollowModeEvent()

        uiAroundWalkPlaceInfoCollection.value?.let {
            it.nearestRewardAvailableUiPlaceInfo?.let { uiPlaceInfo ->
                val shownPopUp = when (uiPlaceInfo.aroundWalkPlaceInfo.placeType) {
                    is PlaceType.Park -> Park.RewardAvailable(uiPlaceInfo)
                    is PlaceType.Hospital -> Hospital.RewardAvailable(uiPlaceInfo)
                }
                updatePopUpStateIfDayRewardNotDone(shownPopUp)
            }
        }
    }

    fun gpsInfoButtonClickEvent() {
        viewEvent(GpsInfoButtonClickEvent)
    }

    fun fakeGpsEvent() {
        viewEvent(FakeGpsEvent(FAKE))
    }

    fun locationPermissionRequestEvent() {
        viewEvent(LocationPermissionRequestEvent)
    }

    fun trackLocationToFollowModeEvent() {
        viewEvent(TrackLocationToFollowModeEvent)
    }

    fun infoWindowHideEvent() {
        viewEvent(InfoWindowHideEvent)
    }

    /**
     * Releases the interest status delegate's resources before the base class finishes clearing
     * the ViewModel.
     */
    override fun onCleared() {
        clearInterestStatusHelper()
        super.onCleared()
    }
}
