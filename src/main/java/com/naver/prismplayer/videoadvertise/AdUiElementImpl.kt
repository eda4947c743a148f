/*
 * Plain AdUiElement holding a name and optional user data, null by default.
 */
package com.naver.prismplayer.videoadvertise

class AdUiElementImpl @JvmOverloads constructor(override val name: String,
                      override val userData: Any? = null) : AdUiElement
