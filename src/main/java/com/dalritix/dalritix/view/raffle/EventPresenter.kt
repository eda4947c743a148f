/*
 * Presenter for EventContract that only holds its View.
 */
package com.dalritix.dalritix.view.raffle

class EventPresenter(
    override val view: EventContract.View
) : EventContract.Presenter {

}
