/*
 * Property delegate that sends a content protection analytics event after an assignment changes
 * the value to a non-null one.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.ContentProtection
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class ContentProtectionObservable(
    initialValue: ContentProtection?,
    val player: OxePlayer
) : ObservableProperty<ContentProtection?>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: ContentProtection?, newValue: ContentProtection?) {
        // Clearing to null or assigning an equal value sends nothing, and the comparison uses
        // equals, so a distinct but equal instance is ignored too.
        if (oldValue != newValue && newValue != null) {
            player.invokeAnalyticsEvent(AnalyticsEvent.ContentProtectionEnabled(newValue))
        }
    }
}
