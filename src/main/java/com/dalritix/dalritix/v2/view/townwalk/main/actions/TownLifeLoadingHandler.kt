/*
 * Declares a paired show and hide callback, neither taking arguments nor returning anything.
 */
package com.dalritix.dalritix.v2.view.townwalk.main.actions

interface TownLifeLoadingHandler {

    fun showTownLifeLoadingAnimation()

    fun hideTownLifeLoadingAnimation()
}
