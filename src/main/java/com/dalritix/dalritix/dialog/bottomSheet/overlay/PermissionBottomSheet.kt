/*
 * Permission request bottom sheet that fills the base sheet's frame with its own layout and gives
 * it a styled title chosen by permissionType. The title is built in onCreateView, before the base
 * layout is inflated. setAlarmSpan colors two characters at a given index, then greys and shrinks
 * the last four characters. permissionType must be set before the view is created.
 */
package com.dalritix.dalritix.dialog.bottomSheet.overlay

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.BottomSheetOverlayPermissionBinding
import com.dalritix.dalritix.dialog.bottomSheet.BaseBottomSheet
import com.dalritix.dalritix.util.Utils

class PermissionBottomSheet: BaseBottomSheet() {
    companion object {
        /**
         * Request codes exposed to callers; nothing in this class reads them.
         */
        const val REQUEST_OVERLAY_PERMISSION = 10
        const val REQUEST_EXACT_ALARM_PERMISSION = 11
    }
    /**
     * Inflated on first access and kept for the fragment's lifetime, so the same root is handed to
     * the base class each time its view is created.
     */
    private val binding by lazy { BottomSheetOverlayPermissionBinding.inflate(layoutInflater) }
    /**
     * Read only in onCreateView, so changing it afterwards leaves the title unchanged.
     */
    var permissionType = Type.OVERLAY
    override fun addCustomView() = binding.root

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Reading binding here inflates the lazy layout, and the title is set before the base
        // class attaches the layout.
        initTitle()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun initTitle() {
        binding.tvTitle.setText(
            when (permissionType) {
                // Each case passes the start index of the two highlighted characters: 12 for
                // OVERLAY, 4 for ALARM and 7 for every other type.
                Type.OVERLAY -> SpannableStringBuilder(DalriTixApp.string(R.string.bottom_sheet_overlay_permission_title))
                    .setAlarmSpan(12, 2)
                Type.ALARM -> SpannableStringBuilder(DalriTixApp.string(R.string.bottom_sheet_exact_alarm_permission_title))
                    .setAlarmSpan(4, 2)
                Type.LIVE_BROADCAST_ALARM -> SpannableStringBuilder(DalriTixApp.string(R.string.bottom_sheet_live_broadcast_alarm_permission_title))
                    .setAlarmSpan(7, 2)
                Type.INBODY_ALARM -> SpannableStringBuilder(DalriTixApp.string(R.string.bottom_sheet_inbody_alarm_permission_title))
                    .setAlarmSpan(7, 2)
                Type.RUNNING_CREW_ALARM -> SpannableStringBuilder(DalriTixApp.string(R.string.bottom_sheet_running_crew_alarm_permission_title))
                    .setAlarmSpan(7, 2)
                Type.MIND_KEY_HEALING_ALARM -> SpannableStringBuilder(DalriTixApp.string(R.string.bottom_sheet_mind_key_healing_alarm_permission_title))
                    .setAlarmSpan(7, 2)
                Type.MIND_KEY_PLAYER_ALARM -> SpannableStringBuilder(DalriTixApp.string(R.string.bottom_sheet_mind_key_player_alarm_permission_title))
                    .setAlarmSpan(7, 2)
            }
        )
    }

    private fun SpannableStringBuilder.setAlarmSpan(targetIdx: Int, length: Int): SpannableStringBuilder {
        // With targetIdx 7 and length 2, end is 9, so the title needs at least 9 characters; a
        // shorter title is returned with no spans at all.
        val end = targetIdx + length
        if (targetIdx < 0 || targetIdx > this.length || end < 0 || end > this.length) {
            return this
        }
        setSpan(ForegroundColorSpan(DalriTixApp.color(R.color.c_0072f0)), targetIdx, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last four characters get the c_999999 color and a 12dp absolute size; on a
        // 20-character title this covers indices 16 to 19.
        setSpan(ForegroundColorSpan(DalriTixApp.color(R.color.c_999999)), this.toString().length - 4, this.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setSpan(AbsoluteSizeSpan(Utils.dpToPx(12)), this.toString().length - 4, this.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    /**
     * Each value selects one title string and one highlight start in initTitle.
     */
    enum class Type {
        OVERLAY,
        ALARM,
        LIVE_BROADCAST_ALARM,
        INBODY_ALARM,
        RUNNING_CREW_ALARM,
        MIND_KEY_HEALING_ALARM,
        MIND_KEY_PLAYER_ALARM
    }
}
