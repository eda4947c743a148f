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
     * Read once when the view model is built. If getMediaVolume() returns null, min, max and
     * current all fall back to 0f.
     */
    private val _soundSettingsState = MutableStateFlow(
        repository.getMediaVolume().let { mediaVolume ->
            CashHomtSoundSettingsState(
                minMediaSoundValue = mediaVolume?.minVolume ?: 0f,
                maxMediaSoundValue = mediaVolume?.maxVolume ?: 0f,
                currentMediaSoundValue = mediaVolume?.currentVolume ?: 0f,
                onVoiceGuide = repository.getOnVoiceGuide(),
                onTrainingDescription = repository.getOnTrainingDescription(),
                onSoundEffect = repository.getOnSoundEffect(),
                onRestTime = repository.getOnRestTime(),
            )
        },
    )
    val soundSettingsState = _soundSettingsState.asStateFlow()

    /**
     * replay = 1 keeps the last effect, so a ClosePopup sent before the screen starts collecting
     * is still delivered. A collector that subscribes later also receives it again.
     */
    private val _soundSettingsEffect = MutableSharedFlow<CashHomtSoundSettingsEffect>(replay = 1)
    val soundSettingsEffect = _soundSettingsEffect.asSharedFlow()

    private fun sendEffect(effect: CashHomtSoundSettingsEffect) {
        viewModelScope.launch {
            _soundSettingsEffect.emit(effect)
        }
    }

    /**
     * Replaces the state with the transform of the current value, so each handler changes only its
     * own field.
     */
    private fun updateState(transform: CashHomtSoundSettingsState.() -> CashHomtSoundSettingsState) {
        _soundSettingsState.value = _soundSettingsState.value.transform()
    }

    fun onChangeMediaSound(value: Float) {
        // The repository takes an Int, so the value is truncated toward zero. For example, 7.8f is
        // stored as 7, while the state keeps 7.8f.
        repository.setMediaVolume(value.toInt())
        updateState { copy(currentMediaSoundValue = value) }
    }

    fun onCheckedVoiceGuide(isChecked: Boolean) {
        repository.setOnVoiceGuide(isChecked)
        updateState { copy(onVoiceGuide = isChecked) }
    }

    fun onCheckedTrainingDescription(isChecked: Boolean) {
        repository.setOnTrainingDescription(isChecked)
        updateState { copy(onTrainingDescription = isChecked) }
    }

    fun onCheckedSoundEffect(isChecked: Boolean) {
        repository.setOnSoundEffect(isChecked)
        updateState { copy(onSoundEffect = isChecked) }
    }

    fun onCheckedRestTime(isChecked: Boolean) {
        repository.setOnRestTime(isChecked)
        updateState { copy(onRestTime = isChecked) }
    }

    fun onClickClose() {
        sendEffect(CashHomtSoundSettingsEffect.ClosePopup)
    }
}
