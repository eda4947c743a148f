/*
 * Owns a SoundPool capped at four simultaneous streams and plays lists of sound ids at the system
 * volume. It remembers the loaded ids so they can be unloaded later, and releases the pool when
 * the ViewModel is cleared.
 */
package com.dalritix.wear_core.presentation.viewmodel

import android.media.SoundPool
import androidx.lifecycle.MutableLiveData
import com.dalritix.wear_core.domain.usecase.device.ReadSystemSoundVolumeUseCase
import com.dalritix.wear_core.presentation.BaseViewModel
import com.dalritix.wear_core.presentation.function.SoundViewModelListener

class SoundViewModel(
    private val readSystemSoundVolumeUseCase: ReadSystemSoundVolumeUseCase
) : BaseViewModel(), SoundViewModelListener {

    private val _loadSoundIds = MutableLiveData<List<Int>>()
    val loadSoundIds : MutableLiveData<List<Int>> = _loadSoundIds

    val soundPool : SoundPool =
        with(SoundPool.Builder()){
            setMaxStreams(4)
            build()
        }

    val playSound: (List<Int>) -> Unit = {
            val volume = readSystemSoundVolumeUseCase.invoke()
            for(id in it) {
                // The same volume goes to the left and right channels, with priority 0, loop 0
                // (play once) and rate 1.0. Each id starts its own stream.
                soundPool.play(id,volume,volume,0,0,1f)
            }
    }


    override fun setLoadSoundIds(id: List<Int>) {
        _loadSoundIds.value = id
    }

    override fun onSoundPoolFileClear() {
        // Unloads only the ids recorded through setLoadSoundIds, and does nothing if none were
        // recorded. The list itself is kept.
        loadSoundIds.value?.forEach {
            soundPool.unload(it)
        }
    }

    override fun onCleared() {
        // After release the pool can no longer play or unload, so this runs at the very end of the
        // ViewModel's life.
        soundPool.release()
        super.onCleared()
    }
}
