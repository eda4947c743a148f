/*
 * Builds the park bottom-sheet views for the around-walk screen by inflating one view-binding
 * layout per state and filling it from a UiAroundWalkPlaceInfo. The three info states (received,
 * not received, daily limit reached) share setDataToInfoComponent for the place name, nearby count
 * and pedometer line. The too-far states share setDataToTooFarGuideComponent for the place name.
 * Each call inflates a fresh layout with no parent and returns its root, so no view state is kept
 * between calls. Highlighted spans are found by searching the formatted strings for fixed literal
 * markers and counting digit lengths back or forward from them.
 */
package com.dalritix.dalritix.v2.view.townwalk.aroundwalk.infowindow.bottomSheetProvider.park

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams

import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.LayoutAroundWalkParkInfoComponentBinding
import com.dalritix.dalritix.databinding.LayoutAroundWalkParkInfoDailyRewardDoneBinding
import com.dalritix.dalritix.databinding.LayoutAroundWalkParkPlaceInfoBinding
import com.dalritix.dalritix.databinding.LayoutAroundWalkParkPlaceTooFarBinding
import com.dalritix.dalritix.databinding.LayoutAroundWalkParkRewardAvailableBinding
import com.dalritix.dalritix.databinding.LayoutAroundWalkParkTooFarDailyRewardDoneBinding
import com.dalritix.dalritix.databinding.LayoutAroundWalkParkTooFarGuideMessageComponentBinding
import com.dalritix.dalritix.extensions.applyStyle
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.UiAroundWalkPlaceInfo

class DefaultParkBottomSheetViewProvider(private val context: Context) :
    ParkBottomSheetViewProvider {
    override fun getInfoReceivedView(
        placeInfo: UiAroundWalkPlaceInfo,
        nearbyPlaceNum: Int
    ): ViewGroup {
        return getParkInfoView(placeInfo, nearbyPlaceNum, isReceived = true)
    }

    override fun getInfoNotReceivedView(
        placeInfo: UiAroundWalkPlaceInfo,
        nearbyPlaceNum: Int
    ): ViewGroup {
        return getParkInfoView(placeInfo, nearbyPlaceNum, isReceived = false)
    }

    /**
     * The received and not-received info views use the same layout and differ only in the title
     * text; the shared info component is filled the same way in both.
     */
    private fun getParkInfoView(
        placeInfo: UiAroundWalkPlaceInfo,
        nearbyPlaceNum: Int,
        isReceived: Boolean
    ): ViewGroup {
        val binding = LayoutAroundWalkParkPlaceInfoBinding.inflate(LayoutInflater.from(context))
        binding.tvTitle.run {
            if (isReceived) {
                setInfoViewReceivedTitle(this)
            } else {
                setInfoViewNotReceivedTitle(this, placeInfo)
            }
        }
        setDataToInfoComponent(placeInfo, nearbyPlaceNum, infoComponentRoot = binding.layoutInfoComponent)
        return binding.root
    }

    private fun setInfoViewReceivedTitle(textView: TextView) {
        textView.text = textView.context.getString(R.string.around_walk_received_bottom_sheet_title)
    }

    private fun setInfoViewNotReceivedTitle(textView: TextView, placeInfo: UiAroundWalkPlaceInfo) {
        val title = textView.context.getString(R.string.around_walk_place_info_title).format(placeInfo.reward)
        val endTextIndex = title.indexOf(" 적립 받기")
        // Highlights the characters ending just before the marker, spanning the reward's digit
        // count plus two; for reward 300 with the marker at index 20 the span is [15, 20).
        val highlightStartIndex = endTextIndex - placeInfo.reward.toString().length - 2
        textView.text = title
        textView.applyStyle(
            color = ContextCompat.getColor(
                textView.context,
                R.color.c_4a55ff
            ), startIdx = highlightStartIndex, endIdx = endTextIndex
        )
    }

    override fun getInfoDailyRewardDoneView(
        placeInfo: UiAroundWalkPlaceInfo,
        nearbyPlaceNum: Int,
        dayRewardLimit: Int
    ): ViewGroup {
        // Shows the daily limit through the format string; the place info below is filled exactly
        // as in the other two info views.
        val binding =
            LayoutAroundWalkParkInfoDailyRewardDoneBinding.inflate(LayoutInflater.from(context))
        binding.tvRewardCountLimit.run {
            text = context.getString(R.string.around_walk_reward_completed_desc)
                .format(dayRewardLimit)
        }
        setDataToInfoComponent(placeInfo, nearbyPlaceNum, infoComponentRoot = binding.layoutInfoComponent)
        return binding.root
    }

    override fun getTooFarReceivedView(placeInfo: UiAroundWalkPlaceInfo): ViewGroup {
        return getParkTooFarView(placeInfo, isReceived = true)
    }

    override fun getTooFarNotReceivedView(placeInfo: UiAroundWalkPlaceInfo): ViewGroup {
        return getParkTooFarView(placeInfo, isReceived = false)
    }

    private fun getParkTooFarView(
        placeInfo: UiAroundWalkPlaceInfo,
        isReceived: Boolean
    ): ViewGroup {
        val binding = LayoutAroundWalkParkPlaceTooFarBinding.inflate(LayoutInflater.from(context))
        // The received variant shows the message; the not-received variant hides the message and
        // the guide divider and sets the place name's top margin to 24 dp, converted with
        // Utils.dpToPx.
        if (isReceived) {
            binding.tvReceivedMessage.visibility = View.VISIBLE
        } else {
            binding.tvReceivedMessage.visibility = View.GONE
            binding.layoutTooFarGuideComponent.viewDivider.visibility = View.GONE
            binding.layoutTooFarGuideComponent.tvPlaceName.updateLayoutParams<MarginLayoutParams> {
                topMargin = Utils.dpToPx(24)
            }
        }
        setDataToTooFarGuideComponent(placeInfo, guideComponentRoot = binding.layoutTooFarGuideComponent)
        return binding.root
    }

    override fun getTooFarDailyRewardDoneView(
        placeInfo: UiAroundWalkPlaceInfo,
        dayRewardLimit: Int
    ): ViewGroup {
        // Like the info daily-limit view, but it fills only the place name of the too-far guide
        // component, with no nearby count or pedometer line.
        val binding =
            LayoutAroundWalkParkTooFarDailyRewardDoneBinding.inflate(LayoutInflater.from(context))
        binding.tvRewardCountLimit.run {
            text = context.getString(R.string.around_walk_reward_completed_desc)
                .format(dayRewardLimit)
        }
        setDataToTooFarGuideComponent(placeInfo, guideComponentRoot = binding.layoutTooFarGuideComponent)
        return binding.root
    }

    override fun getRewardAvailableView(
        placeInfo: UiAroundWalkPlaceInfo,
        onClickReceiveReward: ((() -> Unit) -> Unit)
    ): ViewGroup {
        val binding = LayoutAroundWalkParkRewardAvailableBinding.inflate(LayoutInflater.from(context))
        binding.tvTitle.run {
            val title = context.getString(R.string.around_walk_place_arrived).format(placeInfo.reward)
            val endTextIndex = title.indexOf("를 받아보세요")
            // Same span rule as the not-received title, measured back from a different marker; for
            // reward 50 with the marker at index 12 the span is [8, 12).
            val highlightStartIndex = endTextIndex - placeInfo.reward.toString().length - 2
            text = title
            applyStyle(
                color = ContextCompat.getColor(
                    context,
                    R.color.c_4a55ff
                ), startIdx = highlightStartIndex, endIdx = endTextIndex
            )
        }
        binding.tvPlaceName.text = placeInfo.title
        // The button is made unclickable on tap and a callback is handed to onClickReceiveReward;
        // it stays unclickable until the receiver invokes that callback, so taps in between are
        // ignored.
        binding.tvReceiveRewardButton.setOnClickListener { viewButton ->
            viewButton.isClickable = false
            onClickReceiveReward {
                viewButton.isClickable = true
            }
        }
        return binding.root
    }

    private fun setDataToTooFarGuideComponent(
        placeInfo: UiAroundWalkPlaceInfo,
        guideComponentRoot: LayoutAroundWalkParkTooFarGuideMessageComponentBinding
    ) {
        guideComponentRoot.tvPlaceName.text = placeInfo.title
    }

    /**
     * Fills the component shared by all three info views: the place name, the highlighted nearby
     * count and the pedometer line with bold steps, distance and calories.
     */
    private fun setDataToInfoComponent(
        placeInfo: UiAroundWalkPlaceInfo,
        nearbyPlaceNum: Int,
        infoComponentRoot: LayoutAroundWalkParkInfoComponentBinding
    ) {
        infoComponentRoot.tvPlaceName.text = placeInfo.title
        infoComponentRoot.tvNearbyPlaceNum.run {
            val totalString =
                context.getString(R.string.around_walk_nearby_place_number).format(nearbyPlaceNum)
            // Highlights the last digit-count-plus-one characters of the string; for
            // nearbyPlaceNum 12 in a 20-character string the span is [17, 20).
            val highlightStartIndex = totalString.length - nearbyPlaceNum.toString().length - 1
            val highlightEndIndex = totalString.length
            text = totalString
            applyStyle(
                color = ContextCompat.getColor(
                    context,
                    R.color.c_4a55ff
                ), startIdx = highlightStartIndex, endIdx = highlightEndIndex
            )
        }
        infoComponentRoot.tvFromCurrentLocation.run {
            val unitDistance = placeInfo.getUnitFormattedDistance()
            // Missing pedometer info shows 0 steps and 0 calories, while the distance comes from
            // the place info's own formatter.
            val totalString =
                context.getString(R.string.around_walk_place_info_from_current_location).format(
                    placeInfo.pedometerInfo?.steps ?: 0,
                    unitDistance,
                    placeInfo.pedometerInfo?.calorie ?: 0
                )
            text = totalString
            // numeric part of the distance, without its unit
            val distance = unitDistance.run { takeWhile { it.isDigit() || it == '.' } }
            // The distance digits are taken to start five characters after the step marker, and
            // their span length comes from the numeric prefix; for "1.2km" the prefix is "1.2", so
            // a marker at index 10 gives [15, 18).
            val distanceStartIndex = totalString.indexOf("걸음") + 5
            val distanceEndIndex = (distanceStartIndex + distance.length)
            // The steps span ends at the step marker and reaches back by the step count's digit
            // count; 1500 steps with the marker at index 10 gives [6, 10).
            val stepStartIndex =
                totalString.indexOf("걸음") - (placeInfo.pedometerInfo?.steps ?: 0).toString().length
            val stepEndIndex = totalString.indexOf("걸음")
            // The calorie span starts four characters after the distance digits and ends at the
            // first "kcal", so it depends on the distance span computed above.
            val calorieStartIndex = distanceEndIndex + 4
            val calorieEndIndex = totalString.indexOf("kcal")
            // Three separate bold spans are applied to the same text, each with its own index pair
            // computed above.
            applyStyle(
                typeface = Typeface.BOLD,
                startIdx = stepStartIndex,
                endIdx = stepEndIndex
            )
            applyStyle(
                typeface = Typeface.BOLD,
                startIdx = distanceStartIndex,
                endIdx = distanceEndIndex
            )
            applyStyle(
                typeface = Typeface.BOLD,
                startIdx = calorieStartIndex,
                endIdx = calorieEndIndex
            )
        }
    }
}
