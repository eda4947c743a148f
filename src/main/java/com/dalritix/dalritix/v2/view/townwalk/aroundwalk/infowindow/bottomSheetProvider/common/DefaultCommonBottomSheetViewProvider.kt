/*
 * Builds the "no nearby place" bottom sheet from its layout binding, using the supplied context.
 * It fills in the place-count text for zero and then highlights the end of that text in a fixed
 * colour.
 */
package com.dalritix.dalritix.v2.view.townwalk.aroundwalk.infowindow.bottomSheetProvider.common

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.LayoutAroundWalkNoNearbyPlaceBinding
import com.dalritix.dalritix.extensions.applyStyle

class DefaultCommonBottomSheetViewProvider(
    private val context: Context
) : CommonBottomSheetViewProvider {
    override fun getNoNearbyPlaceView(): ViewGroup {
        // Every call inflates a new view with no parent, so each caller receives its own
        // unattached instance.
        val binding = LayoutAroundWalkNoNearbyPlaceBinding.inflate(LayoutInflater.from(context))
        binding.tvNearbyPlaceNum.apply {
            // Formatting the count string with 0 means this sheet always reports zero nearby
            // places.
            val zeroText = context.getString(R.string.around_walk_nearby_place_number).format(0)
            val zeroTextLength = zeroText.length
            text = zeroText
            // Colour the last two characters of the text
            applyStyle(startIdx = zeroTextLength - 2, endIdx = zeroTextLength, color = ContextCompat.getColor(context, R.color.c_4a55ff))
        }

        return binding.root
    }

}
