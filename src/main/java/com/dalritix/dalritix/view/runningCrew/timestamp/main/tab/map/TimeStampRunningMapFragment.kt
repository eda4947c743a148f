/*
 * Shows one crew member's running record as a route on a fixed, non-interactive Naver map inside a
 * template view that can be shared as a screenshot. When the view is created, the template is set
 * up and a map child fragment is found or added. Once the map reports ready, it is configured and
 * the record read from the host activity is passed to the presenter. showLocationPaths takes a
 * coordinate list, draws the path with start and end markers, and fits the camera to it.
 * startSharedByRunningMap snapshots the map into the template before asking the context to capture
 * it, and onDestroyView detaches the overlays and drops pending handler tasks.
 */
package com.dalritix.dalritix.view.runningCrew.timestamp.main.tab.map

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseRecyclerViewAdapter
import com.dalritix.dalritix.databinding.FragmentTimeStampRunningMapBinding
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.view.runningCrew.timestamp.TimeStampRunningMapTemplate
import com.dalritix.dalritix.view.runningCrew.timestamp.main.TimeStampRunningContract
import com.dalritix.dalritix.view.timestamp.base.TimeStampBaseFragment
import com.dalritix.dalritix.view.timestamp.data.TimeStampTemplateData
import com.dalritix.dalritix.view.timestamp.livedata.TimeStampResetLiveData
import com.dalritix.util.network.model.RunningRecord
import com.naver.maps.geometry.LatLng
import com.naver.maps.geometry.LatLngBounds
import com.naver.maps.map.CameraAnimation
import com.naver.maps.map.CameraUpdate
import com.naver.maps.map.LocationTrackingMode
import com.naver.maps.map.MapFragment
import com.naver.maps.map.NaverMap
import com.naver.maps.map.NaverMapOptions
import com.naver.maps.map.OnMapReadyCallback
import com.naver.maps.map.overlay.Align
import com.naver.maps.map.overlay.Marker
import com.naver.maps.map.overlay.PathOverlay
import com.naver.maps.map.util.MarkerIcons

import org.joda.time.DateTime

/**
 *  타임스탬프 > 러닝 기록지 > 지도 > 러닝 뷰
 */
class TimeStampRunningMapFragment : TimeStampBaseFragment(), TimeStampRunningMapContract.View,
    TimeStampRunningMapTemplate, OnMapReadyCallback {

    companion object {
        /**
         * Packs the reset flag into the fragment arguments with the base helper; onViewCreated
         * later passes isResetTemplate on to initTemplate.
         */
        fun newInstance(isResetTemplate: Boolean) =
            TimeStampRunningMapFragment().apply {
                arguments = getTimeStampBundle(isResetTemplate)
            }
    }

    override var isTemplateTabVisible: Boolean = false
    override val accelerateInterpolator: Interpolator by lazy { AccelerateInterpolator() }
    /**
     * These initializers run at construction, before initTemplateData assigns fresh values.
     */
    override var templateDate: DateTime = selectedDate
    override var templateTime: DateTime = currentTime
    override var templateValue: Int = steps
    override var templateHeight = 0f
    /**
     * At construction the fragment is not attached, so activity is null, the safe cast fails and
     * this starts as null until initTemplateData runs.
     */
    override var templateRecord: RunningRecord.Result? = recordData
    override var templateViewBinding: ViewBinding? = null
    override var templateAdapter: BaseRecyclerViewAdapter<TimeStampTemplateData, RecyclerView.ViewHolder>? = null
    /**
     * This layout offers no template button, night image or template image, so all three report
     * null.
     */
    override val templateButton: FrameLayout?
        get() = null
    override val nightImageView: ImageView?
        get() = null
    override val templateImageView: ImageView?
        get() = null
    override val templateParentView: ViewGroup
        get() = binding.root
    override val templateView: ViewGroup
        get() = binding.clTemplate
    override val templateRecyclerView: RecyclerView
        get() = binding.rvTemplate

    private var _binding: FragmentTimeStampRunningMapBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so delayed callbacks check
     * bindingInitialized first.
     */
    private val binding: FragmentTimeStampRunningMapBinding get() = _binding!!
    /**
     * Also requires isAdded, so a detached fragment whose binding was not yet cleared still counts
     * as not ready.
     */
    val bindingInitialized: Boolean get() = _binding != null && isAdded
    /**
     * Set only in onMapReady; until then the path overlay and markers get a null map and stay
     * hidden.
     */
    private var naverMap: NaverMap? = null
    /**
     * Created on first use and then kept, so a later showLocationPaths call does not move either
     * marker.
     */
    private var startMarker: Marker? = null
    private var endMarker: Marker? = null
    private val pathOverlay by lazy { PathOverlay() }
    private val presenter by lazy { TimeStampRunningMapPresenter(this) }
    /**
     * Tied to the main looper; every pending snapshot and screenshot task on it is removed in
     * onDestroyView.
     */
    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * 크루원 기록 데이터 전달
     */
    private val recordData: RunningRecord.Result?
        get() = (activity as? TimeStampRunningContract.View)?.getCurrentRecord()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTimeStampRunningMapBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTemplate(context, viewLifecycleOwner, layoutInflater, isResetTemplate)
        initView(savedInstanceState)
    }

    private fun initView(savedInstanceState: Bundle?) {
        val options = NaverMapOptions().useTextureView(true).translucentTextureSurface(true)
        // Reuses a map fragment the child fragment manager already holds in R.id.map, and
        // otherwise adds a new one. The options apply only to the new one, and commitNow attaches
        // it before getMapAsync is called.
        val mapFragment = (childFragmentManager.findFragmentById(R.id.map) as? MapFragment)
            ?: MapFragment.newInstance(options).also {
                childFragmentManager.beginTransaction().add(R.id.map, it).commitNow()
            }
        mapFragment.getMapAsync(this)
    }

    override fun initData() {
        super.initData()
        initTemplateData()
    }

    /**
     * Rereads the base fragment's date, time and steps and the activity's current record into the
     * template fields.
     */
    override fun initTemplateData() {
        templateDate = selectedDate
        templateTime = currentTime
        templateValue = steps
        templateRecord = recordData
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 마커와 경로 오버레이를 지도에서 제거
        startMarker?.map = null
        startMarker = null
        endMarker?.map = null
        endMarker = null
        // pathOverlay is lazy, so this creates it if it was never drawn before detaching it.
        pathOverlay.setMap(null)
        // Passing null clears every pending task, so no snapshot callback later touches the
        // destroyed view.
        handler.removeCallbacksAndMessages(null)

        // Cleared after the overlays are detached so that later callbacks see bindingInitialized
        // as false.
        _binding = null
        templateViewBinding = null
    }

    override fun onMapReady(naverMap: NaverMap) {
        naverMap.apply {
            // 지도 유형
            mapType = NaverMap.MapType.Basic
            // 실내지도 비활성화
            isIndoorEnabled = false
            // 야간 모드 - 밝기에 따른 지도 스타일 변경
            isNightModeEnabled = false
            // 건물 높이 - 펼쳐진 건물의 높이를 설정 (0~1)
            buildingHeight = 0f
            // 심볼 최소 한계 기울기 -> 지도 배율과 심볼 크기를 고정 (0~1)
            symbolPerspectiveRatio = 0f
            // UI Setting
            uiSettings.apply {
                isCompassEnabled = false
                isScaleBarEnabled = false
                isZoomControlEnabled = false
                isLocationButtonEnabled = false
                isTiltGesturesEnabled = false
                // With every move, zoom, tilt and rotate gesture off, the map stays a still
                // picture of the route.
                isScrollGesturesEnabled = false
                isZoomGesturesEnabled = false
                isRotateGesturesEnabled = false
                isStopGesturesEnabled = true
            }
            // 위치 추적 모드: 카메라가 위치를 따라가지 않음
            locationTrackingMode = LocationTrackingMode.NoFollow
        }
        this.naverMap = naverMap
        // The record is read from the activity at this moment, not from templateRecord.
        presenter.convertRecordCoordinates(recordData)
    }

    /*---------------------------------------------
        러닝맵 템플릿 레이아웃
     ---------------------------------------------*/
    override fun showLocationPaths(locations: ArrayList<LatLng>) {
        if (!bindingInitialized) return
        // 이동 경로 표시 및 시작/종료 마커 추가
        pathOverlay.apply {
            // Detaching first means a list with fewer than two points, which cannot form a path,
            // leaves no route on the map.
            map = null
            if (locations.size >= 2) {
                coords = locations
                color = DalriTixApp.color(R.color.c_ff5b37)
                width = Utils.dpToPx(8)
                outlineWidth = 0
                map = naverMap

                // 시작 마커
                locations.firstOrNull()?.let {
                    // Created only once; a second list with other endpoints keeps the first
                    // markers where they were.
                    if (startMarker == null) {
                        startMarker = Marker(it).apply {
                            captionText = DalriTixApp.string(R.string.start)
                            setCaptionAligns(Align.Top)
                            captionColor = DalriTixApp.color(R.color.c_999999)
                            captionHaloColor = Color.WHITE
                            icon = MarkerIcons.BLACK
                            iconTintColor = DalriTixApp.color(R.color.c_999999)
                            width = Utils.dpToPx(25)
                            height = Utils.dpToPx(35)
                            zIndex = 5
                        }.apply { map = naverMap }
                    }
                }

                // 종료 마커
                locations.lastOrNull()?.let {
                    if (endMarker == null) {
                        endMarker = Marker(it).apply {
                            captionText = DalriTixApp.string(R.string.end)
                            setCaptionAligns(Align.Top)
                            captionColor = Color.parseColor("#ff5b37")
                            captionHaloColor = Color.WHITE
                            icon = MarkerIcons.BLACK
                            iconTintColor = Color.parseColor("#ff5b37")
                            width = Utils.dpToPx(25)
                            height = Utils.dpToPx(35)
                            // Drawn above the start marker, which has zIndex 5, so the end marker
                            // stays on top when a loop route ends where it began.
                            zIndex = 10
                        }.apply { map = naverMap }
                    }
                }
            }
        }
        // 마지막 위치 표시
        naverMap?.let { map ->
            // 경로의 마지막 좌표
            val currentPosition = locations.lastOrNull() ?: return@let
            // 위치 오버레이는 숨기고 마지막 좌표로 이동
            map.locationOverlay.apply {
                // The location dot is hidden; only its position is moved to the last point.
                isVisible = false
                position = currentPosition
            }
            // 위치/경로 데이터가 포함된 범위가 보기에 완전히 표시되도록 카메라 위치를 조정
            val bounds = LatLngBounds.from(locations)
            // Fits all points with 60dp of padding; for an empty list the earlier return skips
            // this step.
            map.moveCamera(CameraUpdate.fitBounds(bounds, Utils.dpToPx(60)).animate(CameraAnimation.Easing))
        }
    }

    /**
     * Steps in order: post, take the map snapshot, wait 300ms, put the bitmap in the template,
     * post the capture of clTemplate, then clear the image 100ms later. Does nothing if the map is
     * not ready yet.
     */
    fun startSharedByRunningMap() {
        naverMap?.let { map ->
            handler.post {
                map.takeSnapshot(true) { bitmap ->
                    handler.postDelayed({
                        // The 300ms delay can outlast the view, so the binding is checked before
                        // the image is set.
                        if (!bindingInitialized) return@postDelayed
                        setTempImage(bitmap)
                        handler.post {
                            (context as? TimeStampRunningContract.OnTakeScreenShotListener)?.takeScreenShot(
                                binding.clTemplate
                            )
                            // The snapshot image is shown only briefly, around the capture, and
                            // then removed from the template.
                            handler.postDelayed({ setTempImage(null) }, 100)
                        }
                    }, 300)
                }
            }
        }
    }

    override fun observeTimeStampLiveData() {
        // 템플릿 리셋
        TimeStampResetLiveData.get().observe(viewLifecycleOwner) {
            // Only the value 2 resets this template; other values are ignored here.
            if (it == 2) {
                resetTemplate()
            }
        }
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // The menu visibility given to this fragment is stored as the template tab's visibility.
        isTemplateTabVisible = menuVisible
    }

}
