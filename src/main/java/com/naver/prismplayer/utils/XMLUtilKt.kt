/*
 * Wraps the receiver parser in an XmlPointer, lets the caller configure it through the build
 * block, then returns what its run() yields.
 */
@file:JvmName("XMLUtilKt")

package com.naver.prismplayer.utils

import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

@Throws(IOException::class, XmlPullParserException::class)
fun XmlPullParser.pointer(build: XmlPointer.() -> Unit): Throwable? {
    return XmlPointer(this).apply(build)
        .run()
}
