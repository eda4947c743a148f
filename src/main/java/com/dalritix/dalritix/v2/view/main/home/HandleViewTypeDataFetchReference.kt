/*
 * Wraps a HomeViewModel as a suspend (Int) -> Unit, so handleViewTypeDataFetch can be passed as a
 * function value.
 */
package com.dalritix.dalritix.v2.view.main.home

 internal class HandleViewTypeDataFetchReference(receiver: HomeViewModel) :
    suspend (Int) -> Unit {

    private val receiver = receiver

    override suspend fun invoke(
        viewType: Int
    ) {
        receiver.handleViewTypeDataFetch(viewType)
    }
}
