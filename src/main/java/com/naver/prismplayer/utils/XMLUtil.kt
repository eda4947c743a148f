/*
 * Helpers for walking an XmlPullParser: matching start and end tags by exact or prefix-free name,
 * reading an element's text, and skipping a whole subtree. skip and parseText move the parser
 * forward, while the is* checks only read its current event.
 */
package com.naver.prismplayer.utils

import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * XmlPullParser 를 도와주는 class
 *
 */

object XMLUtil {
    /**
     * Leaves the parser in place unless it is on a START_TAG; otherwise it counts nesting and
     * stops on the matching END_TAG, so <a><b/></a> goes through depths 1, 2, 1, 0.
     */
    @Throws(XmlPullParserException::class, IOException::class)
    fun skip(parser: XmlPullParser) {
        if (parser.eventType != XmlPullParser.START_TAG) {
            return
        }

        var depths = 1

        while (depths != 0) {
            when (parser.next()) {
                XmlPullParser.END_TAG -> depths--
                XmlPullParser.START_TAG -> depths++
            }
        }
    }

    /**
     * From the label's START_TAG, child elements are skipped whole and the last TEXT event wins,
     * so <t>x<b/>y</t> gives y and <t></t> gives an empty string.
     */
    @Throws(XmlPullParserException::class, IOException::class)
    fun parseText(xpp: XmlPullParser, label: String): String {
        var text = ""

        do {
            xpp.next()

            if (xpp.eventType == XmlPullParser.TEXT) {
                text = xpp.text
            } else {
                skip(xpp)
            }
        } while (isEndTag(xpp, label).not())

        return text
    }

    @Throws(XmlPullParserException::class)
    fun isStartTag(xpp: XmlPullParser, name: String): Boolean {
        return isStartTag(xpp) && xpp.name == name
    }

    @Throws(XmlPullParserException::class)
    fun isStartTag(xpp: XmlPullParser): Boolean {
        return xpp.eventType == XmlPullParser.START_TAG
    }

    @Throws(XmlPullParserException::class)
    fun isEndTag(xpp: XmlPullParser, name: String): Boolean {
        return isEndTag(xpp) && xpp.name == name
    }

    @Throws(XmlPullParserException::class)
    fun isEndTag(xpp: XmlPullParser): Boolean {
        return xpp.eventType == XmlPullParser.END_TAG
    }

    @Throws(XmlPullParserException::class)
    fun isStartTagIgnorePrefix(xpp: XmlPullParser, name: String): Boolean {
        return isStartTag(xpp) && stripPrefix(xpp.name) == name
    }

    fun getAttributeValueIgnorePrefix(
        xpp: XmlPullParser,
        attributeName: String
    ): String? {
        for (i in 0 until xpp.attributeCount) {
            if (stripPrefix(xpp.getAttributeName(i)) == attributeName) {
                return xpp.getAttributeValue(i)
            }
        }
        return null
    }

    /**
     * Drops everything up to the first ':', so x:item becomes item; names without ':' are returned
     * as they are.
     */
    private fun stripPrefix(name: String): String {
        val delimiterIndex = name.indexOf(':')
        var result = name

        if (delimiterIndex != -1) {
            result = name.substring(delimiterIndex + 1)
        }
        return result
    }
}
