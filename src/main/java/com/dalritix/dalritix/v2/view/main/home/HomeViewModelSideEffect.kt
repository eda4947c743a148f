/*
 * Forwards a home effect unchanged to the view model's postSideEffect.
 */
package com.dalritix.dalritix.v2.view.main.home

 internal suspend fun HomeViewModel.sendSideEffect(effect: HomeEffect) {
    postSideEffect(effect)
}
