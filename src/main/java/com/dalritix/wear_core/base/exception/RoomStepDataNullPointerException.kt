/*
 * Extends NullPointerException, so any handler catching NullPointerException also catches this.
 */
package com.dalritix.wear_core.base.exception

class RoomStepDataNullPointerException(message: String) : NullPointerException(message)
