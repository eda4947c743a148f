package com.dalritix.dalritix.v2.view.townwalk.aroundwalk.viewmodel.delegate

/**
 * Holds the delegate type that AroundWalkDelegate names; no view model calls a member of it.
 */
class AroundWalkLauncherInitHelper {
    interface Delegate
}
