/*
 * Declares one callback that receives the destination tab as a plain string.
 */
package com.dalritix.dalritix.v2.view.townwalk.main.actions

interface HomeToAnotherTabFirebaseEvent {

    fun homeToAnotherTabFirebaseEvent(destinationTab: String)
}
