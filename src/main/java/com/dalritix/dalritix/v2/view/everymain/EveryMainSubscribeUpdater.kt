/*
 * Turns subscriptions for the given topics off or on, first in the topic repository and then with
 * Firebase, and reports the outcome to Flutter.
 */
package com.dalritix.dalritix.v2.view.everymain

import com.dalritix.dalritix.v2.util.FirebaseTopicUtils
import io.flutter.plugin.common.MethodChannel

/**
 * 구독 활성화/비활성화 업데이트
 */
internal class EveryMainSubscribeUpdater(
    private val requestSubscribe: Boolean,
    private val model: EveryMainViewModel,
    private val topics: List<String>,
    private val result: MethodChannel.Result
) {

    suspend operator fun invoke() {
        if( requestSubscribe == false ) {
            // The repository returns a pair: first is a success flag and second is passed on to
            // Firebase. Firebase is updated only when the flag is true, but Flutter gets the flag
            // either way.
            model.topicRepository.updateTopicsOnlyIsSubscribe( topics, false )
                    .run {
                        if (first) {
                            FirebaseTopicUtils.unsubscribeTopics(second)
                        }

                        model.sendResultToFlutter(result, first)
                    }
        }
        else {
            model.topicRepository.updateTopicsWithPastIsSubscribe(topics)
                    .run {
                        if (first) {
                            FirebaseTopicUtils.subscribeTopics(second)
                        }

                        model.sendResultToFlutter(result, first)
                    }
        }
    }
}
