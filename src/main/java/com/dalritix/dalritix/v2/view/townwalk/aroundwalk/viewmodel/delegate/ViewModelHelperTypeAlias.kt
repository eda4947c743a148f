/*
 * Gives AroundWalkLauncherInitHelper.Delegate the shorter module-internal name AroundWalkDelegate.
 */
package com.dalritix.dalritix.v2.view.townwalk.aroundwalk.viewmodel.delegate

internal typealias AroundWalkDelegate
        = AroundWalkLauncherInitHelper.Delegate
