package com.dalritix.dalritix.view.lockscreen.main

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.messenger.model.MessengerUnreadCountResponse
import com.dalritix.dalritix.v2.data.repository.sample.FriendRepository

/** The messenger's unread message count for the lock screen's chat icon. */
internal suspend fun LockScreenMainPresenter.requestUnreadMessageCount(): Pair<MessengerUnreadCountResponse.UnreadCount?, ErrorResponse?> =
    FriendRepository.getUnreadMessageCount(getBearerToken())
