/*
 * Declares one argument-free callback, returning nothing, that implementers must supply.
 */
package com.dalritix.dalritix.v2.view.townwalk.main.actions

interface TownLifeBackToHome {

    fun setTownLifeBackButtonToHomeUrl()
}
