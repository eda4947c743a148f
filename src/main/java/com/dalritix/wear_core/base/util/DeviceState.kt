package com.dalritix.wear_core.base.util

/**
 * What the watch screens know about the phone link: each state is one object, compared by
 * identity in the views and the data-binding classes.
 */
sealed class DeviceState {
    object NormalState : DeviceState()
    object DisConnectState : DeviceState()
    object AppNotInstall : DeviceState()
    object OffLockScreenState : DeviceState()
    object PermissionDeniedState : DeviceState()
    object CoinHarvestingState : DeviceState()
}
