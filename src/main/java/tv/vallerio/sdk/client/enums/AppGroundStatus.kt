package tv.vallerio.sdk.client.enums

/**
 * Whether the app is in front, sent in the "ags" header.
 */
enum class AppGroundStatus(val statusName: String) {
    FOREGROUND("f"),
    BACKGROUND("b")
}
