/*
 * Shows a dialog that can't be cancelled, where the user sets media volume with a slider and turns
 * four sound options on or off. Each change goes to CashHomtSoundSettingsViewModel, and the views
 * are redrawn from its state flow. onViewCreated enlarges the help-icon touch areas, then attaches
 * the listeners, then starts collecting state and effects, all tied to the view lifecycle. A
 * ClosePopup effect dismisses the dialog. Help icons open a tooltip popup below their row's label,
 * and switch taps log an analytics event carrying the row's label.
 */
package com.dalritix.cashhomt.feature.soundsettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.google.android.material.slider.Slider
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class CashHomtSoundSettingsDialogFragment: CashHomtBaseViewBindingDialogFragment<DialogCashHomtSoundSettingsBinding>() {
    companion object {
        const val TAG = "CashHomtSoundSettingsDialogFragment"

        fun newInstance(): CashHomtSoundSettingsDialogFragment {
            return CashHomtSoundSettingsDialogFragment()
        }
    }

    /**
     * Only label is read in this class; onMenuClick sends it as the event value for the tapped
     * row.
     */
    enum class Menu(val id: Int, val label: String) {
        VOICE_GUIDE(0, "음성 가이드"),
        TRAINING_DESCRIPTION(1, "동작 설명"),
        SOUND_EFFECT(2, "효과음"),
        REST_TIME(3, "휴식시간 도달 알림")
    }

    interface OnClickListener {
        fun onCloseClick()
    }

    /**
     * Stays null until setOnClickListener is called, in which case the close tap only goes to the
     * view model.
     */
    private var onClickListener: OnClickListener? = null

    /**
     * Scoped to this fragment, so the view model and its flows survive view recreation but not
     * removal of the fragment.
     */
    private val viewModel by viewModels<CashHomtSoundSettingsViewModel>()

    override fun setBinding(layoutInflater: LayoutInflater): DialogCashHomtSoundSettingsBinding {
        return DialogCashHomtSoundSettingsBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        initClickListener()
        collectState()
        collectEffect()
    }

    override fun onResume() {
        super.onResume()

        // The context is null once the fragment is detached, so the width adjustment is skipped
        // instead of failing.
        val context = context ?: return
        CashHomtDialogUtil.dialogWidthPercent(context, dialog)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)

        // Set after showing, so back presses and outside taps don't dismiss the dialog; closing
        // goes through the close button and the view model's effect.
        this.isCancelable = false
    }

    private fun initView() {
        // 32 dp is converted to pixels once and applied to every help icon, so the small icons are
        // easier to tap.
        val expandPx = CashHomtCommonUtil.dpToPx(32)
        binding.ivHelpMenuVoiceGuide.expandTouchArea(expandPx)
        binding.ivHelpMenuTrainingDescription.expandTouchArea(expandPx)
        binding.ivHelpMenuSoundEffect.expandTouchArea(expandPx)
        binding.ivHelpMenuRestTime.expandTouchArea(expandPx)
    }

    private fun initClickListener() {
        binding.sliderMediaSound.addOnSliderTouchListener(object: Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) {
            }

            override fun onStopTrackingTouch(slider: Slider) {
                // The value is sent only when the finger lifts, so the view model receives one
                // volume per drag and not every intermediate step.
                viewModel.onChangeMediaSound(slider.value)
            }

        })

        binding.switchMenuVoiceGuide.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onCheckedVoiceGuide(isChecked)
        }
        // Click listeners fire only on user taps, so the isChecked writes in collectState never
        // log analytics events.
        binding.switchMenuVoiceGuide.setOnClickListener { onMenuClick(Menu.VOICE_GUIDE) }
        binding.ivHelpMenuVoiceGuide.setOnClickListener { view ->
            showMenuTooltips(
                view,
                binding.tvMenuVoiceGuide,
                R.string.cash_homt_sound_settings_layer_popup_voice_guide_title,
                R.string.cash_homt_sound_settings_layer_popup_voice_guide_description
            )
        }

        binding.switchMenuTrainingDescription.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onCheckedTrainingDescription(isChecked)
        }
        binding.switchMenuTrainingDescription.setOnClickListener { onMenuClick(Menu.TRAINING_DESCRIPTION) }
        binding.ivHelpMenuTrainingDescription.setOnClickListener { view ->
            showMenuTooltips(
                view,
                binding.tvMenuTrainingDescription,
                R.string.cash_homt_sound_settings_layer_popup_training_description_title,
                R.string.cash_homt_sound_settings_layer_popup_training_description_description
            )
        }

        binding.switchMenuSoundEffect.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onCheckedSoundEffect(isChecked)
        }
        binding.switchMenuSoundEffect.setOnClickListener { onMenuClick(Menu.SOUND_EFFECT) }
        binding.ivHelpMenuSoundEffect.setOnClickListener { view ->
            showMenuTooltips(
                view,
                binding.tvMenuSoundEffect,
                R.string.cash_homt_sound_settings_layer_popup_sound_effect_title,
                R.string.cash_homt_sound_settings_layer_popup_sound_effect_description
            )
        }

        binding.switchMenuRestTime.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onCheckedRestTime(isChecked)
        }
        binding.switchMenuRestTime.setOnClickListener { onMenuClick(Menu.REST_TIME) }
        binding.ivHelpMenuRestTime.setOnClickListener { view ->
            showMenuTooltips(
                view,
                binding.tvMenuRestTime,
                R.string.cash_homt_sound_settings_layer_popup_rest_time_guide_title,
                R.string.cash_homt_sound_settings_layer_popup_rest_time_guide_description
            )
        }

        // The external listener is told first; the view model then emits ClosePopup, which is what
        // actually dismisses the dialog.
        binding.ivClose.setOnClickListener {
            onClickListener?.onCloseClick()
            viewModel.onClickClose()
        }
    }

    private fun collectState() {
        viewModel.soundSettingsState
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach {
                // Setting isChecked to a value that differs from the switch's current one also
                // fires the checked-change listeners, so such state updates are reported back to
                // the view model.
                with (binding) {
                    // Bounds are assigned before the value so the new volume lies inside the new
                    // range; a Material slider rejects a value outside valueFrom..valueTo.
                    sliderMediaSound.valueFrom = it.minVolume
                    sliderMediaSound.valueTo = it.maxVolume
                    sliderMediaSound.value = it.currentVolume

                    switchMenuVoiceGuide.isChecked = it.checkedVoiceGuide
                    switchMenuTrainingDescription.isChecked = it.checkedTrainingDescription
                    switchMenuSoundEffect.isChecked = it.checkedSoundEffect
                    switchMenuRestTime.isChecked = it.checkedRestTime
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * dismissAllowingStateLoss lets a ClosePopup effect close the dialog even if the fragment's
     * state has already been saved.
     */
    private fun collectEffect() {
        viewModel.soundSettingsEffect
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { effect ->
                when (effect) {
                    is CashHomtSoundSettingsEffect.ClosePopup -> dismissAllowingStateLoss()
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * The tooltip's tail points at the help icon, while the popup itself is placed below the row's
     * label view.
     */
    private fun showMenuTooltips(anchorTailView: View, anchorContentView: View, @StringRes titleRes: Int, @StringRes descriptionRes: Int) {
        val context = context ?: return
        val tooltips = CashHomtSoundSettingsTooltips(context)
        tooltips.title = getString(titleRes)
        tooltips.description = getString(descriptionRes)
        tooltips.anchorView = anchorTailView

        // The popup isn't focusable, so the dialog keeps input focus. Outside touches are enabled
        // so that a tap elsewhere can close it.
        val popupWindow = PopupWindow(tooltips, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
        popupWindow.isOutsideTouchable = true
        popupWindow.showAsDropDown(anchorContentView)
    }

    private fun onMenuClick(menu: Menu) {
        CashHomtAppContext.cashHomtEvent.onCashHomtPopuplick(CashHomtEvent.PopupType.SOUND, menu.label)
    }

    fun setOnClickListener(listener: OnClickListener) {
        onClickListener = listener
    }
}
