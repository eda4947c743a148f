/*
 * Wraps a nullable list of promotion events. Its extension function merges one incoming event into
 * that list and returns a new result, or the receiver when nothing is merged.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

data class ShoppingLivePromotionsResult(
    val events: List<ShoppingLivePromotionDataResult>?,
) {
    fun hasPromotion(): Boolean {
        return events.isNullOrEmpty().not()
    }
}

internal fun ShoppingLivePromotionsResult?.updatePromotionResult(
    socketPromotionResult: ShoppingLivePromotionDataResult?,
): ShoppingLivePromotionsResult? {
    socketPromotionResult ?: return this
    this ?: return ShoppingLivePromotionsResult(events = mutableListOf(socketPromotionResult))
    val events = events
    events ?: return copy(events = mutableListOf(socketPromotionResult))
    // Null ids never match, so an event without an id always goes to the append path.
    val foundAny = events.any { it.id != null && it.id == socketPromotionResult.id }
    if (foundAny) {
        // When a known id arrives with deleted set to true, every event with that id is removed.
        if (socketPromotionResult.deleted == true) {
            return copy(events = events.filter { it.id != socketPromotionResult.id })
        }
        return copy(events = events.map {
            if (it.id == socketPromotionResult.id) {
                socketPromotionResult
            } else {
                it
            }
        })
    }
    // The set drops structurally equal events, and the new event goes last unless an equal event
    // is already there.
    val eventsCopy = events.map { it.copy() }.toMutableSet()
    eventsCopy.add(socketPromotionResult)
    return copy(events = eventsCopy.toList())
}
