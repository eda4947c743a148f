/*
 * Subscribes the device to Firebase Cloud Messaging topics, or unsubscribes it, with one request
 * per topic name. The list variants just loop over the single-topic calls. Each request completes
 * asynchronously and only logs whether it succeeded. An exception while getting the messaging
 * instance or starting the request is logged rather than thrown.
 */
package com.dalritix.dalritix.v2.util

import com.google.firebase.messaging.FirebaseMessaging

object FirebaseTopicUtils {
    fun subscribeTopics(topics: List<String>) {
        topics.forEach { topic ->
            subscribeTopic(topic)
        }
    }

    fun subscribeTopic(topic: String) {
        try {
            val firebaseMessaging: FirebaseMessaging = FirebaseMessaging.getInstance()
            firebaseMessaging.subscribeToTopic(topic).addOnCompleteListener {
                CLog.i("topic subscribe = ${it.isSuccessful} / $topic")
            }
        } catch (e: Exception) {
            CLog.e(e.toString())
        }
    }

    @JvmStatic
    fun unsubscribeTopics(topics: List<String>) {
        topics.forEach { topic ->
            unsubscribeTopic(topic)
        }
    }

    fun unsubscribeTopic(topic: String) {
        try {
            val firebaseMessaging: FirebaseMessaging = FirebaseMessaging.getInstance()
            firebaseMessaging.unsubscribeFromTopic(topic).addOnCompleteListener {
                CLog.i("topic unsubscribe = ${it.isSuccessful} / $topic")
            }
        } catch (e: Exception) {
            CLog.e(e.toString())
        }
    }
}
