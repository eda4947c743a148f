/*
 * Models the kinds of rolling banner a live-commerce viewer can show as a sealed hierarchy of data
 * classes, each carrying a tag, title, subtitle, subtitle visibility flag and optional link. Each
 * subclass defaults its tag to its own simple class name. The companion check walks a nullable
 * banner list and reports whether any entry is a kind that counts as having a benefit tab. Custom
 * counts only when it has no image.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

sealed class ShoppingLiveViewerRollingBannerType {
    abstract val tag: String
    abstract val title: CharSequence
    abstract val isSubTitleVisible: Boolean
    abstract val subTitle: CharSequence
    abstract val linkUrl: String?

    companion object {
        // True when any banner in the list needs the benefit tab in the web view
        fun isWebViewHasBenefitTab(bannerList: List<ShoppingLiveViewerRollingBannerType>?): Boolean {
            // A null or empty list skips the loop entirely and falls through to false.
            bannerList?.forEach {
                // PlusLiveBeforeBenefit and GroupLive reach the else branch and give false, and so
                // would any new subclass not added to this when.
                val hasBenefitTab = when (it) {
                    is Custom -> {
                        // Custom counts only as a template banner, meaning imageUrl is null or
                        // blank. For example, Custom(imageUrl = "") gives true and Custom(imageUrl
                        // = "x") gives false.
                        if (it.isTemplateType) {
                            true
                        } else {
                            false
                        }
                    }

                    is OnAirBenefit -> true
                    is PlusLiveProgressBenefit -> true
                    is Lounge -> true
                    is BrandDay -> true
                    is CardBenefit -> true
                    else -> {
                        false
                    }
                }
                // Returns at the first matching banner, so later entries are never inspected.
                if (hasBenefitTab) return true
            }
            return false
        }
    }

    data class Custom(
        override val tag: String = Custom::class.java.simpleName,
        override val isSubTitleVisible: Boolean = true,
        override val title: CharSequence = "",
        override val subTitle: CharSequence = "",
        override val linkUrl: String? = null,

        val imageUrl: String? = null,
    ) : ShoppingLiveViewerRollingBannerType() {
        /**
         * Invalid only when there is neither an image nor a non-blank title. For example, imageUrl
         * null with title "  " is invalid, while title "Sale" with no image is valid and also a
         * template type.
         */
        val isInvalid: Boolean
            get() = (imageUrl.isNullOrBlank()) && title.isBlank()

        /**
         * Depends on the image alone, so a Custom with an image and a blank title is not a
         * template type.
         */
        val isTemplateType: Boolean
            get() = imageUrl.isNullOrBlank()
    }

    data class OnAirBenefit(
        override val tag: String = OnAirBenefit::class.java.simpleName,
        override val isSubTitleVisible: Boolean = true,
        override val title: CharSequence = "",
        override val subTitle: CharSequence = "",
        override val linkUrl: String? = null,
    ) : ShoppingLiveViewerRollingBannerType()

    data class PlusLiveBeforeBenefit(
        override val tag: String = PlusLiveBeforeBenefit::class.java.simpleName,
        override val isSubTitleVisible: Boolean = true,
        override val title: CharSequence = "",
        override val subTitle: CharSequence = "",
        override val linkUrl: String? = null,
    ) : ShoppingLiveViewerRollingBannerType()

    data class PlusLiveProgressBenefit(
        override val tag: String = PlusLiveProgressBenefit::class.java.simpleName,
        override val isSubTitleVisible: Boolean = true,
        override val title: CharSequence = "",
        override val subTitle: CharSequence = "",
        override val linkUrl: String? = null,
    ) : ShoppingLiveViewerRollingBannerType()

    data class GroupLive(
        override val tag: String = GroupLive::class.java.simpleName,
        override val isSubTitleVisible: Boolean = true,
        override val title: CharSequence = "",
        override val subTitle: CharSequence = "",
        override val linkUrl: String? = null,
    ) : ShoppingLiveViewerRollingBannerType()

    /**
     * Unlike the other kinds, subtitle visibility defaults to false, and nickname and titleTwo
     * carry extra text.
     */
    data class Lounge(
        override val tag: String = Lounge::class.java.simpleName,
        override val isSubTitleVisible: Boolean = false,
        val nickname: CharSequence = "",
        override val title: CharSequence = "",
        val titleTwo: CharSequence = "",
        override val subTitle: CharSequence = "",
        override val linkUrl: String? = null,
    ) : ShoppingLiveViewerRollingBannerType()

    /**
     * linkUrl has no default here or in CardBenefit, so every constructor call must pass it
     * explicitly, even if only null.
     */
    data class BrandDay(
        override val tag: String = BrandDay::class.java.simpleName,
        override val isSubTitleVisible: Boolean = true,
        override val title: CharSequence = "",
        override val subTitle: CharSequence = "",
        override val linkUrl: String?
    ) : ShoppingLiveViewerRollingBannerType()

    data class CardBenefit(
        override val tag: String = CardBenefit::class.java.simpleName,
        override val isSubTitleVisible: Boolean = true,
        override val title: CharSequence = "",
        override val subTitle: CharSequence = "",
        override val linkUrl: String?
    ) : ShoppingLiveViewerRollingBannerType()
}
