/*
 * Holds the state of a map screen where the user certifies a town area from the device's location.
 * Location fixes come in through updateCurrentLocation, and each NormalLocation emits a
 * GeocodingEvent. fetchAddress then checks the point against a polygon, geocodes it on the IO
 * dispatcher and publishes the address. certifyArea sends that address and the area type to the
 * repository and reports the outcome on a separate dialog event stream. Satellite count and zoom
 * state are merged into one top snack bar state, and most user actions are passed to the view as
 * events.
 */
package com.dalritix.dalritix.v2.view.townwalk.home.towncertification.map

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.model.townwalk.domain.towncertification.AreaType
import com.dalritix.dalritix.v2.data.repository.townwalk.towncertification.TownCertificationRepository
import com.dalritix.dalritix.v2.data.repository.townwalk.towncertification.TownCertificationRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.livedata.Event
import com.dalritix.dalritix.v2.view.townwalk.common.gps.FakeGpsState
import com.dalritix.dalritix.v2.view.townwalk.common.geocoding.PointInPolygonUtil
import com.dalritix.dalritix.v2.view.townwalk.common.geocoding.getAddress
import com.dalritix.dalritix.v2.view.townwalk.common.location.DefaultLocation
import com.dalritix.dalritix.v2.view.townwalk.common.location.NormalLocation
import com.dalritix.dalritix.v2.view.townwalk.common.location.NullLocation
import com.dalritix.dalritix.v2.view.townwalk.common.location.TownWalkLocation
import com.dalritix.dalritix.v2.view.townwalk.common.view.TopSnackBarState
import com.dalritix.dalritix.v2.view.townwalk.home.towncertification.map.TownCertificationMapEvent.CertificationButtonClickEvent
import com.dalritix.dalritix.v2.view.townwalk.home.towncertification.map.TownCertificationMapEvent.CertifyCancelEvent
import com.dalritix.dalritix.v2.view.townwalk.home.towncertification.map.TownCertificationMapEvent.CertifyEvent
import com.dalritix.dalritix.v2.view.townwalk.home.towncertification.map.TownCertificationMapEvent.CertifyFailureEvent
import com.dalritix.dalritix.v2.view.townwalk.home.towncertification.map.TownCertificationMapEvent.CertifySuccessEvent
import com.dalritix.dalritix.v2.view.townwalk.home.towncertification.map.TownCertificationMapEvent.FakeGpsEvent
import com.dalritix.dalritix.v2.view.townwalk.home.towncertification.map.TownCertificationMapEvent.ForeignCertificationEvent
import com.dalritix.dalritix.v2.view.townwalk.home.towncertification.map.TownCertificationMapEvent.GeocodingEvent
import com.dalritix.dalritix.v2.view.townwalk.home.towncertification.map.TownCertificationMapEvent.GeocodingFailureEvent
import com.dalritix.dalritix.v2.view.townwalk.home.towncertification.map.TownCertificationMapEvent.GpsInfoButtonClickEvent
import com.dalritix.dalritix.v2.view.townwalk.home.towncertification.map.TownCertificationMapEvent.LocationPermissionRequestEvent
import com.dalritix.dalritix.v2.view.townwalk.home.towncertification.map.TownCertificationMapEvent.LocationUpdateEvent
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TownCertificationMapViewModel(savedStateHandle: SavedStateHandle) : BaseViewModel() {

    private val userRepository: UserRepository by lazy { UserRepositoryImpl.getInstance() }

    private val townCertificationRepository: TownCertificationRepository by lazy { TownCertificationRepositoryImpl.newInstance() }

    /**
     * Read from the user repository on every access, so certifyArea sends whatever token is
     * current when the request starts.
     */
    private val bearerToken: String
        get() = userRepository.bearerToken

    private val _satelliteCount = MutableLiveData<Int>()
    val satelliteCount: LiveData<Int> = _satelliteCount

    /**
     * Written only by updateZoomState and not exposed; it feeds the snack bar state and nothing
     * else.
     */
    private val _isMinZoom = MutableLiveData<Boolean>()

    private val _alertMessageState = MediatorLiveData<TopSnackBarState>()
    val alertMessageState: LiveData<TopSnackBarState> = _alertMessageState

    /**
     * Starts as DefaultLocation, so the address stays null until a real fix turns it into a
     * NormalLocation.
     */
    private val _currentLocation = MutableLiveData<TownWalkLocation>(DefaultLocation)
    val currentLocation: LiveData<TownWalkLocation> = _currentLocation

    private val _currentAddress = MediatorLiveData<String?>()
    val currentAddress: LiveData<String?> = _currentAddress

    /**
     * Null when the saved state has no string for this key or it matches no AreaType; certifyArea
     * then returns without doing anything.
     */
    val areaType: AreaType? = AreaType.getAreaTypeByString(savedStateHandle.get<String>("EXTRA_AREA_TYPE"))

    // On a geocoding failure the location is reset and the view is told about it.
    private val geocodingCoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            launch {
                // Passing null to update is the same path updateCurrentLocation takes for a
                // missing fix; the address mediator then reacts to the new value.
                _currentLocation.value = _currentLocation.value?.update(null)
                geocodingFailureEvent()
            }
        }
    }

    /**
     * Kept apart from viewEvent: certification outcomes and cancel or confirm actions go through
     * this Event-wrapped stream.
     */
    private val _dialogViewEvent = MutableLiveData<Event<Any>>()
    val dialogViewEvent: LiveData<Event<Any>> = _dialogViewEvent


    init {
        _alertMessageState.value = TopSnackBarState.NONE

        // Each source fills in the other's missing value: no zoom update yet counts as not at min
        // zoom, and no satellite count yet counts as 1. A first count of 0 therefore gives
        // getTopSnackBarState(0, false).
        _alertMessageState.addSource(_satelliteCount) {
            _alertMessageState.value = TopSnackBarState.getTopSnackBarState(it, _isMinZoom.value ?: false)
        }
        _alertMessageState.addSource(_isMinZoom) {
            _alertMessageState.value = TopSnackBarState.getTopSnackBarState(_satelliteCount.value ?: 1, it)
        }

        // The address is not fetched here. A default or null location clears it, and a normal one
        // only emits GeocodingEvent, so the address keeps its old value until fetchAddress posts a
        // new one.
        _currentAddress.addSource(_currentLocation) { currentLocation ->
            when (currentLocation) {
                is DefaultLocation, is NullLocation -> _currentAddress.value = null
                is NormalLocation -> {
                    viewEvent(GeocodingEvent(currentLocation))
                }
            }
        }
    }

    private fun dialogViewEvent(content: Any) {
        _dialogViewEvent.value = Event(content)
    }

    fun fetchAddress(location: NormalLocation) {

        launch(Dispatchers.Main,
            exceptionHandler = geocodingCoroutineExceptionHandler
        ) {
            // Outside the polygon the view gets ForeignCertificationEvent, no geocoding request is
            // made and the address is left unchanged.
            if (!PointInPolygonUtil.isPointInPolygon(location)) {
                viewEvent(ForeignCertificationEvent)
                return@launch
            }
            withContext(Dispatchers.IO) {
                val geocoding =
                    townCertificationRepository.getGeocoding("${location.latitude},${location.longitude}")
                // postValue is needed because this runs on the IO dispatcher. The value reaches
                // observers later on the main thread, so currentAddress.value can briefly lag
                // behind.
                _currentAddress.postValue(geocoding.getAddress())
            }
        }
    }

    fun certifyArea() {
        if (areaType == null) return
        // Read once before the request starts, so the success event names the same address that
        // was sent even if the location changes meanwhile.
        val currentAddress = currentAddress.value ?: return

        launch {
            val response = withContext(Dispatchers.IO) {
                townCertificationRepository.certifyArea(bearerToken, currentAddress, areaType)
            }
            // error.code may be null and is passed on to the failure event as it is.
            response.result(onSuccess = {
                certifySuccessEvent(currentAddress)
            }, onError = { error ->
                certifyFailureEvent(error.code)
            })
        }
    }

    fun updateSatelliteCount(satelliteCount: Int) {
        // 별도의 가공 없이 할당한다.
        _satelliteCount.value = satelliteCount
    }

    fun updateZoomState(minZoom: Double, currentZoomLevel: Double) {
        // Exact Double equality: a minimum of 5.0 and a current level of 5.0 give true, but 5.0001
        // gives false.
        _isMinZoom.value = minZoom == currentZoomLevel
    }

    fun updateCurrentLocation(location: Location?) {
        // Falls back to DefaultLocation when there is no current value or when update returns
        // null.
        _currentLocation.value = _currentLocation.value?.update(location) ?: DefaultLocation
    }

    fun fakeGpsEvent() {
        viewEvent(FakeGpsEvent(FakeGpsState.FAKE))
    }

    fun locationUpdateEvent() {
        viewEvent(LocationUpdateEvent)
    }

    fun locationPermissionRequestEvent() {
        viewEvent(LocationPermissionRequestEvent)
    }

    fun gpsInfoButtonClickListener() {
        viewEvent(GpsInfoButtonClickEvent)
    }

    fun certificationEvent() {
        // The button is ignored while the location is still default or null, because certifying
        // needs a real fix.
        if (currentLocation.value is NormalLocation) {
            viewEvent(CertificationButtonClickEvent)
        }
    }

    private fun geocodingFailureEvent() {
        viewEvent(GeocodingFailureEvent)
    }

    fun certifyCancelEvent() {
        dialogViewEvent(CertifyCancelEvent)
    }

    private fun certifySuccessEvent(certifiedAddress: String) {
        dialogViewEvent(CertifySuccessEvent(areaType, certifiedAddress))
    }

    private fun certifyFailureEvent(errorCode: Int?) {
        dialogViewEvent(CertifyFailureEvent(errorCode))
    }

    fun certifyEvent() {
        dialogViewEvent(CertifyEvent)
    }
}
