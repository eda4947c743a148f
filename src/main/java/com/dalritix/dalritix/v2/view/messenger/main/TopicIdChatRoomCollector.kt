/*
 * Collects a Boolean flow and opens a Flutter chat room for the stored topic on each true value;
 * false values do nothing.
 */
package com.dalritix.dalritix.v2.view.messenger.main

import com.dalritix.dalritix.v2.extension.moveToFlutterForResult
import com.dalritix.dalritix.v2.view.messenger.main.chat.MessengerChatRoomActivity

import kotlinx.coroutines.flow.FlowCollector

private class TopicIdChatRoomCollector<T>(
    private val activity: MessengerFlutterActivity,
    private val topicId: String,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            // Each emission gets a fresh engine id. The view model sets up that engine before the
            // activity that uses it is launched.
            val engineId = MessengerChatRoomActivity.getNewEngineId()
            activity.viewModel.initFlutterChatRoomFromTopicId(engineId, topicId)
            activity.moveToFlutterForResult(MessengerChatRoomActivity::class.java, 3232, engineId, 0L) {
                putExtra("EXTRA_TOPIC_ID", topicId)
                putExtra("EXTRA_IS_DISABLED_KEYGUARD", activity.isDisabledKeyguard)
            }
        }
    }
}
