/*
 * Shows the landscape sound settings dialog, which offers a media volume slider, four option
 * switches and help icons that open anchored tooltips. User input goes to
 * CashHomtSoundSettingsViewModel. The dialog redraws its controls from the view model's state flow
 * and closes when the effect flow emits ClosePopup. Switch taps are also reported as popup click
 * events. Hosts can register close and cancel callbacks.
 */
package com.dalritix.cashhomt.feature.soundsettings

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.dalritix.cashhomt.R
import com.dalritix.cashhomt.app.CashHomtAppContext
import com.dalritix.cashhomt.core.base.dialog.CashHomtBaseViewBindingDialogFragment
import com.dalritix.cashhomt.core.extension.expandTouchArea
import com.dalritix.cashhomt.core.util.CashHomtCommonUtil
import com.dalritix.cashhomt.core.util.CashHomtDialogUtil
import com.dalritix.cashhomt.databinding.DialogCashHomtSoundSettingsBinding
import com.dalritix.cashhomt.feature.firebase.CashHomtEvent
import com.dalritix.cashhomt.feature.soundsettings.CashHomtSoundSettingsTooltips.Orientation
import com.google.android.material.slider.Slider
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class CashHomtSoundSettingsLandDialogFragment :
    CashHomtBaseViewBindingDialogFragment<DialogCashHomtSoundSettingsBinding>() {

    companion object {
        /**
         * Tag string for callers that show the dialog through a FragmentManager.
         */
        const val TAG = "CashHomtSoundSettingsDialogFragment"

        fun newInstance() = CashHomtSoundSettingsLandDialogFragment()
    }

    private val viewModel by viewModels<CashHomtSoundSettingsViewModel>()

    /**
     * These callbacks are held only in memory, so a recreated fragment has none until the host
     * sets them again.
     */
    private var onClickListener: OnClickListener? = null
    private var onCancelListener: (() -> Unit)? = null

    override fun setBinding(layoutInflater: LayoutInflater): DialogCashHomtSoundSettingsBinding {
        return DialogCashHomtSoundSettingsBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners are attached before the state collectors start, so the first state emission
        // already has listeners in place.
        initView()
        initClickListener()
        collectState()
        collectEffect()
    }

    override fun onResume() {
        super.onResume()

        // The landscape size is applied on every resume, after the dialog window exists. It is
        // skipped when the fragment has no context or dialog.
        context?.let { context ->
            dialog?.let { dialog ->
                CashHomtDialogUtil.setDialogLandSize(context, dialog)
            }
        }
    }

    /**
     * This runs only when the dialog is cancelled, for example by back press, and not when the
     * close button dismisses it.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        onCancelListener?.invoke()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        // Cancelable is set after super.show has committed the fragment transaction.
        isCancelable = true
    }

    private fun initView() = with(binding) {
        // The 32 dp are converted to pixels once and applied to all four help icons, so the small
        // icons get a larger tap target.
        CashHomtCommonUtil.dpToPx(32).let { px ->
            with(ivHelpMenuVoiceGuide) {
                expandTouchArea(px)
            }
            with(ivHelpMenuTrainingDescription) {
                expandTouchArea(px)
            }
            with(ivHelpMenuSoundEffect) {
                expandTouchArea(px)
            }
            with(ivHelpMenuRestTime) {
                expandTouchArea(px)
            }
        }
    }

    private fun initClickListener() = with(binding) {
        // The volume is sent only when a drag ends, so the view model gets one value per gesture
        // instead of one per step.
        sliderMediaSound.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStopTrackingTouch(slider: Slider) {
                viewModel.onChangeMediaSound(value = slider.value)
            }

            override fun onStartTrackingTouch(slider: Slider) = Unit
        })

        // Updates the view model's flag. Because the state collector also sets isChecked, a
        // programmatic change that flips the switch fires this listener too.
        switchMenuVoiceGuide.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onCheckedVoiceGuide(isChecked)
        }
        // The click listener only logs analytics. The checked value itself is handled by the
        // checked-change listener above.
        switchMenuVoiceGuide.setOnClickListener {
            onMenuClick(Menu.VOICE_GUIDE)
        }
        // The tapped icon becomes the tooltip's tail anchor, while the row's label decides where
        // the popup is placed.
        ivHelpMenuVoiceGuide.setOnClickListener { anchorView ->
            showMenuTooltips(
                anchorTailView = anchorView,
                anchorContentView = tvMenuVoiceGuide,
                titleRes = R.string.cash_homt_sound_settings_layer_popup_voice_guide_title,
                descriptionRes = R.string.cash_homt_sound_settings_layer_popup_voice_guide_description
            )
        }

        switchMenuTrainingDescription.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onCheckedTrainingDescription(isChecked)
        }
        switchMenuTrainingDescription.setOnClickListener {
            onMenuClick(Menu.TRAINING_DESCRIPTION)
        }
        ivHelpMenuTrainingDescription.setOnClickListener { anchorView ->
            showMenuTooltips(
                anchorTailView = anchorView,
                anchorContentView = tvMenuTrainingDescription,
                titleRes = R.string.cash_homt_sound_settings_layer_popup_training_description_title,
                descriptionRes = R.string.cash_homt_sound_settings_layer_popup_training_description_description
            )
        }

        switchMenuSoundEffect.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onCheckedSoundEffect(isChecked)
        }
        switchMenuSoundEffect.setOnClickListener {
            onMenuClick(Menu.SOUND_EFFECT)
        }
        ivHelpMenuSoundEffect.setOnClickListener { anchorView ->
            showMenuTooltips(
                anchorTailView = anchorView,
                anchorContentView = tvMenuSoundEffect,
                titleRes = R.string.cash_homt_sound_settings_layer_popup_sound_effect_title,
                descriptionRes = R.string.cash_homt_sound_settings_layer_popup_sound_effect_description,
                toolTipOrientation = Orientation.BOTTOM
            )
        }

        switchMenuRestTime.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onCheckedRestTime(isChecked)
        }
        switchMenuRestTime.setOnClickListener {
            onMenuClick(Menu.REST_TIME)
        }
        ivHelpMenuRestTime.setOnClickListener { anchorView ->
            showMenuTooltips(
                anchorTailView = anchorView,
                anchorContentView = tvMenuRestTime,
                titleRes = R.string.cash_homt_sound_settings_layer_popup_rest_time_guide_title,
                descriptionRes = R.string.cash_homt_sound_settings_layer_popup_rest_time_guide_description,
                toolTipOrientation = Orientation.BOTTOM
            )
        }

        // The host callback runs first. The dialog is actually dismissed later, when the view
        // model emits ClosePopup.
        ivClose.setOnClickListener {
            onClickListener?.onCloseClick()
            viewModel.onClickClose()
        }
    }

    private fun collectState() {
        // flowWithLifecycle pauses collection while the view's lifecycle is below STARTED, and the
        // job is tied to the view's lifecycle scope.
        viewModel.soundSettingsState
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { state ->
                binding.sliderMediaSound.valueFrom = state.minVolume
                // The range bounds are set before the value so that the value is checked against
                // the current minimum and maximum.
                binding.sliderMediaSound.valueTo = state.maxVolume
                binding.sliderMediaSound.value = state.currentVolume
                binding.switchMenuVoiceGuide.isChecked = state.checkedVoiceGuide
                binding.switchMenuTrainingDescription.isChecked =
                    state.checkedTrainingDescription
                binding.switchMenuSoundEffect.isChecked = state.checkedSoundEffect
                binding.switchMenuRestTime.isChecked = state.checkedRestTime
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun collectEffect() {
        viewModel.soundSettingsEffect
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { effect ->
                when (effect) {
                    is CashHomtSoundSettingsEffect.ClosePopup -> {
                        // Allowing state loss keeps the dismissal from failing when the effect
                        // arrives after the state has been saved.
                        dismissAllowingStateLoss()
                    }
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun showMenuTooltips(
        anchorTailView: View,
        anchorContentView: View,
        @StringRes titleRes: Int,
        @StringRes descriptionRes: Int,
        toolTipOrientation: Orientation = Orientation.TOP
    ) {
        // Nothing is shown if the fragment is detached. Each call creates a new tooltip view and
        // PopupWindow.
        context?.let { context ->
            val tooltips =
                CashHomtSoundSettingsTooltips(context).apply {
                    title = getString(titleRes)
                    description = getString(descriptionRes)
                    anchorView = anchorTailView
                    this.toolTipOrientation = toolTipOrientation
                }

            // The popup wraps its content. The false flag keeps it non-focusable, so the dialog
            // keeps key focus, while outside touches are enabled on the window.
            val popupWindow =
                PopupWindow(
                    tooltips,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    false
                ).apply {
                    this.isOutsideTouchable = true
                }

            when (toolTipOrientation) {
                Orientation.TOP -> {
                    // The default drop-down places the tooltip directly below the label.
                    popupWindow.showAsDropDown(anchorContentView)
                }
                Orientation.BOTTOM -> {
                    // Measuring with 0, 0 (unspecified) gives the tooltip a height before it is
                    // shown. That height is needed for the offset below.
                    tooltips.measure(0, 0)
                    // The y offset moves the popup up by the label's height plus its own height,
                    // so its bottom edge meets the label's top. Example: a 48 px label and a 120
                    // px tooltip give an offset of -168, so the popup starts 120 px above the
                    // label.
                    popupWindow.showAsDropDown(
                        anchorContentView,
                        0,
                        -anchorContentView.height - tooltips.measuredHeight
                    )
                }
            }
        }
    }

    private fun onMenuClick(menu: Menu) {
        // Only the menu's label is sent, tagged with the SOUND popup type.
        CashHomtAppContext.cashHomtEvent.onCashHomtPopuplick(
            popupType = CashHomtEvent.PopupType.SOUND,
            buttonLabel = menu.label
        )
    }

    fun setOnClickListener(listener: OnClickListener) {
        this.onClickListener = listener
    }

    /**
     * Passing null removes the cancel callback.
     */
    fun setOnCancelListener(listener: (() -> Unit)?) {
        this.onCancelListener = listener
    }

    /**
     * Lets the host react to the close button before the view model handles it.
     */
    interface OnClickListener {
        fun onCloseClick()
    }

    /**
     * Each switch maps to one entry. Its label is the text sent as the event's button label.
     */
    enum class Menu(val id: Int, val label: String) {
        VOICE_GUIDE(id = 0, label = "음성 가이드"),
        TRAINING_DESCRIPTION(id = 1, label = "동작 설명"),
        SOUND_EFFECT(id = 2, label = "효과음"),
        REST_TIME(id = 3, label = "휴식시간 도달 알림")
    }
}
