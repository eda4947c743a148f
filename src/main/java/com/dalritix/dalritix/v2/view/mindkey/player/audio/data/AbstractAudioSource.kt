package com.dalritix.dalritix.v2.view.mindkey.player.audio.data

/**
 * Listeners run with true once state becomes 3 and false once it becomes 4.
 */
abstract class AbstractAudioSource : AudioSource {

  private val onReadyListeners = mutableListOf<(Boolean) -> Unit>()

  // States: 1 created, 2 initializing, 3 initialized, 4 error.
  // Changing the state to initialized or error invokes all onReadyListeners
  var state: Int = 1
    set(value) {
      // Only the final states 3 and 4 notify listeners. Listeners are never removed, so each later
      // set to 3 or 4 calls all of them again.
      if (value == 3 || value == 4) {
        synchronized(onReadyListeners) {
          field = value
          onReadyListeners.forEach { listener ->
            listener(state == 3)
          }
        }
      } else {
        field = value
      }
    }

  // Perform the action if the source is ready, Otherwise add a listener to invoke later
  override fun whenReady(performAction: (Boolean) -> Unit): Boolean = when (state) {
    // While created or initializing, the action waits for the next set to 3 or 4, and false tells
    // the caller it did not run yet.
    1, 2 -> {
      onReadyListeners += performAction
      false
    }
    else -> {
      // The action runs now, and true is returned.
      performAction(state != 4)
      true
    }
  }
}
