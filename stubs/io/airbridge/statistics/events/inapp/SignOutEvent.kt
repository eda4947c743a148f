/*
 * Stand-in for the Airbridge analytics SDK's sign-out event (io.airbridge:sdk-android, not served);
 * nothing is sent anywhere.
 */
package io.airbridge.statistics.events.inapp

import io.airbridge.statistics.events.GoalEvent

class SignOutEvent : GoalEvent("sign_out")
