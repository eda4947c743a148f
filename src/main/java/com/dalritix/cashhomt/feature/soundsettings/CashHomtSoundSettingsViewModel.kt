/*
 * Backs the sound settings popup by loading the media volume and four toggles from the repository
 * into one immutable state when the ViewModel is created. Each UI handler writes its new value to
 * the repository first, then copies it into that state. The screen renders from soundSettingsState
 * and collects soundSettingsEffect for one-shot commands such as closing the popup.
 */
package com.dalritix.cashhomt.feature.soundsettings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalritix.cashhomt.data.settings.repository.DefaultCashHomtSoundSettingsRepository
import com.dalritix.cashhomt.domain.settings.repository.CashHomtSoundSettingsRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

internal class CashHomtSoundSettingsViewModel : ViewModel() {

    private val repository: CashHomtSoundSettingsRepository = DefaultCashHomtSoundSettingsRepository()

    /**
     * This is read synchronously during construction. If getMediaVolume returns null, min, max and
     * current volume all fall back to 0f, which gives the slider an empty range.
     */
    private val _soundSettingsState = MutableStateFlow(
        repository.getMediaVolume().let { mediaVolume ->
            CashHomtSoundSettingsState(
                minVolume = mediaVolume?.minVolume?.toFloat() ?: 0f,
                maxVolume = mediaVolume?.maxVolume?.toFloat() ?: 0f,
                currentVolume = mediaVolume?.currentVolume?.toFloat() ?: 0f,
                checkedVoiceGuide = repository.getOnVoiceGuide(),
                checkedTrainingDescription = repository.getOnTrainingDescription(),
                checkedSoundEffect = repository.getOnSoundEffect(),
                checkedRestTime = repository.getOnRestTime(),
            )
        },
    )
    val soundSettingsState = _soundSettingsState.asStateFlow()

    /**
     * With replay = 1 the last effect is kept, so a collector that subscribes later, for example
     * after the screen is recreated, still receives a ClosePopup that was already sent.
     */
    private val _soundSettingsEffect = MutableSharedFlow<CashHomtSoundSettingsEffect>(replay = 1)
    val soundSettingsEffect = _soundSettingsEffect.asSharedFlow()

    /**
     * Launching in viewModelScope lets the non-suspending click handlers emit, and the coroutine
     * is cancelled if the ViewModel is cleared.
     */
    private fun sendEffect(effect: CashHomtSoundSettingsEffect) {
        viewModelScope.launch {
            _soundSettingsEffect.emit(effect)
        }
    }

    private fun updateState(transform: CashHomtSoundSettingsState.() -> CashHomtSoundSettingsState) {
        _soundSettingsState.value = _soundSettingsState.value.transform()
    }

    /**
     * The repository gets the truncated integer while the state keeps the raw float. A slider
     * value of 7.8 stores 7 but displays 7.8.
     */
    fun onChangeMediaSound(value: Float) {
        repository.setMediaVolume(value.toInt())
        updateState { copy(currentVolume = value) }
    }

    fun onCheckedVoiceGuide(isChecked: Boolean) {
        repository.setOnVoiceGuide(isChecked)
        updateState { copy(checkedVoiceGuide = isChecked) }
    }

    fun onCheckedTrainingDescription(isChecked: Boolean) {
        repository.setOnTrainingDescription(isChecked)
        updateState { copy(checkedTrainingDescription = isChecked) }
    }

    fun onCheckedSoundEffect(isChecked: Boolean) {
        repository.setOnSoundEffect(isChecked)
        updateState { copy(checkedSoundEffect = isChecked) }
    }

    fun onCheckedRestTime(isChecked: Boolean) {
        repository.setOnRestTime(isChecked)
        updateState { copy(checkedRestTime = isChecked) }
    }

    fun onClickClose() {
        sendEffect(CashHomtSoundSettingsEffect.ClosePopup)
    }
}
