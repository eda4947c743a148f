/*
 * A message-only Exception subclass, so callers can catch this failure by type.
 */
package com.dalritix.wear_core.base.exception

class WearableAppNotInstallException(message: String) : Exception(message)
