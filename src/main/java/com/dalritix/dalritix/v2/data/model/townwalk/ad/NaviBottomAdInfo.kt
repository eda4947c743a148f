package com.dalritix.dalritix.v2.data.model.townwalk.ad

data class NaviBottomAdInfo(
    val adOrder: ArrayList<String>,
    val adTimeout: List<Pair<String, Int>>,
) {
    companion object {
        /**
         * Each access builds a new list, so a caller may change the result without affecting later
         * defaults.
         */
        val defaultAdOrder: ArrayList<String>
            get() = arrayListOf("MOMENTO_NATIVE")

        val defaultAdTimeoutPair: List<Pair<String, Int>>
            get() = listOf(Pair("MOMENTO_NATIVE", DEFAULT_TIMEOUT))

        // naviBottomAd response 에 timeout 값이 없을 때, 해당 상수값을 default adTimeout 값으로 사용하게 됩니다.
        const val DEFAULT_TIMEOUT = 2000
    }
}
