/*
 * Shows one saved running record on a Naver map and lets the user edit its difficulty rating,
 * location and one-line memo, delete it, or go on to the timestamp sharing screen. onCreate reads
 * the record id from the intent, wires the listeners, then asks the presenter for the record.
 * setRunningInfo, one of the contract's View methods, draws the route and fills the stats and
 * diary. Edits go out as presenter calls keyed by recordId, from the click, focus-loss and IME
 * Done handlers. The isEditLineMemo flag is shared by these handlers so that a memo is sent only
 * after its text changed. The path overlay and markers are created on first use and detached from
 * the map in onDestroy.
 */
package com.dalritix.dalritix.view.runningCrew.record

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.NaverMapBaseViewBindingActivity
import com.dalritix.dalritix.databinding.ActivityRunningCrewRecordBinding
import com.dalritix.dalritix.dialog.CommonDialog
import com.dalritix.dalritix.dialog.runningCrew.RunningAchieveGoalPopup
import com.dalritix.dalritix.extensions.applyStyle
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.hideKeyboard
import com.dalritix.dalritix.extensions.ifTrue
import com.dalritix.dalritix.extensions.showKeyboard
import com.dalritix.dalritix.extensions.toArrayList
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.permission.withPermissions
import com.dalritix.dalritix.util.DialogUtils
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType
import com.dalritix.dalritix.v2.view.running.view.RunningUtils
import com.dalritix.dalritix.view.runningCrew.timestamp.main.TimeStampRunningActivity
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor
import com.dalritix.util.network.model.RunningRecord
import com.naver.maps.geometry.LatLng
import com.naver.maps.geometry.LatLngBounds
import com.naver.maps.map.CameraAnimation
import com.naver.maps.map.CameraUpdate
import com.naver.maps.map.NaverMap
import com.naver.maps.map.overlay.Align
import com.naver.maps.map.overlay.Marker
import com.naver.maps.map.overlay.PathOverlay
import com.naver.maps.map.util.MarkerIcons
import org.joda.time.DateTime
import org.joda.time.Duration
import java.util.Locale

class RunningRecordActivity :
    NaverMapBaseViewBindingActivity<ActivityRunningCrewRecordBinding>(),
    RunningRecordContract.View,
    View.OnClickListener,
    View.OnFocusChangeListener,
    TextView.OnEditorActionListener,
    HandleEdgeToEdgeWithColor {
    companion object {
        /**
         * Result key set to true by moveBackPage, so the caller can tell that the record was
         * deleted rather than just closed.
         */
        const val EXTRA_IS_DELETE_RECORD: String = "EXTRA_IS_DELETE_RECORD"
    }

    /**
     * Stays -1 when the intent has no record id; loadIntent then shows the not-found dialog, but
     * every presenter call still passes this value.
     */
    private var recordId: Int = -1
    /**
     * Read from the launching intent in loadData and handed back unchanged in onBackPressed's
     * result.
     */
    private var isGoalAchieve = false
    /**
     * Null until setRunningInfo copies the server rating; a null rating leaves the difficulty
     * images as they are.
     */
    private var rating: Int? = null
    /**
     * Set to true by any text change in etOneLineNote. It is cleared after a Done-key save or a
     * diary refresh, so the focus-loss handler skips memos that were not edited.
     */
    private var isEditLineMemo = false
    private var goalType: RunningType = RunningType.FREE_TIME
    /**
     * Computed from the default FREE_TIME type at construction; setRunningInfo overwrites it with
     * the record's own goal id.
     */
    private var goalId: Int = RunningUtils.getRunningTypeId(goalType)
    /**
     * Raw end timestamp kept for showGoalAchievePopup, which formats it only when it is non-empty.
     */
    private var endDateTime: String? = null
    /**
     * Both markers are created only the first time a path with more than two points is drawn.
     * Later calls leave them at their first positions.
     */
    private var startMaker: Marker? = null
    private var endMarker: Marker? = null
    /**
     * One overlay instance is reused for every redraw; only its coords and styling are replaced.
     */
    private val pathOverlay: PathOverlay by lazy { PathOverlay() }
    private val presenter: RunningRecordContract.Presenter by lazy { RunningRecordPresenter(this) }

    /**
     * Function reference, so the base class calls setWhiteStatusBar itself when it applies the
     * legacy system bar style.
     */
    override val applyLegacySystemBarStyle = ::setWhiteStatusBar
    override val statusBarColorResId: Int? = R.color.white
    override val isStatusBarLight: Boolean? = true

    override fun setBinding(layoutInflater: LayoutInflater): ActivityRunningCrewRecordBinding {
        return ActivityRunningCrewRecordBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAppBarColor(R.color.white)
        setAppBarTitleColor(R.color.c_111111)
        setAppBarTitle(R.string.running_crew_record_title)
        setBackButtonImage(R.drawable.ic_close_darkgray)
        setAppBarMenuImage(R.drawable.hc_ic_delete_black)
        // Order matters: recordId must be set before loadData sends it to the presenter, and
        // listeners are attached before any data can arrive.
        loadIntent()
        initView()
        loadData()
    }

    /* 툴바 backPress */
    override fun onBackPressed() {
        // Focus is cleared first so that a pending address or memo edit is sent by onFocusChange
        // before the screen closes.
        clearFocus()
        val extra = Intent()
        extra.putExtra("EXTRA_IS_GOAL_ACHIEVE", isGoalAchieve)
        setResult(Activity.RESULT_OK, extra)
        super.onBackPressed()
    }

    /* 툴바 backButton 클릭 */
    override fun onClickAppBarBackBtn() {
        onBackPressed()
    }

    /* 툴바 옵션 버튼 클릭 */
    override fun onClickAppBarMenuBtn() {
        clearFocus()
        val title = DalriTixApp.string(R.string.running_crew_record_delete_popup_title)
        val negativeText = DalriTixApp.string(R.string.no)
        val positiveText = DalriTixApp.string(R.string.yes)
        DialogUtils.showDialog(supportFragmentManager, title, negativeText, positiveText, object : CommonDialog.TwoButtonClickListener {
            override fun onClick(dialog: CommonDialog, isNegative: Boolean) {
                // Deletion is requested only on the positive button; the dialog is dismissed in
                // both cases.
                if (!isNegative) presenter.deleteRunningRecord(this@RunningRecordActivity, recordId)
                dialog.dismiss()
            }
        })
    }

    /* Map init */
    override fun NaverMap.initNaverMap() {
        // The user's own location is hidden by making the overlay invisible and shrinking its icon
        // and accuracy circle to zero, so only the recorded route shows.
        locationOverlay.apply {
            this.isVisible = false
            iconWidth = 0
            iconHeight = 0
            circleRadius = 0
        }
    }

    private fun loadIntent() {
        // A null intent or a missing extra both fall back to -1, which the check below treats as
        // not found.
        recordId = intent?.getIntExtra("EXTRA_RECORD_ID", -1) ?: -1
        if (recordId < 0) {
            val errorMsg = DalriTixApp.string(R.string.running_crew_not_found_record)
            val positiveBtnText = DalriTixApp.string(R.string.confirm)
            DialogUtils.showDialog(supportFragmentManager, errorMsg, positiveBtnText, object : CommonDialog.OneButtonClickListener {
                override fun onClick(dialog: CommonDialog) { onBackPressed() }
            })
        }
    }

    private fun initView() {
        if (bindingInitialized) {
            binding.apply {
                // Bound reference to this activity's onClick, so every difficulty icon is routed
                // through the same when-dispatch on the view id.
                ivDifficulty1.setOnClickListener(::onClick)
                ivDifficulty2.setOnClickListener(::onClick)
                ivDifficulty3.setOnClickListener(::onClick)
                ivDifficulty4.setOnClickListener(::onClick)
                ivDifficulty5.setOnClickListener(::onClick)
                ivDifficulty6.setOnClickListener(::onClick)
                ivDifficulty7.setOnClickListener(::onClick)
                ivEditAddress.setOnClickListener(::onClick)
                etAddress.onFocusChangeListener = this@RunningRecordActivity
                etAddress.setOnEditorActionListener(this@RunningRecordActivity)
                etOneLineNote.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    // Any change counts as an edit, including text written by code through
                    // setText.
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { isEditLineMemo = true }
                    override fun afterTextChanged(s: Editable?) {}
                })
                etOneLineNote.onFocusChangeListener = this@RunningRecordActivity
                etOneLineNote.setOnEditorActionListener(this@RunningRecordActivity)
                tvShareBtn.setOnClickListener(::onClick)
            }
        }
    }

    private fun loadData() {
        // The default is false when the caller sends no goal flag.
        isGoalAchieve = intent.getBooleanExtra("EXTRA_IS_GOAL_ACHIEVE", false)
        presenter.getRunningRecord(recordId)
    }

    override fun showLocationPaths(locations: ArrayList<LatLng>, delayInMillis: Long) {
        if (bindingInitialized) {
            // An empty route shows the no-coordinates placeholder instead of touching the map.
            if (locations.isNotEmpty()) {
                binding.ivNotCoordinates.gone()
                // Drawing is posted on the map view after delayInMillis. The map setup may still
                // be finishing when data arrives, so the drawing waits for it to settle.
                binding.mapView.postDelayed({
                    // Draws when the new route has more than two points, or when the overlay
                    // already holds more than two. For example, a first route of 2 points is
                    // skipped here, but the camera still fits to it below.
                    if (pathOverlay.coords.size > 2 || locations.size > 2) {
                        pathOverlay.apply {
                            coords = locations
                            color = ContextCompat.getColor(this@RunningRecordActivity, R.color.c_ff5b37)
                            width = Utils.dpToPx(8)
                            outlineWidth = 0
                            zIndex = 0
                            map = naverMap
                        }
                        // The end marker is nested inside the start marker block, so both are
                        // created from the same non-empty list.
                        locations.firstOrNull()?.let {
                            if (startMaker == null) {
                                startMaker = Marker(it).apply {
                                    captionText = DalriTixApp.string(R.string.start)
                                    setCaptionAligns(Align.Top)
                                    captionColor = DalriTixApp.color(R.color.c_999999)
                                    captionHaloColor = Color.WHITE
                                    icon = MarkerIcons.BLACK
                                    iconTintColor = DalriTixApp.color(R.color.c_999999)
                                    width = Utils.dpToPx(25)
                                    height = Utils.dpToPx(35)
                                    zIndex = 5
                                    map = naverMap
                                }
                            }
                            locations.lastOrNull()?.let {
                                if (endMarker == null) {
                                    endMarker = Marker(it).apply {
                                        captionText = DalriTixApp.string(R.string.end)
                                        setCaptionAligns(Align.Top)
                                        captionColor = DalriTixApp.color(R.color.c_ff5b37)
                                        captionHaloColor = Color.WHITE
                                        icon = MarkerIcons.BLACK
                                        iconTintColor = DalriTixApp.color(R.color.c_ff5b37)
                                        width = Utils.dpToPx(25)
                                        height = Utils.dpToPx(35)
                                        zIndex = 10
                                        map = naverMap
                                    }
                                }
                            }
                        }
                    }
                    naverMap?.apply {
                        locationOverlay.isVisible = false
                        // Fits the camera to the bounding box of every point with 60dp padding,
                        // animated with easing. This runs even when the path itself was not drawn.
                        val bounds = LatLngBounds.from(locations)
                        moveCamera(CameraUpdate.fitBounds(bounds, Utils.dpToPx(60)).animate(CameraAnimation.Easing))
                    }
                }, delayInMillis)
            } else {
                binding.ivNotCoordinates.visible()
            }
        }
    }

    override fun setRunningInfo(result: RunningRecord.Result?) {
        if (bindingInitialized && result != null) {
            // Each server coordinate pair is read as latitude at index 0 and longitude at index 1.
            val coordinates = result.coordinates.map { LatLng(it[0], it[1]) }.toArrayList()
            showLocationPaths(coordinates)
            goalId = result.goalId
            // typeDetail takes precedence, and the coarser goal type is used only when typeDetail
            // is null.
            goalType = RunningType.toRunningType(result.goal.typeDetail ?: result.goal.type)
            endDateTime = result.endDateTime
            val runningType = goalType.typeName
            val mStartDate = DateTime(result.startDateTime)
            val mEndDate = DateTime(result.endDateTime)
            // Korean locale makes (E) a short Korean weekday name. The time fields below use
            // English AM/PM lowercased, e.g. "07:05 pm".
            val date = mStartDate.toString("yyyy.MM.dd (E)", Locale.KOREA)
            val startTime = mStartDate.toString("hh:mm a", Locale.ENGLISH).lowercase()
            val endTime = mEndDate.toString("hh:mm a", Locale.ENGLISH).lowercase()
            // Running time excludes paused time. For example, 07:00 to 07:40 is 2,400,000 ms, and
            // a delayDateTime of 300,000 leaves 2,100,000 ms. Integer division then gives 35
            // minutes for the calorie figure, and anything under 60,000 ms gives 0.
            val diffTimeMillis = Duration(mStartDate, mEndDate).millis - result.delayDateTime
            val calTimeMinutes = diffTimeMillis / 60000
            checkAddress(result.location)
            binding.apply {
                tvRunningGoal.text = runningType
                tvRunningDate.text = date
                tvRunningDateHour.text = "$startTime - $endTime"
                tvRunningHour.text = RunningUtils.getTimeFormat(diffTimeMillis)
                // A missing distance displays as 0.0km and is also passed as 0.0 to the pace
                // calculation.
                tvRunningDistance.text = "%.1fkm".format((result.distance ?: 0.0))
                tvRunningCalories.text = RunningUtils.calcCaloriesStr(calTimeMinutes)
                val paceTime = RunningUtils.calcPaceTimeMillis(diffTimeMillis, result.distance ?: 0.0)
                val paceText = RunningUtils.getTimeFormat(paceTime, true)
                tvRunningPace.text = "$paceText/km"
                // Only an achieved goal makes the icon clickable to open the goal popup. A failed
                // goal shows the fail icon with no listener, and any other state hides the icon.
                val icGoalAchieve = when (result.goalState) {
                    "ACHIEVED" -> {
                        ivRunningAchieveGoalIcon.visible()
                        ivRunningAchieveGoalIcon.setOnClickListener(this@RunningRecordActivity)
                        R.drawable.ic_mission_success
                    }
                    "FAIL" -> {
                        ivRunningAchieveGoalIcon.visible()
                        ivRunningAchieveGoalIcon.setOnClickListener(null)
                        R.drawable.ic_mission_fail
                    }
                    else -> {
                        ivRunningAchieveGoalIcon.gone()
                        ivRunningAchieveGoalIcon.setOnClickListener(null)
                        null
                    }
                }
                if (icGoalAchieve != null) {
                    ivRunningAchieveGoalIcon.setImageResource(icGoalAchieve)
                } else {
                    ivRunningAchieveGoalIcon.setImageDrawable(null)
                }
                rating = result.rating
                // A null rating is passed as 0, which matches no difficulty index, so all seven
                // icons show the unselected border.
                setRunningDiary(rating ?: 0, result.memo)
            }
        }
    }

    override fun checkAddress(location: String?) {
        if (bindingInitialized) {
            // Both null and empty strings count as no location. This offers the edit icon and a
            // hint, with the text from the second string resource styled inside it.
            if (location.isNullOrEmpty()) {
                binding.ivEditAddress.visible()
                binding.tvAddress.gone()
                binding.etAddress.gone()
                binding.tvNotFoundAddress.let {
                    val baseText = DalriTixApp.string(R.string.running_crew_record_not_found_location)
                    val styleText = DalriTixApp.string(R.string.running_crew_record_found_location)
                    // The styled span runs from where the second string begins inside the base
                    // text to the end of the base text.
                    val start = baseText.indexOf(styleText)
                    val end = baseText.length
                    it.applyStyle(1, startIdx = start, endIdx = end)
                    it.visible()
                    it.setOnClickListener { _ -> it.gone() }
                    // The hint hides itself after 3000 ms, or sooner when tapped.
                    it.postDelayed({ it.gone() }, 3000)
                }
            } else {
                binding.tvNotFoundAddress.gone()
                binding.ivEditAddress.gone()
                binding.tvAddress.visible()
                binding.etAddress.gone()
                // A known location is shown read-only; the editable field stays hidden.
                binding.tvAddress.text = location
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Clearing focus on pause triggers onFocusChange, so an unsaved address or edited memo is
        // sent when the screen leaves the foreground.
        clearFocus()
    }

    private fun clearFocus() {
        if (bindingInitialized) {
            binding.etAddress.clearFocus()
            binding.etOneLineNote.clearFocus()
        }
    }

    /* 목표 달성 팝업 노출 */
    private fun showGoalAchievePopup() {
        val runningType = goalType.typeName
        if (bindingInitialized && runningType != null) {
            // Only TIME and DISTANCE goals open the popup; any other goal type does nothing on
            // tap.
            if (goalType == RunningType.TIME || goalType == RunningType.DISTANCE) {
                val description = DalriTixApp.string(R.string.running_crew_goal_achieve_description)
                // The end date is shown as yyyy.MM.dd, or passed as null when no end time was
                // loaded.
                val endDate = if (endDateTime.isNullOrEmpty()) null else DateTime(endDateTime)?.toString("yyyy.MM.dd")
                val confirmBtnText = DalriTixApp.string(R.string.confirm)
                RunningAchieveGoalPopup(runningType, description, endDate, confirmBtnText).apply {
                    this.show(supportFragmentManager, "achieveGoalPopup")
                }
            }
        }
    }

    override fun setRunningDiary(rating: Int?, memo: String?) {
        if (bindingInitialized) {
            val ratingViews = arrayOf(
                binding.ivDifficulty1,
                binding.ivDifficulty2,
                binding.ivDifficulty3,
                binding.ivDifficulty4,
                binding.ivDifficulty5,
                binding.ivDifficulty6,
                binding.ivDifficulty7
            )
            // Exactly one icon is highlighted: rating 3 fills index 2 (ivDifficulty3) and resets
            // the other six to the border drawable. A null rating leaves every image unchanged.
            rating?.let {
                ratingViews.onEachIndexed { idx, imgView ->
                    val drawableResId = if (idx + 1 == it) {
                        R.drawable.bg_circle_ff5b37
                    } else {
                        R.drawable.bg_circle_border_w2_e7e7e7
                    }
                    imgView.setImageResource(drawableResId)
                }
            }
            // The edit flag is reset before the server memo is written into the field below.
            isEditLineMemo.ifTrue { isEditLineMemo = false }
            // A null memo leaves whatever text is already in the field.
            memo?.let { binding.etOneLineNote.setText(it) }
        }
    }

    override fun moveBackPage() {
        // The delete flag is written onto the intent that launched this activity, and that intent
        // is returned as the result.
        intent.putExtra(EXTRA_IS_DELETE_RECORD, true)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun showNetworkErrPopup() {
        if (bindingInitialized) {
            val errMsg = DalriTixApp.string(R.string.running_crew_response_error)
            val positiveText = DalriTixApp.string(R.string.confirm)
            DialogUtils.showDialog(supportFragmentManager, errMsg, positiveText, object : CommonDialog.OneButtonClickListener {
                override fun onClick(dialog: CommonDialog) {
                    // The screen finishes on confirm, so a failed request leaves no partly filled
                    // record on screen.
                    finish()
                    dialog.dismiss()
                }
            })
        }
    }

    override fun toast(msg: String) {
        if (bindingInitialized) {
            msg.toToast(this)
        }
    }

    /* 클릭 이벤트 관리 */
    override fun onClick(v: View?) {
        // Focus is cleared first on every click, which sends any pending address or memo edit
        // before the click's own action.
        clearFocus()
        when (v?.id) {
            // Each icon sends its 1-based position as the new rating; the highlight changes only
            // when setRunningDiary is called again.
            R.id.ivDifficulty1 -> presenter.updateRunningRating(recordId, 1)
            R.id.ivDifficulty2 -> presenter.updateRunningRating(recordId, 2)
            R.id.ivDifficulty3 -> presenter.updateRunningRating(recordId, 3)
            R.id.ivDifficulty4 -> presenter.updateRunningRating(recordId, 4)
            R.id.ivDifficulty5 -> presenter.updateRunningRating(recordId, 5)
            R.id.ivDifficulty6 -> presenter.updateRunningRating(recordId, 6)
            R.id.ivDifficulty7 -> presenter.updateRunningRating(recordId, 7)
            R.id.tvShareBtn -> requestCameraPermission()
            R.id.ivEditAddress -> {
                // Opens the address field only once; further taps while it is visible do nothing.
                if (binding.etAddress.visibility != View.VISIBLE) {
                    binding.tvNotFoundAddress.gone()
                    binding.etAddress.visible()
                    binding.etAddress.showKeyboard()
                }
            }
            R.id.ivRunningAchieveGoalIcon -> showGoalAchievePopup()
        }
    }

    /* FocusChange 이벤트 관리 */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (bindingInitialized) {
            when (v?.id) {
                R.id.etAddress -> {
                    val address = binding.etAddress.text.toString()
                    // An address is sent on focus loss only if it is non-empty and the field is
                    // showing. The Done handler empties the field before clearing focus, so this
                    // check does not send the same address again.
                    if (!hasFocus && address.isNotEmpty() && binding.etAddress.visibility == View.VISIBLE) {
                        presenter.updateRunningLocation(recordId, address)
                    }
                }
                R.id.etOneLineNote -> {
                    val memo = binding.etOneLineNote.text.toString()
                    // A memo is sent on focus loss only after it was edited. An empty memo is
                    // still sent, which allows clearing it.
                    if (!hasFocus && isEditLineMemo) {
                        presenter.updateRunningMemo(recordId, memo)
                    }
                }
            }
        }
    }

    /* Action 이벤트 관리 */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Returning false lets the IME apply its default handling when nothing was sent.
        var isHandledAble = false
        if (bindingInitialized) {
            when (v?.id) {
                R.id.etAddress -> {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        val address = binding.etAddress.text.toString()
                        // The field is emptied before clearFocus, so the focus-loss handler finds
                        // no text and does not send a duplicate update.
                        binding.etAddress.text.clear()
                        if (address.isNotEmpty()) {
                            presenter.updateRunningLocation(recordId, address)
                            isHandledAble = true
                        }
                        binding.etAddress.clearFocus()
                        binding.etAddress.hideKeyboard()
                    }
                }
                R.id.etOneLineNote -> {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        val memo = binding.etOneLineNote.text.toString()
                        if (isEditLineMemo) {
                            presenter.updateRunningMemo(recordId, memo)
                            // The flag is reset before clearFocus, so the focus-loss handler does
                            // not send the same memo a second time.
                            isEditLineMemo = false
                            isHandledAble = true
                        }
                        binding.etOneLineNote.clearFocus()
                        binding.etOneLineNote.hideKeyboard()
                    }
                }
            }
        }
        return isHandledAble
    }

    private fun requestCameraPermission() {
        if (bindingInitialized) {
            withPermissions(this, arrayOf(DalriTixApp.CAMERA_PERMISSION)) {
                val intent = Intent(this@RunningRecordActivity, TimeStampRunningActivity::class.java).apply {
                    // The permission result picks the starting tab of the timestamp screen: 0 when
                    // the camera permission is granted, 1 otherwise.
                    putExtra("EXTRA_START_TAP_POSITION", if (!it.isGranted()) 1 else 0)
                    putExtra("EXTRA_RUNNING_RECORD", recordId)
                }
                startActivity(intent)
            }.check {
                // Sets the title shown when the permission check asks the user for camera access.
                setReasonTitle(R.string.bottom_sheet_permission_camera_title)
            }
        }
    }

    override fun onDestroy() {
        // Overlays are detached from the map before super.onDestroy, which takes down the map view
        // they are attached to.
        startMaker?.map = null
        endMarker?.map = null
        startMaker = null
        endMarker = null
        pathOverlay.map = null
        super.onDestroy()
    }
}
