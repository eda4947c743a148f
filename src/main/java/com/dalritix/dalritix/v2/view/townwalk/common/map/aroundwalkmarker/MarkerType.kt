package com.dalritix.dalritix.v2.view.townwalk.common.map.aroundwalkmarker

import android.view.LayoutInflater
import android.view.View

import com.dalritix.dalritix.databinding.LayoutInformationMarkerInfoWindowBinding
import com.dalritix.dalritix.v2.util.CLog

import java.text.NumberFormat
import java.util.Locale

interface MarkerType {

    interface RewardAvailableMarker : MarkerType {
        companion object {
            const val infoWindowAnchorYValue = 0.865f
        }
    }

    interface InformationMarker : MarkerType {
        companion object {
            // 보상량별로 만든 정보창 View를 재사용하기 위한 캐시
            private val infoWindowViewCache: MutableMap<Int, View> = mutableMapOf()

            /**
             * Formats the amount with Korean grouping, e.g. 1500 shows as "1,500".
             */
            fun getInfoWindowView(
                cashAmount: Int,
                layoutInflater: LayoutInflater
            ) : View {
                // One View per cash amount is kept in the private map, which is cleared when an inflater
                // of another context is passed, and the same instance goes to every marker with that amount.
                if (infoWindowViewCache.values.any { it.context !== layoutInflater.context }) {
                    infoWindowViewCache.clear()
                }
                infoWindowViewCache[cashAmount]?.let { return it }
                val binding = LayoutInformationMarkerInfoWindowBinding.inflate(layoutInflater)

                // On a format failure the view is still cached, keeping the layout's default text.
                runCatching {
                    NumberFormat.getNumberInstance(Locale.KOREA).format(cashAmount)
                }.onSuccess {
                    binding.tvInformationMarkerInfoWindowCashAmount.text = it
                }.onFailure {
                    CLog.e("동네산책 정보 마커 보상량 포멧에러" + it.message)
                }
                return binding.root.also { view ->
                    infoWindowViewCache[cashAmount] = view
                }
            }
        }
    }

    interface ReceivedMarker : MarkerType {

    }
}
