package com.dalritix.dalritix.view.teamwalk.timestamp.gallery

/** What the team-walk gallery's view model asks its screen to do. */
sealed interface TeamWalkCustomGalleryEvent {
    /** limited: the user can grant access to selected photos only (API 34 and above). */
    data class PhotoAccessLimit(val limited: Boolean) : TeamWalkCustomGalleryEvent

    object ClickPhotoAccessControl : TeamWalkCustomGalleryEvent

    object ReLoadGalleryImages : TeamWalkCustomGalleryEvent

    object NotSelectedImageAccessRestrictions : TeamWalkCustomGalleryEvent
}
