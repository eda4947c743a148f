package com.dalritix.wear_core.base.exception

/**
 *Work Manager Data Send Fail
 */
class WorkManagerSendException(message: String) : Exception(message)
