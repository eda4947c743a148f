package tv.vallerio.sdk.data

import tv.vallerio.sdk.util.Objects

object Host {
    val webUrl: String = fullUrl(".sdk-host.example/")

    /**
     * The system property jamsdk.host (e.g. "http://127.0.0.1:8080/") points the api, the logging
     * and, through the settings it serves, the chat socket at another server, such as the local
     * stand-in.
     */
    private val localHost: String? = System.getProperty("jamsdk.host")

    val apiUrl: String = fullUrl(localHost ?: "api.sdk-host.example/")

    val loggingUrl: String = fullUrl(localHost ?: "log-api.sdk-host.example/")

    /** The chat socket uses TLS unless the api is plain http. */
    val useSsl: Boolean
        get() = !apiUrl.startsWith("http:")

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
