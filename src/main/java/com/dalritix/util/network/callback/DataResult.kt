/*
 * Sealed result wrapper that holds either a successful value or an exception.
 */
package com.dalritix.util.network.callback

sealed class DataResult<out R> {

    data class Success<out T>(val data: T) : DataResult<T>()
    data class Error(val exception: Exception) : DataResult<Nothing>()
}
