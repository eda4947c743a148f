/*
 * Holds one item: an owner, an activeFactor string, an integer kcal and nested FatSecretTokensX.
 */
package com.dalritix.dalritix.v2.data.api.geniet.response.record.main

data class Item(
    val activeFactor: String,
    val fatSecretTokens: FatSecretTokensX,
    val kcal: Int,
    val owner: String
)
