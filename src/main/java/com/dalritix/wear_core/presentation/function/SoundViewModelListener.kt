/*
 * Declares callbacks for handing over sound ids and clearing sound-pool files.
 */
package com.dalritix.wear_core.presentation.function

interface SoundViewModelListener {
    fun setLoadSoundIds(id: List<Int>)
    fun onSoundPoolFileClear()
}
