/*
 * Describes the title bar of a web modal as one of seven kinds. Each kind carries a title string,
 * a right icon and a subtitle image, where the images are drawable resource ids and 0 is the
 * default when no drawable is given. Each subclass supplies its own defaults and reads localized
 * titles through ResourceUtils when it is constructed; callers can override any value. Equality
 * and hashing are defined once on the sealed parent and look only at those three shared values.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.webplugin

import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils

sealed class ShoppingLiveViewerWebModalTitleType {

    abstract val title: String

    abstract val rightIcon: Int

    abstract val subTitleImage: Int

    class WebCartType(
        override val title: String = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_web_modal_title_cart),
        override val subTitleImage: Int = 0,
        override val rightIcon: Int = 0,
    ) : ShoppingLiveViewerWebModalTitleType()


    class WebBridgeType(
        override val title: String = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_web_modal_title_bridge),
        override val subTitleImage: Int = 0,
        override val rightIcon: Int = 0,
    ) : ShoppingLiveViewerWebModalTitleType()

    class WebChannelHomeType(
        override val title: String = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_web_modal_title_channel_home),
        override val subTitleImage: Int = 0,
        override val rightIcon: Int = 0,
    ) : ShoppingLiveViewerWebModalTitleType()

    /**
     * The url is not part of equals or hashCode, so two WebEtcType instances that differ only in
     * url compare equal.
     */
    class WebEtcType(
        override val title: String = "",
        val url: String,
        override val subTitleImage: Int = R.drawable.ic_lock_fill,
        override val rightIcon: Int = 0,
    ) :
        ShoppingLiveViewerWebModalTitleType()

    /**
     * @param title 해당 Title type에 들어갈 Title
     * @param url 이동 가능한 페이지
     * */
    class WebPurchaseType(
        override val title: String = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_web_modal_title_purchase),
        val url: String,
        override val subTitleImage: Int = R.drawable.ic_lock_fill,
        override val rightIcon: Int = R.drawable.ic_bag,
    ) : ShoppingLiveViewerWebModalTitleType()

    class WebShoppingType(
        override val title: String = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_web_modal_title_shopping),
        override val rightIcon: Int = R.drawable.ic_bag,
        override val subTitleImage: Int = 0,
    ) : ShoppingLiveViewerWebModalTitleType()

    class WebStoreType(
        override val title: String = "",
        override val rightIcon: Int = R.drawable.ic_bag,
        override val subTitleImage: Int = 0,
    ) : ShoppingLiveViewerWebModalTitleType()

    /**
     * Matches any subtype with the same title, rightIcon and subTitleImage, so the concrete class
     * and any url are ignored; null and non-subtypes give false.
     */
    override fun equals(other: Any?): Boolean {
        return (other as? ShoppingLiveViewerWebModalTitleType)?.let {
            it.title == title && it.rightIcon == rightIcon && it.subTitleImage == subTitleImage
        } ?: false
    }

    /**
     * Combines the same three values as equals using the usual 31 multiplier: a title hash h,
     * rightIcon r and subTitleImage s give 961h + 31r + s, wrapping on Int overflow.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + rightIcon
        result = 31 * result + subTitleImage
        return result
    }

}
