/*
 * Wraps a MediaLoader as a Source, passing the loader's toString() to Source.
 */
package com.naver.prismplayer

class MediaLoaderSource(val loader: MediaLoader) : Source(loader.toString())
