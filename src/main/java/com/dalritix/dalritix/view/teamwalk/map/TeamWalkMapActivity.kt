/*
 * Map flow: onCreate only wires the views, and initData runs once the Naver map is ready, handing
 * the challenge to the presenter. The presenter then drives the screen through setStamp,
 * setMarkers, initStartCourse, the receiver registration calls, registerGeofence,
 * checkMockLocation and startLocationTracking. The pager and the markers are linked both ways: a
 * page change goes to presenter.selectedMarker, and a marker click sets the pager's current item.
 * Location fixes reach the presenter only while the user takes part in the stamp challenge.
 * onDestroy stops the updates, removes the receiver and cancels the presenter's job.
 */
package com.dalritix.dalritix.view.teamwalk.map

import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.NaverMapBaseViewBindingActivity
import com.dalritix.dalritix.databinding.ActivityTeamWalkMapBinding
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.model.teamwalk.challenge.TeamWalkChallengeInfo
import com.dalritix.dalritix.model.teamwalk.challenge.TeamWalkStampItem
import com.dalritix.dalritix.receiver.TeamWalkGeofenceBroadcastReceiver
import com.dalritix.dalritix.util.LocationUtils
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.view.teamwalk.TeamWalkPermission
import com.dalritix.dalritix.view.teamwalk.map.adapter.TeamWalkCourseAdapter
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.naver.maps.geometry.LatLng
import com.naver.maps.map.CameraAnimation
import com.naver.maps.map.CameraUpdate
import com.naver.maps.map.NaverMap
import com.naver.maps.map.overlay.Marker
import com.naver.maps.map.overlay.OverlayImage

/**
 * The course map of a team-walk challenge: one marker per stamp place, the course cards below,
 * and, for a stamp challenge that the user joined, the stamps checked against the current location.
 */
class TeamWalkMapActivity : NaverMapBaseViewBindingActivity<ActivityTeamWalkMapBinding>(), TeamWalkMapContract.View, TeamWalkPermission {

    /**
     * The presenter is attached to this activity on first use.
     */
    private val presenter: TeamWalkMapContract.Presenter by lazy { TeamWalkMapPresenter().also { it.attachView(this) } }
    /**
     * Kept so that a redraw can take the previous markers off the map.
     */
    private val markers = arrayListOf<Marker>()
    private var courseAdapter: TeamWalkCourseAdapter? = null
    /**
     * -1 means no starting course was given.
     */
    private var initCourseIndex = -1
    private val locationClient by lazy { LocationServices.getFusedLocationProviderClient(this) }
    /**
     * Each geofence broadcast asks the presenter to refresh the stamp view.
     */
    private val geofenceReceiver = TeamWalkGeofenceBroadcastReceiver { presenter.updateStampView() }

    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            // A result without a last location is ignored.
            val location = result.lastLocation ?: return
            // Participation is checked again on every fix.
            if (presenter.isStampChallengeParticipate()) presenter.checkAchieveStamp(this@TeamWalkMapActivity, location)
        }
    }

    override fun setBinding(layoutInflater: LayoutInflater): ActivityTeamWalkMapBinding {
        return ActivityTeamWalkMapBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    /**
     * Loading waits for the map, so setMarkers has a map to draw on.
     */
    override fun NaverMap.initNaverMap() {
        initData()
    }

    override fun initData() {
        // Defaults to -1 when the extra is missing.
        initCourseIndex = intent.getIntExtra("EXTRA_INIT_COURSE_INDEX", -1)
        @Suppress("DEPRECATION")
        val challengeInfo = intent.getSerializableExtra("EXTRA_CHALLENGE_INFO") as? TeamWalkChallengeInfo
        // A missing extra, or one of another type, shows a toast and closes the screen before the
        // presenter is given any data.
        if (challengeInfo == null) {
            DalriTixApp.string(R.string.error_try_again).toToast(this)
            finish()
            return
        }
        presenter.initData(challengeInfo)
    }

    override fun initView() {
        binding.ivBack.setOnClickListener { finish() }
        binding.ivCurrentLocation.setOnClickListener { moveToCurrentLocation() }
        // Every page shown, whether by a swipe, setCurrentItem or a marker click, is passed to the
        // presenter as the selected index.
        binding.vpCourse.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                presenter.selectedMarker(position)
            }
        })
    }

    /**
     * Shows the course the screen was opened for, or the whole course when none was given.
     */
    override fun initStartCourse() {
        if (initCourseIndex > -1) {
            // The jump is immediate, without animation. selectedMarker is also called directly, so
            // the selection takes place even when no page change is reported.
            binding.vpCourse.setCurrentItem(initCourseIndex, false)
            presenter.selectedMarker(initCourseIndex)
        } else {
            // Fits the whole course with 60 dp padding. If the bounds are null, the camera stays
            // where it is.
            presenter.fitBounds?.let { naverMap?.moveCamera(CameraUpdate.fitBounds(it, Utils.dpToPx(60))) }
        }
    }

    override fun registerGeofenceReceiver() {
        val filter = IntentFilter("com.dalritix.dalritix.teamwalk.action.GEOFENCE_UPDATE_VIEW")
        // Registered as not exported, so the receiver only takes broadcasts sent from within this
        // app.
        ContextCompat.registerReceiver(this, geofenceReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun unregisterGeofenceReceiver() {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. Catching it lets this run from onDestroy even when the receiver was
            // never registered or was already removed.
            unregisterReceiver(geofenceReceiver)
        } catch (e: IllegalArgumentException) {
            CLog.i("등록된 teamWalkGeofenceReceiver 없음")
        }
    }

    override fun registerGeofence() {
        if (hasLocationPermission(this)) {
            // The broadcast is limited to this app's package and is only sent when location
            // permission is held.
            sendBroadcast(Intent("com.dalritix.dalritix.teamwalk.action.GEOFENCE_RESISTER").setPackage(packageName))
        }
    }

    @SuppressLint("MissingPermission")
    override fun checkMockLocation() {
        if (!hasLocationPermission(this)) return
        locationClient.lastLocation.addOnSuccessListener { location ->
            if (LocationUtils.isMockLocation(location)) {
                DalriTixApp.string(R.string.error_try_again).toToast(this)
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun startLocationTracking() {
        // No updates are requested without permission or when the user is not a participant.
        if (!hasLocationPermission(this) || !presenter.isStampChallengeParticipate()) return
        val request = LocationRequest.Builder(LOCATION_INTERVAL).build()
        // The callbacks are delivered on the main looper, so locationCallback runs on the UI
        // thread.
        locationClient.requestLocationUpdates(request, locationCallback, Looper.getMainLooper())
    }

    @SuppressLint("MissingPermission")
    private fun moveToCurrentLocation() {
        if (!hasLocationPermission(this)) return
        locationClient.lastLocation.addOnSuccessListener { location ->
            location ?: return@addOnSuccessListener
            naverMap?.moveCamera(CameraUpdate.scrollTo(LatLng(location)).animate(CameraAnimation.Easing))
        }
    }

    /**
     * One marker per stamp place; the selected one is drawn on top and centred.
     */
    override fun setMarkers(stampList: ArrayList<TeamWalkStampItem>) {
        val map = naverMap ?: return
        // Old markers are detached before new ones are drawn, so redrawing does not stack markers.
        markers.forEach { it.map = null }
        markers.clear()
        stampList.forEachIndexed { index, item ->
            markers += Marker(LatLng(item.latitude, item.longitude)).apply {
                captionText = item.title
                icon = OverlayImage.fromResource(
                    if (item.isCompleted) R.drawable.ic_teamwalk_marker_complete else R.drawable.ic_teamwalk_marker
                )
                // The selected marker gets zIndex 1, so it is drawn above the others at 0.
                zIndex = if (item.isSelected) 1 else 0
                setOnClickListener {
                    // The click only moves the pager, and the selection then flows through
                    // onPageSelected. Returning true consumes the click.
                    binding.vpCourse.currentItem = index
                    true
                }
                this.map = map
            }
            if (item.isSelected) {
                // The camera eases to each selected item, which with one selected item centres the
                // map on it.
                map.moveCamera(CameraUpdate.scrollTo(LatLng(item.latitude, item.longitude)).animate(CameraAnimation.Easing))
            }
        }
    }

    override fun setStamp(stampList: ArrayList<TeamWalkStampItem>) {
        courseAdapter = TeamWalkCourseAdapter(stampList)
        binding.vpCourse.adapter = courseAdapter
    }

    override fun onDestroy() {
        // Location updates are stopped and the receiver removed before the presenter's job is
        // cancelled, so no callback reaches the presenter after cancellation.
        locationClient.removeLocationUpdates(locationCallback)
        unregisterGeofenceReceiver()
        presenter.jobCancel()
        super.onDestroy()
    }

    companion object {
        /**
         * 10,000 ms, so location updates are requested about every 10 seconds.
         */
        private const val LOCATION_INTERVAL = 10_000L
    }
}
