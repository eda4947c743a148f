/*
 * Joins JamCoordinator and IScreen, so one object can be registered with the activity graph and
 * also receive screen callbacks.
 */
package tv.vallerio.sdk.ui.live.screen

import android.content.Context

import tv.vallerio.sdk.ui.coordinator.JamCoordinator

abstract class ScreenCoordinator(context: Context) : JamCoordinator(context), IScreen
