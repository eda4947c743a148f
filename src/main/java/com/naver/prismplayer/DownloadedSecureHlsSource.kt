/*
 * Source for a downloaded HLS path, carrying its secure key and resolution.
 */
package com.naver.prismplayer

class DownloadedSecureHlsSource(path: String, val secureKey: String, val resolution: Int = 0, title: String? = null) : Source(path, title = title) {
}
