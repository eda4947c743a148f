// Stand-in for the Kakao SDK's message templates (not served): the feed template as the app builds it.
package com.kakao.sdk.template.model

data class Link(val webUrl: String? = null, val mobileWebUrl: String? = null)

data class Content(val title: String, val imageUrl: String, val link: Link, val description: String? = null)

/** A message template that the share sends as it is. */
interface DefaultTemplate

data class FeedTemplate(
    val content: Content,
    val social: Any? = null,
    val buttons: List<Any>? = null,
    val buttonTitle: String? = null,
) : DefaultTemplate

data class Button(val title: String, val link: Link)

data class Commerce(
    val regularPrice: Int,
    val discountPrice: Int? = null,
    val discountRate: Int? = null,
    val productName: String? = null,
    val currencyUnit: String? = null,
    val currencyUnitPosition: Int? = null,
)

data class CommerceTemplate(
    val content: Content,
    val commerce: Commerce,
    val buttons: List<Button>? = null,
    val buttonTitle: String? = null,
) : DefaultTemplate
