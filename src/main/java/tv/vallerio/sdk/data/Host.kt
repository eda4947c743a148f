package tv.vallerio.sdk.data

import tv.vallerio.sdk.util.Objects

object Host {
    val webUrl: String = fullUrl(".sdk-host.example/")

    val apiUrl: String = fullUrl("api.sdk-host.example/")

    val loggingUrl: String = fullUrl("log-api.sdk-host.example/")

    private val photoInfraUrl: String = fullUrl("img.sdk-cdn.example")

    var sessionUrls: MutableList<String> = mutableListOf()

    private fun fullUrl(host: String) = with(host) {
        (if (!startsWith("http")) "https://$this" else this).let { if (!it.endsWith("/")) "$it/" else it }
    }

    var released: Int = 0

    fun imageUrl(imagePath: String?): String? {
        if (Objects.isEmpty(imagePath)) {
            return null
        }
        if (imagePath!!.startsWith("http")) {
            return imagePath
        }
        return photoInfraUrl + if (imagePath.startsWith("/")) imagePath.substring(1) else imagePath
    }
}
