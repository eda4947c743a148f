// Stand-in for the Kakao SDK's message templates (not served): the feed template as the app builds it.
package com.kakao.sdk.template.model

data class Link(val webUrl: String? = null, val mobileWebUrl: String? = null)

data class Content(val title: String, val imageUrl: String, val link: Link, val description: String? = null)

data class FeedTemplate(
    val content: Content,
    val social: Any? = null,
    val buttons: List<Any>? = null,
    val buttonTitle: String? = null,
)
