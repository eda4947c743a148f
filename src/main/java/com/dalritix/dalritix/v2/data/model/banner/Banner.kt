/*
 * Holds one banner's image, link and ordering fields as non-null values, built by the mappers in
 * BannerKt.kt.
 */
package com.dalritix.dalritix.v2.data.model.banner

data class Banner(
    val id: String,
    val imageUrl: String,
    val url: String,
    val storeUrl: String,
    val webViewLink: String,
    val drawable: Int,
    val linkType: Int,
    val order: Int,
)
