package ai.telnonix.moment.model

/**
 * The activity of a business match that the app is told of (extra "activity_match_type" of the
 * BUSINESS_TRIGGER broadcast).
 */
enum class ActivityMatchType {
    ENTER,
    CART,
    PAYMENT,
}
