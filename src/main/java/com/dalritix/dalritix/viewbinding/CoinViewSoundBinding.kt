/*
 * Plays the loaded sound IDs and a 40 ms vibration on a click; the adapter runs only when all
 * three attributes are bound.
 */
package com.dalritix.dalritix.viewbinding

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.dalritix.dalritix.util.playVibrate

@BindingAdapter(requireAll = true, value = ["onSoundCoinClick", "onSoundPlay", "onLoadIds"])
fun setSoundPool(
    view: ImageView,
    clickEvent: Boolean,
    playSound: (List<Int>) -> Unit,
    ids: List<Int>?
) {
    // A null ID list skips both the sound and the vibration, even on a click.
    if (clickEvent && ids != null) {
        playSound.invoke(ids)
        view.context.playVibrate(40L)
    }
}
