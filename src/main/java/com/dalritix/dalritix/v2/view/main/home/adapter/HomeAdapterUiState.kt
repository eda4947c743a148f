/*
 * Three-way load state where only Success carries data, and Nothing-typed Loading and Error fit
 * any T.
 */
package com.dalritix.dalritix.v2.view.main.home.adapter

sealed interface HomeAdapterUiState<out T> {
    data object Loading: HomeAdapterUiState<Nothing>
    data class Success<out T>(val data: T): HomeAdapterUiState<T>
    data object Error: HomeAdapterUiState<Nothing>
}
