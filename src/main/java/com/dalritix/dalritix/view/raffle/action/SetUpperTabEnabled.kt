/*
 * Lets a holder switch its upper tab on or off.
 */
package com.dalritix.dalritix.view.raffle.action

interface SetUpperTabEnabled {
    fun setUpperTabEnabled(isEnabled: Boolean)
}
