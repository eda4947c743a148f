/*
 * Three UI states for a screen: loading, success and error.
 */
package com.dalritix.dalritix.v2.util

enum class UiState {
    LOADING, SUCCESS, ERROR
}
