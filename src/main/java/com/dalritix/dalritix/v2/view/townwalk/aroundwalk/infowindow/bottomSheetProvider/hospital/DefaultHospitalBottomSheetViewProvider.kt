package com.dalritix.dalritix.v2.view.townwalk.aroundwalk.infowindow.bottomSheetProvider.hospital

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.airbnb.lottie.LottieAnimationView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.LayoutAroundWalkHospitalDailyRewardDoneBinding
import com.dalritix.dalritix.databinding.LayoutAroundWalkHospitalInfoComponentBinding
import com.dalritix.dalritix.databinding.LayoutAroundWalkHospitalInfoNotReceivedBinding
import com.dalritix.dalritix.databinding.LayoutAroundWalkHospitalReceivedBinding
import com.dalritix.dalritix.databinding.LayoutAroundWalkHospitalRewardAvailableBinding
import com.dalritix.dalritix.databinding.LayoutAroundWalkHospitalTooFarNotReceivedBinding
import com.dalritix.dalritix.extensions.applyStyle
import com.dalritix.dalritix.v2.data.model.townwalk.domain.aroundwalk.PlaceType
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.infowindow.bottomsheetexapndmode.hospital.HospitalFullyExpandEvent
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.UiAroundWalkPlaceInfo

import org.joda.time.format.DateTimeFormat

/**
 * [DefaultHospitalBottomSheetViewProvider]
 *
 * 동네산책 병원 bottom sheet 의 하위 뷰들을 초기화 하고 반환한다. (infoWindowBottomSheet 에 포함되는 하위 뷰)
 */
class DefaultHospitalBottomSheetViewProvider(
    private val context: Context,
    private val expand: (() -> Unit)?.() -> Unit,
    private val setHospitalFullyExpandEvent: (HospitalFullyExpandEvent) -> Unit,
    private val initInterestStatus: (placeId: Int) -> Unit,
    private val updateInterestStatus: (placeId: Int, isInterest: Boolean) -> Unit,
) : HospitalBottomSheetViewProvider {

    /**
     * bottom sheet 상태가 [AroundWalkPlaceState.INFO_NOT_RECEIVED] 일때 placeInfoBottomSheet 의 bottom sheet 영역 반환
     */
    override fun getInfoNotReceivedView(placeInfo: UiAroundWalkPlaceInfo): ViewGroup {
        val uiBinding = LayoutAroundWalkHospitalInfoNotReceivedBinding.inflate(LayoutInflater.from(context))
        uiBinding.tvTitle.setNotReceivedTitle(placeInfo) /** 제목 UI 설정 */
        uiBinding.layoutInfoComponent.initHospitalInfoComponent(placeInfo) /** HospitalInfo 영역 가져와서 관련 UI 설정 */
        uiBinding.root.setBackGroundClickListenerForFullyExpanded(placeInfo) /** 완전 펼침 상태로 펼치는 리스너 설정 */
        return uiBinding.root
    }

    /** [AroundWalkPlaceState.INFO_NOT_RECEIVED] 일때 제목 영역 UI 업데이트 */
    private fun TextView.setNotReceivedTitle(placeInfo: UiAroundWalkPlaceInfo) {
        val content = String.format(
            context.getString(R.string.around_walk_place_info_title),
            placeInfo.reward
        )
        // The styled span ends where this marker begins and reaches back over the reward digits
        // plus two more characters, so the format string has to keep that layout. If the marker is
        // missing, indexOf returns -1 and the span starts at a negative index.
        val startIndex = content.indexOf(" 적립 받기")
        // For a reward of 100 the digits are 3 characters long, so the span covers the 5
        // characters just before the marker.
        val position = startIndex - placeInfo.reward.toString().length -2
        text = content
        applyStyle(
            color = ContextCompat.getColor(context, R.color.c_4a55ff),
            startIdx = position,
            endIdx = startIndex
        )
    }

    /** bottom sheet 상태가 [AroundWalkPlaceState.TOO_FAR_DISTANCE] 일때 placeInfoBottomSheet 의 bottom sheet 영역 반환 */
    override fun getTooFarNotReceivedView(placeInfo: UiAroundWalkPlaceInfo): ViewGroup {
        val uiBinding = LayoutAroundWalkHospitalTooFarNotReceivedBinding.inflate(LayoutInflater.from(context))
        uiBinding.layoutInfoComponent.apply {
            viewDivider.visibility = View.GONE /** 이후 영역과의 구분선 제거 */
            initHospitalInfoComponent(placeInfo) /** HospitalInfo 영역 가져와서 관련 UI 설정 */
        }
        uiBinding.root.setBackGroundClickListenerForFullyExpanded(placeInfo) /** 완전 펼침 상태로 펼치는 리스너 설정 */
        return uiBinding.root
    }

    /** bottom sheet 상태가 [AroundWalkPlaceState.RECEIVED] 일때 placeInfoBottomSheet 의 bottom sheet 영역 반환 */
    override fun getReceivedView(placeInfo: UiAroundWalkPlaceInfo): ViewGroup {
        val uiBinding = LayoutAroundWalkHospitalReceivedBinding.inflate(LayoutInflater.from(context))
        uiBinding.layoutInfoComponent.initHospitalInfoComponent(placeInfo) /** HospitalInfo 영역 가져와서 관련 UI 설정 */
        uiBinding.root.setBackGroundClickListenerForFullyExpanded(placeInfo) /** 완전 펼침 상태로 펼치는 리스너 설정 */
        return uiBinding.root
    }

    /** bottom sheet 상태가 [AroundWalkPlaceState.REWARD_AVAILABLE] 일때 placeInfoBottomSheet 의 bottom sheet 영역 반환 */
    override fun getRewardAvailableView(placeInfo: UiAroundWalkPlaceInfo, onClickReceiveReward: (() -> Unit) -> Unit): ViewGroup {
        val uiBinding = LayoutAroundWalkHospitalRewardAvailableBinding.inflate(LayoutInflater.from(context))
        setRewardAvailableTitle(placeInfo, uiBinding.tvTitle) /** 제목 UI 설정 */
        uiBinding.layoutInfoComponent.initHospitalInfoComponent(placeInfo) /** HospitalInfo 영역 가져와서 관련 UI 설정 */
        uiBinding.root.setBackGroundClickListenerForFullyExpanded(placeInfo) /** 완전 펼침 상태로 펼치는 리스너 설정 */
        /** 버튼 영역 클릭 리스너 설정 */
        uiBinding.tvReceiveRewardButton.setRewardButtonClickListener(onClickReceiveReward)
        return uiBinding.root
    }

    /** [AroundWalkPlaceState.REWARD_AVAILABLE] 일때 제목 영역 UI 업데이트 */
    private fun setRewardAvailableTitle(placeInfo: UiAroundWalkPlaceInfo, title: TextView) {
        val content = String.format(
            context.getString(R.string.around_walk_place_arrived),
            placeInfo.reward
        )
        // Same span rule as the not-received title, with a different marker text.
        val startIndex = content.indexOf("를 받아보세요")
        val position = startIndex - placeInfo.reward.toString().length -2
        title.text = content
        title.applyStyle(
                color = ContextCompat.getColor(context, R.color.c_4a55ff),
                startIdx = position,
                endIdx = startIndex
        )

    }

    /** 적립 받기 버튼 클릭 리스너 설정 */
    private fun TextView.setRewardButtonClickListener(onClickReceiveReward: (() -> Unit) -> Unit) {
        // The button stays unclickable from the tap until the handler invokes the lambda it is
        // given, which blocks repeated reward requests while one is in progress. A handler that
        // never invokes the lambda leaves the button disabled for the life of this view.
        setOnClickListener { buttonView ->
            buttonView.isClickable = false
            onClickReceiveReward {
                buttonView.isClickable = true
            }
        }
    }

    /** bottom sheet 상태가 [AroundWalkPlaceState.DAILY_REWARD_DONE] 일때 placeInfoBottomSheet 의 bottom sheet 영역 반환 */
    override fun getDailyRewardDoneView(placeInfo: UiAroundWalkPlaceInfo, dayRewardLimit: Int): ViewGroup {
        val uiBinding = LayoutAroundWalkHospitalDailyRewardDoneBinding.inflate(LayoutInflater.from(context))
        setDailyRewardLimit(uiBinding.tvRewardCountLimit, dayRewardLimit) /** dailyRewardLimit 관련 UI 설정 */
        uiBinding.layoutInfoComponent.initHospitalInfoComponent(placeInfo) /** HospitalInfo 영역 가져와서 관련 UI 설정 */
        uiBinding.root.setBackGroundClickListenerForFullyExpanded(placeInfo) /** 완전 펼침 상태로 펼치는 리스너 설정 */
        return uiBinding.root
    }

    /** [AroundWalkPlaceState.DAILY_REWARD_DONE] 일때 rewardCountLimit 에 따라 정보성 텍스트  */
    private fun setDailyRewardLimit(rewardCountLimitView: TextView, dayRewardLimit: Int) {
        rewardCountLimitView.text = String.format(
            context.getString(R.string.around_walk_reward_completed_desc),
            dayRewardLimit
        )
    }

    /** [AroundWalkPlaceState] 별 bottom sheet HospitalInfo 영역 UI 설정 */
    private fun LayoutAroundWalkHospitalInfoComponentBinding.initHospitalInfoComponent(placeInfo: UiAroundWalkPlaceInfo) {
        // Nothing in this class turns the interest button back on, so it stays disabled until it
        // is enabled from outside this class.
        disableInterestButton() /** 관심 목록 버튼 비활성화 */
        setDataToHospitalInfoComponent(placeInfo) /** HospitalData 게시글 내용 */
        setButtonClickListenerToHospitalInfoComponent(placeInfo) /** 버튼 클릭 리스너 설정 */
    }

    private fun LayoutAroundWalkHospitalInfoComponentBinding.disableInterestButton() {
        clButtonInterest.isEnabled = false
    }


    /** HospitalData 데이터 넣는 함수 */
    private fun LayoutAroundWalkHospitalInfoComponentBinding.setDataToHospitalInfoComponent(placeInfo: UiAroundWalkPlaceInfo) {
        // Places that are not hospitals return here, so the layout keeps its inflated defaults.
        if (!(placeInfo.aroundWalkPlaceInfo.placeType is PlaceType.Hospital)) return
        val placeType = (placeInfo.aroundWalkPlaceInfo.placeType as PlaceType.Hospital)
        setPlaceName(placeInfo) /** 장소 이름 */
        setRating(placeType) /** 별점 및 리뷰 개수 */
        setOpenInfo(placeType) /** 영업 상태 및 운영 시간 */
        setDistance(placeInfo) /** 거리 정보 */
        setAddress(placeType) /** 주소 정보 */
        setCallButtonVisibilityByPhoneNumber(placeType) /** 통화 버튼 show, hide 여부 */
        // The selected flag is reset to false right after this request, so a status applied
        // synchronously inside initInterestStatus would be overwritten.
        initInterestStatus(placeInfo.id) /** 관심 상태 확인 */
        initInterestButtonIsSelected() /** 관심 버튼 selected 상태 false 로 초기화 */
    }

    /** Place 이름 */
    private fun LayoutAroundWalkHospitalInfoComponentBinding.setPlaceName(placeInfo: UiAroundWalkPlaceInfo) {
        tvPlaceName.text = placeInfo.title
    }

    /** 별점 및 리뷰 개수 */
    private fun LayoutAroundWalkHospitalInfoComponentBinding.setRating(placeType: PlaceType.Hospital) {
        // One decimal place in the default locale, so a rating of 4.26 with 12 reviews reads "4.3
        // (12)".
        val ratingScore = String.format("%.1f", placeType.rating)
        val totalReviewCount = placeType.totalReviewCount
        tvReviewInfo.text = "$ratingScore ($totalReviewCount)"
        tvOpenState.text = placeType.openStatus
    }

    /** 영업 상태 및 운영 시간 */
    private fun LayoutAroundWalkHospitalInfoComponentBinding.setOpenInfo(placeType: PlaceType.Hospital) {
        tvOpenState.text = placeType.openStatus
        val formatPattern = "HH:mm"
        val dateTimeFormatter = DateTimeFormat.forPattern(formatPattern)
        // If either time is null, the method returns and tvOpenTime keeps its previous text.
        val openTime = dateTimeFormatter.print(placeType.openTime ?: return) ?: return
        val endTime = dateTimeFormatter.print(placeType.endTime ?: return) ?: return
        // HH is 24-hour time, giving the day value followed by a range such as "09:00~18:30".
        tvOpenTime.text = "${placeType.dayOfWeek} $openTime~$endTime"
    }

    /** 거리 정보 */
    private fun LayoutAroundWalkHospitalInfoComponentBinding.setDistance(placeInfo: UiAroundWalkPlaceInfo) {
        tvDistance.text = placeInfo.getUnitFormattedDistance()
    }

    /** 주소 정보 */
    private fun LayoutAroundWalkHospitalInfoComponentBinding.setAddress(placeType: PlaceType.Hospital) {
        tvAddress.text = placeType.address
    }

    /** 전화번호 있는 경우 통화 버튼 show, 없는 경우 hide */
    private fun LayoutAroundWalkHospitalInfoComponentBinding.setCallButtonVisibilityByPhoneNumber(placeType: PlaceType.Hospital) {
        // isBlank treats an empty or whitespace-only number as missing.
        tvButtonCall.visibility = if (placeType.telephoneNumber.isBlank()) View.GONE else View.VISIBLE
    }


    private fun LayoutAroundWalkHospitalInfoComponentBinding.initInterestButtonIsSelected() {
        clButtonInterest.isSelected = false
    }

    /** Hospital data 에서 사용할 버튼에 대한 click event 핸들러 설정 */
    private fun LayoutAroundWalkHospitalInfoComponentBinding.setButtonClickListenerToHospitalInfoComponent(placeInfo: UiAroundWalkPlaceInfo) {
        // Places that are not hospitals get no button listeners.
        if (!(placeInfo.aroundWalkPlaceInfo.placeType is PlaceType.Hospital)) return
        val placeType = placeInfo.aroundWalkPlaceInfo.placeType as PlaceType.Hospital
        setCallButtonClickListener(placeInfo.id, placeType)
        setInterestButtonClickListener(placeInfo)
        setReviewButtonClickListener(placeInfo.id, placeType)
    }

    /** 전화하기 버튼 click event 핸들러 */
    private fun LayoutAroundWalkHospitalInfoComponentBinding.setCallButtonClickListener(placeId: Int, placeType: PlaceType.Hospital) {
        tvButtonCall.setOnClickListener {
            trackFirebaseEventByButtonClick("call", placeId)
            // ACTION_DIAL only opens the dialer with the number filled in, so no call permission
            // is needed.
            val dialIntent = Intent(Intent.ACTION_DIAL)
            dialIntent.data = Uri.parse("tel:${placeType.telephoneNumber}")
            context.startActivity(dialIntent)
        }
    }

    /** 관심 목록 버튼 click event 핸들러 */
    private fun LayoutAroundWalkHospitalInfoComponentBinding.setInterestButtonClickListener(placeInfo: UiAroundWalkPlaceInfo) {
        clButtonInterest.setOnClickListener {
            trackFirebaseEventByButtonClick("like", placeInfo.id)
            /** 관심 버튼 selected 상태 토글 */
            clButtonInterest.isSelected = !clButtonInterest.isSelected
            /** lottie animation 트리거 */
            playLottieAnimationByInterestState(clButtonInterest.isSelected, lottieButtonInterest)
            updateInterestStatus(placeInfo.id, clButtonInterest.isSelected)
        }
    }


    private fun LayoutAroundWalkHospitalInfoComponentBinding.playLottieAnimationByInterestState(isInterest: Boolean, interestLottie: LottieAnimationView) {
        when (isInterest) {
            true -> {
                interestLottie.playAnimation()
            }
            false -> {
                // Resetting progress to 0 returns the animation to its first frame instead of
                // leaving it on a partly played frame.
                interestLottie.cancelAnimation()
                interestLottie.progress = 0f
            }
        }
    }

    /** 상세 보기 버튼 click event 핸들러 */
    private fun LayoutAroundWalkHospitalInfoComponentBinding.setReviewButtonClickListener(placeId: Int, placeType: PlaceType.Hospital) {
        tvButtonReview.setOnClickListener {
            trackFirebaseEventByButtonClick("review", placeId)
            setHospitalFullyExpandEvent.invoke(HospitalFullyExpandEvent.ClickReviewButton(placeType.hospitalId))
            // expand receives null, so no callback runs after expanding.
            expand(null)
        }
    }


    /** bottom sheet background 클릭 시 완전 펼침 리스너 설정 (버튼 클릭 제외) */
    private fun View.setBackGroundClickListenerForFullyExpanded(placeInfo: UiAroundWalkPlaceInfo) {
        // Places that are not hospitals get no background listener, so tapping the sheet does not
        // expand it.
        if (!(placeInfo.aroundWalkPlaceInfo.placeType is PlaceType.Hospital)) return
        val hospitalData = (placeInfo.aroundWalkPlaceInfo.placeType as PlaceType.Hospital)
        // Buttons with their own listeners take their own taps, so only taps elsewhere on the
        // sheet reach this listener.
        setOnClickListener {
            setHospitalFullyExpandEvent.invoke(HospitalFullyExpandEvent.ClickBackGround(hospitalData.hospitalId, placeInfo.id))
            expand(null)
        }
    }

    /**
     * [trackFirebaseEventByButtonClick]
     *
     * 파라미터 기반 로그 트래킹 (버튼 클릭)
     */
    private fun trackFirebaseEventByButtonClick(
        triggerType: String,
        placeId: Int
    ) {
        val bundle = Bundle()
        bundle.putInt("id", placeId)
        bundle.putString("type", "hospital")
        // The "tab" value is the trigger type: "call", "like" or "review".
        bundle.putString("tab", triggerType)
        FirebaseEventUtils.event(
            "townwalk_event",
            FirebaseEventUtils.createParams(
                "townwalk_walk_bottomsheet_click",
                bundle
            )
        )
    }

}
