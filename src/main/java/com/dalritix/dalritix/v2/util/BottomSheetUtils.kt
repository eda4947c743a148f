/*
 * Shows the user profile bottom sheet for the given user through the supplied fragment manager and
 * passes along an optional callback that receives a message id.
 */
package com.dalritix.dalritix.v2.util

import androidx.fragment.app.FragmentManager
import com.dalritix.dalritix.v2.data.api.messenger.model.MessengerUserInfo
import com.dalritix.dalritix.v2.dialog.UserBottomSheet

object BottomSheetUtils {
    fun openUserProfile(
        userDetailInfo: MessengerUserInfo,
        fragmentManager: FragmentManager,
        clickListener: ((messageId: String) -> Unit)? = null
    ) {
        UserBottomSheet.newInstance(userDetailInfo, clickListener)
            .show(fragmentManager, "user_profile_bottom_sheet")
    }
}
