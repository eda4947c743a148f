/*
 * Declares three load states: failure, in progress, and completed.
 */
package com.dalritix.dalritix.v2.view.main.home.adapter

enum class AdapterStatus {
    ERROR,
    LOADING,
    SUCCESS,
}
